/*
 * Logs a failed device user fetch under the SyncUtils tag with the error's localized message.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor

internal object FetchDeviceUserErrorHandler : Function1<Throwable, Unit> {
    override fun invoke(msg: Throwable) {
        LogInterceptor.logAndWriteBle("SyncUtils", "fetchDeviceUser:" + msg.localizedMessage)
    }
}
