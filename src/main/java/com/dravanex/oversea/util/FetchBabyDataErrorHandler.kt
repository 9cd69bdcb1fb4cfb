/*
 * Logs a failed growth record pull under the SyncUtils tag with the error's localized message.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor

internal object FetchBabyDataErrorHandler : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        LogInterceptor.logAndWriteBle("SyncUtils", "pullOriginGrowthRecordData:" + it.localizedMessage)
    }
}
