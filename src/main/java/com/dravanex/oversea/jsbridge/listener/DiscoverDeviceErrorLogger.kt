/*
 * Singleton (Throwable) -> Unit handler that forwards a fixed label plus the exception's string
 * form to LogInterceptor.logAndWriteH5.
 */
package com.dravanex.oversea.jsbridge.listener

import com.dravanex.oversea.log.LogInterceptor

internal object DiscoverDeviceErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        LogInterceptor.logAndWriteH5("发现设备回调出错 $e")
    }
}
