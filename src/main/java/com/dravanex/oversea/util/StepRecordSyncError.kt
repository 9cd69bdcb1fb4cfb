/*
 * Error callback for step record sync that logs the throwable's localized message through
 * LogInterceptor.logAndWriteBle.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor

/**
 * Responsibility: 同步 步数 错误回调
 */
internal object StepRecordSyncError : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        LogInterceptor.logAndWriteBle("SyncUtils", "syncStepRecord:${it.localizedMessage}")
    }

}
