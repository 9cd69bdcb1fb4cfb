/*
 * Copies the network name and signal strength from a Wi-Fi scan event into a new H5 scan bean.
 */
package com.dravanex.oversea.mvp.presenter

import com.dravanex.oversea.eventbus.model.BusWspWifiInfoBean
import com.dravanex.oversea.jsbridge.bean.H5ScanWifiTypeBean

/**
 * WIFI扫描结果映射到h5桥通道
 */
internal class WspScanWifiMapper(private val busBean: BusWspWifiInfoBean) : (String) -> H5ScanWifiTypeBean {
    override fun invoke(ignored: String): H5ScanWifiTypeBean {
        val info = H5ScanWifiTypeBean()
        info.wifiName = busBean.wspWifiInfo.wifiName
        // The H5 bean holds rssi as text, so the value is converted with toString.
        info.rssi = busBean.wspWifiInfo.rssi.toString()
        return info
    }
}
