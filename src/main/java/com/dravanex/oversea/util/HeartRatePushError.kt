/*
 * Handles a failed heart rate push. It passes false to the optional callback first, then logs the
 * error message.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor

internal class HeartRatePushError(
    private val callback: Function1<Boolean, Unit>?
) : Function1<Throwable, Unit> {

    override fun invoke(e: Throwable) {
        if (callback != null) {
            callback.invoke(false)
        }
        LogInterceptor.logAndWriteBle("SyncUtils", "pushLocalHeartRate:" + e.localizedMessage)
    }
}
