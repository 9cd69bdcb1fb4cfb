/*
 * Error handler for history-sport sync. It only logs the exception message and notifies no
 * callback.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor

import kotlin.Unit
import kotlin.jvm.internal.Lambda

internal object SyncHistorySportLambda2 : Lambda<Unit>(1), Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        LogInterceptor.logAndWriteBle("SyncUtils", "syncHistorySport:" + it.localizedMessage)
    }
}
