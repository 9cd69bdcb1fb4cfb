package com.dravanex.oversea.jsbridge.bean

import com.google.gson.annotations.SerializedName

/**
 * 扫描到的wifi类型
 * @param wifiName wifi名称
 * @param rssi rssi
 */
class H5ScanWifiTypeBean {

    @SerializedName("wifi_name")
    var wifiName: String = ""

    /**
     * rssi is kept as text, not a number.
     */
    @SerializedName("rssi")
    var rssi: String = ""
}
