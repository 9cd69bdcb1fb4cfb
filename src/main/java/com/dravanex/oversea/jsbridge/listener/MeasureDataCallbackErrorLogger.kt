/*
 * Stateless function object that logs each received Throwable as a fixed label followed by its
 * toString text via logAndWriteH5.
 */
package com.dravanex.oversea.jsbridge.listener

import com.dravanex.oversea.log.LogInterceptor

internal object MeasureDataCallbackErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        LogInterceptor.logAndWriteH5("测量数据回调出错 $e")
    }
}
