/*
 * Handles a failed historical sport pull by printing the stack trace and logging the error
 * message; no callback is notified.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor

internal object HistorySportPageFailure : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        it.printStackTrace()
        LogInterceptor.logAndWriteBle("SyncUtils", "pullOriginHistorySportRecord:${it.localizedMessage}")
    }
}
