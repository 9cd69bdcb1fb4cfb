/*
 * Logs a failed rope-data list sync and reports false to the optional callback; no flag is
 * changed.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor

class SyncRopeDataListError(
    private val callback: ((Boolean) -> Unit)?
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        LogInterceptor.logAndWriteBle("SyncUtils", "syncRopeDataList:${it.localizedMessage}")
        callback?.invoke(false)
    }
}
