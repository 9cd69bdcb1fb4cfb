/*
 * Handles a failed girth data pull by logging the error message under the SyncUtils tag and
 * reporting false to the optional callback.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor

internal class PullOriginGirthDataFailure(private val callback: ((Boolean) -> Unit)?) :
    (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        LogInterceptor.logAndWriteBle("SyncUtils", "pullGirthData:${it.localizedMessage}")
        callback?.invoke(false)
    }
}
