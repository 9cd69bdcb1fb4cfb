/*
 * Singleton (Throwable) -> Unit handler that logs each exception as a fixed label plus its
 * toString text via logAndWriteH5.
 */
package com.dravanex.oversea.jsbridge.listener

import com.dravanex.oversea.log.LogInterceptor

internal object UnstableBodyRetryCallbackErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        LogInterceptor.logAndWriteH5("不稳定体重回调出错 $e")
    }
}
