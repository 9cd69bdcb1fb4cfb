/*
 * Handles a failed bind-device push by logging the localized message and passing false to the
 * optional callback.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor

internal class PushLocalBindDeviceFailure(private val callback: Function1<Boolean, Unit>?) :
    Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        LogInterceptor.logAndWriteBle("SyncUtils", "pushLocalBindDevice:${e.localizedMessage}")
        callback?.invoke(false)
    }
}
