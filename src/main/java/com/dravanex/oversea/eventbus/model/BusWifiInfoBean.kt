/*
 * Holds a Wi-Fi name, plus an RSSI value that stays mutable after construction.
 */
package com.dravanex.oversea.eventbus.model

data class BusWifiInfoBean(val wifiName: String, var rssi: Int) {
}
