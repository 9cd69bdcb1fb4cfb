/*
 * Handles a failed girth goal pull by logging the error message under the SyncUtils tag and
 * reporting false to the optional callback.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor

internal class PullOriginGirthGoalFailure(private val callback: ((Boolean) -> Unit)?) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        LogInterceptor.logAndWriteBle("SyncUtils", "pullOriginGirthGoal:${it.localizedMessage}")
        callback?.invoke(false)
    }
}
