/*
 * Singleton (Throwable) -> Unit handler that sends a fixed label plus the exception's toString
 * text to LogInterceptor.logAndWriteH5.
 */
package com.dravanex.oversea.jsbridge.listener

import com.dravanex.oversea.log.LogInterceptor

internal object AppSearchNearbyWifiErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        LogInterceptor.logAndWriteH5("(app)搜索附近wifi回调出错 $e")
    }
}
