/*
 * Singleton function object that logs any Throwable it receives by writing a fixed label plus the
 * exception text through logAndWriteH5.
 */
package com.dravanex.oversea.jsbridge.listener

import com.dravanex.oversea.log.LogInterceptor

internal object BleConnectTimeoutErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        LogInterceptor.logAndWriteH5("蓝牙连接超时回调出错 $e")
    }
}
