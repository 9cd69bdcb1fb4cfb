/*
 * Logs a failed device-correction sync with the error message and leaves the stored correction
 * records untouched.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor

internal object CorrectDeviceStatusErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        LogInterceptor.logAndWriteBle(
            "SyncUtils",
            "同步设备修正失败+${error.message}"
        )
    }
}
