/*
 * Holds string constants for Wi-Fi configuration steps, permission, location and Bluetooth
 * enabling, device scanning and disconnection, and device model names.
 */
package com.dravanex.oversea.mvp.contact

object MeasureConst {
    const val START_CONFIG_WIFI = "start_config_wifi"
    const val START_SCAN_WIFI = "start_scan_wifi"
    const val CONFIG_WIFI_START_NETWORK = "start_network"
    const val CONFIG_WIFI_INFO_HAS_SEND = "start_wifi_info_has_send"
    const val CONFIG_WIFI_FAIL = "fail"
    const val CONFIG_WIFI_SUCCESS = "success"

    const val REQUEST_LOCATION_PERMISSION = "request_location_permission"
    const val ENABLE_LOCATION_SERVICE = "enable_location_service"
    const val ENABLE_BLUETOOTH = "enable_bluetooth"
    const val START_SCAN_DEVICE = "start_scan_device"
    const val STOP_SCAN_DEVICE = "stop_scan_device"
    const val DISCONNECT_DEVICE = "disconnect_device"
    val ENABLE_WIFI = "enable_wifi"

    const val RULER_NAME = "SPC007"
    const val PURE_NEXT_RULER_NAME = "PNC001"
    const val SEB_SCALE = "SEB"
    /**
     * Holds five internal model codes; arrays cannot be const, so this is built when the object
     * initialises.
     */
    val SEB_INTERNAL_MODEL_LIST = arrayOf("03CC","03CD","03D0","0400","0407")
}
