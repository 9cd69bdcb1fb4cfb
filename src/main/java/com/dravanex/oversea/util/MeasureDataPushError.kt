/*
 * Handles a failed measurement push by logging the error message and passing false to the optional
 * callback.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor

internal class MeasureDataPushError(
    private val callback: Function1<Boolean, Unit>?
) : Function1<Throwable, Unit> {

    override fun invoke(e: Throwable) {
        LogInterceptor.logAndWriteBle("SyncUtils", "pushLocalMeasureData:" + e.localizedMessage)
        if (callback != null) {
            callback.invoke(false)
        }
    }
}
