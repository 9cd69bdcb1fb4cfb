/*
 * Shared constants: three integer event codes and one string extra key for device scan records.
 */
package com.yolanda.jsbridgelib.common

object EventConst {

    /**
     * 接收到js发送的jsbridge消息
     */
    const val EVENT_CODE_JS = 1

    const val APP_SHOW_CHANGE = 2

    /**
     * js服务获取成功
     */
    const val APP_SERVER_SUCCESS = 3

    //======== 设备 =============

    const val EXTRA_SCAN_RECORD = "extra_device_appear_scanRecord"

}
