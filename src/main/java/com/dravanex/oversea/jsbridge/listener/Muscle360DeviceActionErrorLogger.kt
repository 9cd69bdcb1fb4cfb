/*
 * Singleton function object that turns any Throwable into a fixed-label message and passes it to
 * LogInterceptor.logAndWriteH5.
 */
package com.dravanex.oversea.jsbridge.listener

import com.dravanex.oversea.log.LogInterceptor

internal object Muscle360DeviceActionErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        LogInterceptor.logAndWriteH5("360筋膜枪的设备动作回调出错 $e")
    }
}
