/*
 * Logs a failed rope-record upload with the syncRopeDataList prefix and reports false to the
 * optional callback.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor

class SyncRopeDataPushError(
    private val callback: ((Boolean) -> Unit)?
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        LogInterceptor.logAndWriteBle("SyncUtils", "syncRopeDataList:${it.localizedMessage}")
        callback?.invoke(false)
    }
}
