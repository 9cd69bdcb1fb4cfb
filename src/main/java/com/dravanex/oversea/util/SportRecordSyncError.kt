/*
 * Error callback for sport record sync that logs the throwable's localized message through
 * LogInterceptor.logAndWriteBle.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor

/**
 * Responsibility: 同步运动数据 错误回调
 */
internal object SportRecordSyncError : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        LogInterceptor.logAndWriteBle("SyncUtils", "syncStepRecord:${it.localizedMessage}")
    }
}
