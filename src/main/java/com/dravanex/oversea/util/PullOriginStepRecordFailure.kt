/*
 * Handles a failed step-record pull by printing the stack trace and logging the localized message
 * under the SyncUtils tag.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor

internal object PullOriginStepRecordFailure : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        it.printStackTrace()
        LogInterceptor.logAndWriteBle("SyncUtils", "pullOriginStepRecord:${it.localizedMessage}")
    }
}
