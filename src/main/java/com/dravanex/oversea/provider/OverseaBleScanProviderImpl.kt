/*
 * Turns scan requests from the web bridge into native BLE scan calls: start passes a caller tag
 * and a true flag to OverseaBleStructHelper, and stop forwards directly.
 */
package com.dravanex.oversea.provider

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.dravanex.oversea.struct.OverseaBleStructHelper
import com.yolanda.jsbridgelib.provider.scan.JsBleScanProvider

@Route(path = "/oversea/provider/bleScan" , group = "oversea")
class OverseaBleScanProviderImpl  : JsBleScanProvider{
    override fun init(context: Context?) {
    }

    override fun onJsStartScan() {
        OverseaBleStructHelper.startScan("onJsStartScan",true)
    }

    override fun onJsStopScan() {
        OverseaBleStructHelper.stopScan()
    }

}
