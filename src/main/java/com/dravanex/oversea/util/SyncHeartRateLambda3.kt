/*
 * Error handler for heart-rate sync. Unlike the other handlers that take a callback, it reports
 * false to the callback first and writes the log entry afterwards.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor

import kotlin.Unit
import kotlin.jvm.internal.Lambda

internal class SyncHeartRateLambda3(private val callback: Function1<Boolean, Unit>?) :
    Lambda<Unit>(1), Function1<Throwable, Unit> {
    override fun invoke(t: Throwable) {
        if (callback != null) {
            callback.invoke(false)
        }
        LogInterceptor.logAndWriteBle("SyncUtils", "syncHeartRate:" + t?.localizedMessage)
    }
}
