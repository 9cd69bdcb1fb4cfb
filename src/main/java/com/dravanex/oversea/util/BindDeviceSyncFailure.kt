/*
 * Error handler for bind-device sync: logs the error's localized message to the BLE log, then
 * reports false to the optional callback.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor

/** syncBindDevice: subscribe 的 onError 回调。 */
internal class BindDeviceSyncFailure(
    private val callback: ((Boolean) -> Unit)?
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        LogInterceptor.logAndWriteBle("SyncUtils", "syncBindDevice:${e.localizedMessage}")
        callback?.invoke(false)
    }
}
