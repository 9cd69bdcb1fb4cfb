/*
 * Singleton function object that logs a received Throwable as a fixed label plus its string form
 * via logAndWriteH5.
 */
package com.dravanex.oversea.jsbridge.listener

import com.dravanex.oversea.log.LogInterceptor

internal object MuscleAiRealtimeStateErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        LogInterceptor.logAndWriteH5("筋膜枪AI实时状态回调出错 $e")
    }
}
