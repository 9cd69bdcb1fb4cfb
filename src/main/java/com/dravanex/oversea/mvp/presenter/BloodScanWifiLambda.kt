/*
 * Copies one Wi-Fi scan result into the bean sent to the JS bridge. The signal strength is turned
 * into text, so an rssi of -60 becomes "-60".
 */
package com.dravanex.oversea.mvp.presenter

import com.dravanex.oversea.jsbridge.bean.H5ScanWifiTypeBean
import com.dravanex.turgoscope.model.TurgoScopeWifiInfo

/**
 * 蓝牙扫到wifi时，传递给jsbridge的Lambda
 * @param info TurgoScopeWifiInfo
 */
internal class BloodScanWifiLambda(private val info: TurgoScopeWifiInfo) :
    (String) -> H5ScanWifiTypeBean {
    override fun invoke(it: String): H5ScanWifiTypeBean {
        return H5ScanWifiTypeBean().apply {
            wifiName = info.wifiName
            rssi = info.rssi.toString()
        }
    }
}
