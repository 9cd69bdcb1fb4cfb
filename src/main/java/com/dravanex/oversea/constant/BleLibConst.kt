/*
 * Holds a single string key constant for the Bluetooth library.
 */
package com.dravanex.oversea.constant

/**
 * 蓝牙库常量
 */
object BleLibConst {
    const val EXTRA_BLE_LIB = "com.dravanex.scale.constant.EXTRA_BLE_LIB"
}
