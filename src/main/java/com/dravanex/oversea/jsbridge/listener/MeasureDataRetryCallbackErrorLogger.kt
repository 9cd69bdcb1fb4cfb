/*
 * Singleton (Throwable) -> Unit handler that writes a fixed label and the exception's string form
 * through LogInterceptor.logAndWriteH5.
 */
package com.dravanex.oversea.jsbridge.listener

import com.dravanex.oversea.log.LogInterceptor

internal object MeasureDataRetryCallbackErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        LogInterceptor.logAndWriteH5("测量数据回调出错 $e")
    }
}
