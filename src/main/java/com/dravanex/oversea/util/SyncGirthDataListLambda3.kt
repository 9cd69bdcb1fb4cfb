/*
 * Error handler for girth-data sync. It logs the exception message with its syncGirthDataList
 * prefix, then reports false to the callback if one exists.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor

import kotlin.Unit
import kotlin.jvm.internal.Lambda

internal class SyncGirthDataListLambda3(
    private val callback: Function1<Boolean, Unit>?
) : Lambda<Unit>(1), Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        LogInterceptor.logAndWriteBle("SyncUtils", "syncGirthDataList:" + e.localizedMessage)
        if (callback != null) {
            callback.invoke(false)
        }
    }
}
