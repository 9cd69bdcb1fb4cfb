/*
 * Logs a failed custom-sport sync with the error message under the sync log tag, and nothing more.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor

internal object CustomSportErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        LogInterceptor.logAndWriteBle(
            "SyncUtils",
            "syncHistorySport:${error.localizedMessage}"
        )
    }
}
