/*
 * Stateless (Throwable) -> Unit handler that forwards a fixed label followed by the exception text
 * to LogInterceptor.logAndWriteH5.
 */
package com.dravanex.oversea.jsbridge.listener

import com.dravanex.oversea.log.LogInterceptor

internal object BleConnectStateCallbackErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        LogInterceptor.logAndWriteH5("蓝牙连接状态回调出错 $e")
    }
}
