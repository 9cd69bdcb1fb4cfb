/*
 * Error handler for food-record sync. It logs the exception message, then reports false to the
 * callback when one was given. A null callback gets only the log entry.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor

import kotlin.Unit
import kotlin.jvm.internal.Lambda

internal class SyncFoodRecordLambda3(
    private val callback: Function1<Boolean, Unit>?
) : Lambda<Unit>(1), Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        LogInterceptor.logAndWriteBle("SyncUtils", "syncFoodRecord:" + e.localizedMessage)
        if (callback != null) {
            callback.invoke(false)
        }
    }
}
