/*
 * Singleton function object that reports any Throwable by appending its string form to a fixed
 * label for LogInterceptor.logAndWriteH5.
 */
package com.dravanex.oversea.jsbridge.listener

import com.dravanex.oversea.log.LogInterceptor

internal object BleConnectCallbackErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        LogInterceptor.logAndWriteH5("蓝牙连接错误回调出错 $e")
    }
}
