/*
 * Handles a failed growth record push by logging the error message, then passing true to the
 * optional callback.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor

internal class GrowthRecordPushError(
    private val callback: Function1<Boolean, Unit>?
) : Function1<Throwable, Unit> {

    override fun invoke(e: Throwable) {
        LogInterceptor.logAndWriteBle(
            "SyncUtils",
            "pushLocalGrowthRecordData:" + e.localizedMessage
        )
        if (callback != null) {
            callback.invoke(true)
        }
    }
}
