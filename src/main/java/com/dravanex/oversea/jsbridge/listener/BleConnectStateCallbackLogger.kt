/*
 * Singleton (Throwable) -> Unit handler whose invoke passes a fixed label and the exception's
 * toString result to LogInterceptor.logAndWriteH5.
 */
package com.dravanex.oversea.jsbridge.listener

import com.dravanex.oversea.log.LogInterceptor

internal object BleConnectStateCallbackLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        LogInterceptor.logAndWriteH5("蓝牙连接状态回调出错 $e")
    }
}
