/*
 * ARouter provider with hooks for JavaScript starting and stopping a scan.
 */
package com.yolanda.jsbridgelib.provider.scan

import com.alibaba.android.arouter.facade.template.IProvider

interface JsBleScanProvider: IProvider {

    /* js触发扫描*/
    fun onJsStartScan()

    /* js触发停止该扫描*/
    fun onJsStopScan()

}
