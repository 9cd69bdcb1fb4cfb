/*
 * Singleton (Throwable) -> Unit handler that forwards a fixed label followed by the exception's
 * string form to LogInterceptor.logAndWriteH5.
 */
package com.dravanex.oversea.jsbridge.listener

import com.dravanex.oversea.log.LogInterceptor

internal object SearchNearbyWifiErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        LogInterceptor.logAndWriteH5("搜索附近wifi回调出错 $e")
    }
}
