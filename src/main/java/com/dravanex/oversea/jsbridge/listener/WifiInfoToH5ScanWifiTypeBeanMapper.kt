/*
 * Stateless function object that converts one BusWifiInfoBean into a new H5ScanWifiTypeBean,
 * copying only the wifi name and signal strength.
 */
package com.dravanex.oversea.jsbridge.listener

import com.dravanex.oversea.eventbus.model.BusWifiInfoBean
import com.dravanex.oversea.jsbridge.bean.H5ScanWifiTypeBean

internal object WifiInfoToH5ScanWifiTypeBeanMapper : (BusWifiInfoBean) -> H5ScanWifiTypeBean {
    override fun invoke(it: BusWifiInfoBean): H5ScanWifiTypeBean {
        return H5ScanWifiTypeBean().apply {
            wifiName = it.wifiName
            // The H5 bean holds rssi as text, so the source value is stored as its toString
            // result.
            rssi = it.rssi.toString()
        }
    }
}
