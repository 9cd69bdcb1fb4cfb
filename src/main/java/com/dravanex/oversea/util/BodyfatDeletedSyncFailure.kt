/*
 * Error handler for deleted body-fat sync: logs the error's localized message to the BLE log and
 * reports false to the optional callback.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor

/** syncBodyfatCalculationDataList: subscribe 的 onError 回调。*/
internal class BodyfatDeletedSyncFailure(
    private val callback: ((Boolean) -> Unit)?
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        LogInterceptor.logAndWriteBle("SyncUtils", "syncBodyfatCalculationDataList:${e.localizedMessage}")
        callback?.invoke(false)
    }
}
