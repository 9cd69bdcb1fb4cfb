/*
 * Error handler for the sport record upload: it logs the throwable's message under the SyncUtils
 * tag, and a null message prints as "null".
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor

internal object PushLocalSportRecordOnError : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        LogInterceptor.logAndWriteBle("SyncUtils", "同步运动数据失败:${throwable.message}")
    }
}
