/*
 * ARouter service contract in which uploadLog reports its outcome through a callback.
 */
package com.yolanda.jsbridgelib.provider.system

import com.alibaba.android.arouter.facade.template.IProvider

interface JsSystemProvider: IProvider {
    fun uploadLog(callback: (Boolean) -> Unit)
    /**
     * Returns false unless an implementation overrides it.
     */
    fun openWXCustomerService(): Boolean {
        return false
    }
}
