/*
 * Holds six compile-time string keys, each value being its constant's name in lower case.
 */
package com.dravanex.oversea.jsbridge.consts

internal object BleEnvItemConst {
    const val LOCATION_SERVICE = "location_service"
    const val APPLICATION_SERVICE = "application_service"
    const val BLUETOOTH_PERMISSION = "bluetooth_permission"
    const val LOCATION_PERMISSION = "location_permission"
    const val BLUETOOTH_SERVICE = "bluetooth_service"
    const val WIFI_SERVICE = "wifi_service"
}
