/*
 * Error handler for the measure-data list request: it logs the failure message, clears the shared
 * syncing flag and then reports false to the optional callback.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor

class SyncMeasureDataListError(
    private val callback: ((Boolean) -> Unit)?
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        LogInterceptor.logAndWriteBle("SyncUtils", "syncMeasureDataList:${it.localizedMessage}")
        SyncUtils.isSyncingMeasureData = false
        // When the callback is null, nothing is reported, but the flag has already been cleared.
        callback?.invoke(false)
    }
}
