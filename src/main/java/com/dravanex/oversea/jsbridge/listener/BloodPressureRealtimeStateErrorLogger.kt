/*
 * Stateless (Throwable) -> Unit handler that builds one message from a fixed label and the
 * exception's string form, then hands it to LogInterceptor.logAndWriteH5.
 */
package com.dravanex.oversea.jsbridge.listener

import com.dravanex.oversea.log.LogInterceptor

internal object BloodPressureRealtimeStateErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        LogInterceptor.logAndWriteH5("血压计实时状态回调出错 $e")
    }
}
