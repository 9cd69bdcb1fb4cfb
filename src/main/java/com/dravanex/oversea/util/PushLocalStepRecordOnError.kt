/*
 * Error handler for the step record upload: it logs the throwable's message under the SyncUtils
 * tag and saves nothing.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor

internal object PushLocalStepRecordOnError : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        LogInterceptor.logAndWriteBle("SyncUtils", "同步步数数据失败:${throwable.message}")
    }
}
