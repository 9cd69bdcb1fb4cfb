/*
 * Logs any error thrown from the Bluetooth connection-status callback to the H5 log.
 */
package com.dravanex.oversea.mvp.fragment

import com.dravanex.oversea.log.LogInterceptor

internal object BleStatusErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        LogInterceptor.logAndWriteH5("蓝牙连接状态回调出错 $e")
    }
}
