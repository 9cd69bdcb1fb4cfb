/*
 * Handles a failed push of deleted bodyfat calculation records by logging the error message and
 * reporting false to the optional callback.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor

internal class DeletedBodyfatCalculationPushError(
    private val callback: Function1<Boolean, Unit>?
) : Function1<Throwable, Unit> {

    override fun invoke(e: Throwable) {
        LogInterceptor.logAndWriteBle(
            "SyncUtils",
            "pushLocalDeletedBodyfatCalculationData:" + e.localizedMessage
        )
        if (callback != null) {
            callback.invoke(false)
        }
    }
}
