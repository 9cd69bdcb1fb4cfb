/*
 * ARouter service contract that records a keyed event with string attributes.
 */
package com.yolanda.jsbridgelib.provider.storage

import com.alibaba.android.arouter.facade.template.IProvider

interface JsDataPonitProvider: IProvider {
    fun setDataPoint(key: String, eventMap: Map<String, String>)
}
