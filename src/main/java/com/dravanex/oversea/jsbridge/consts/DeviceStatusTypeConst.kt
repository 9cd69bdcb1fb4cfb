/*
 * Defines nine device status values as lowercase string constants, covering connection states, a
 * scan timeout, and measurement results for height, weight, body fat or failure.
 */
package com.dravanex.oversea.jsbridge.consts

/**
 * Because the object is internal, these values are visible only inside this module.
 */
internal object DeviceStatusTypeConst {
    /** 可以开始测量 */
    const val ACTIONABLE = "actionable"
    /** 已连接 */
    const val CONNECTED = "connected"
    /** 重连中 */
    const val CONNECTING = "connecting"
    /** 已断开连接 */
    const val DISCONNECT = "disconnect"
    /** 扫描超时 */
    const val SCAN_TIME_OUT = "scan_time_out"
    /** 测量完成：身高 */
    const val MEASURE_HEIGHT = "measure_height"
    /** 测量完成：体重 */
    const val MEASURE_WEIGHT = "measure_weight"
    /** 测量完成：体脂 */
    const val MEASURE_BODYFAT = "measure_bodyfat"
    /** 测量失败 */
    const val MEASURE_FAIL = "measure_fail"
}
