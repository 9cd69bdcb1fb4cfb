/*
 * Error handler for goal sync. It logs the exception message with the syncGoalList prefix, then
 * reports false to the callback when one is present.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor

import kotlin.Unit
import kotlin.jvm.internal.Lambda

internal class SyncGoalListLambda3(
    private val callback: Function1<Boolean, Unit>?
) : Lambda<Unit>(1), Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        LogInterceptor.logAndWriteBle("SyncUtils", "syncGoalList:" + e.localizedMessage)
        if (callback != null) {
            callback.invoke(false)
        }
    }
}
