/*
 * Error handler for the Fitbit sync chain. It only logs the exception message under the SyncUtils
 * tag and notifies no callback.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor

import kotlin.Unit
import kotlin.jvm.internal.Lambda

internal object SyncFitbitLambda3 : Lambda<Unit>(1), Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        LogInterceptor.logAndWriteBle("SyncUtils", "syncFitbit:" + e.localizedMessage)
    }
}
