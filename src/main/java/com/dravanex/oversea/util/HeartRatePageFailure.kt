/*
 * Handles a failed heart-rate page pull by printing the stack trace, reporting false to the
 * optional callback and logging the error message under the SyncUtils tag.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor

internal class HeartRatePageFailure(private val callback: ((Boolean) -> Unit)?) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        it.printStackTrace()
        callback?.invoke(false)
        LogInterceptor.logAndWriteBle("SyncUtils", "pullOriginHeartRate:${it.localizedMessage}")
    }
}
