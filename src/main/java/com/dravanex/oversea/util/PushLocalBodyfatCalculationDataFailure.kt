/*
 * Handles a failed body-fat calculation data push by logging the localized message and passing
 * false to the optional callback.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor

internal class PushLocalBodyfatCalculationDataFailure(private val callback: Function1<Boolean, Unit>?) :
    Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        LogInterceptor.logAndWriteBle("SyncUtils", "pushLocalBodyfatCalculationData:${e.localizedMessage}")
        callback?.invoke(false)
    }
}
