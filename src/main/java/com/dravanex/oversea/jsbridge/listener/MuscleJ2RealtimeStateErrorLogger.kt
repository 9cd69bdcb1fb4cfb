/*
 * Singleton (Throwable) -> Unit handler that passes a fixed label and the exception text to
 * LogInterceptor.logAndWriteH5.
 */
package com.dravanex.oversea.jsbridge.listener

import com.dravanex.oversea.log.LogInterceptor

internal object MuscleJ2RealtimeStateErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        LogInterceptor.logAndWriteH5("筋膜枪J2实时状态回调出错 $e")
    }
}
