/*
 * Handles a failed card-config sync by logging the error message and reporting false to the
 * callback, if one was given.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor

class CardConfigErrorHandler(
    private val callback: ((Boolean) -> Unit)?
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        LogInterceptor.logAndWriteBle(
            "SyncUtils",
            "syncCardConfig:${error.localizedMessage}"
        )
        callback?.invoke(false)
    }
}
