/*
 * Stateless (Throwable) -> Unit handler whose invoke joins a fixed label with the exception's
 * toString result and sends it to LogInterceptor.logAndWriteH5.
 */
package com.dravanex.oversea.jsbridge.listener

import com.dravanex.oversea.log.LogInterceptor

internal object Muscle360RealtimeStateErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        LogInterceptor.logAndWriteH5("360筋膜枪的实时状态回调出错 $e")
    }
}
