/*
 * Singleton function object that logs any Throwable as a fixed label plus its text through
 * LogInterceptor.logAndWriteH5.
 */
package com.dravanex.oversea.jsbridge.listener

import com.dravanex.oversea.log.LogInterceptor

internal object ShoulderMassagerStateErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        LogInterceptor.logAndWriteH5("肩颈按摩仪状态回调出错 $e")
    }
}
