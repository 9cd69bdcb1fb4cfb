/*
 * Logs a failed primary-user fetch through the BLE log writer, tagged SyncUtils, with the
 * throwable's localized message.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor

/**
 * SyncUtils.getPrimaryUser() 失败回调：记录错误日志
 */
internal object PrimaryUserErrorLogger : (Throwable) -> Unit {
    override fun invoke(
        throwable: Throwable,
    ) {
        LogInterceptor.logAndWriteBle(
            "SyncUtils",
            "getPrimaryUser:${throwable.localizedMessage}",
        )
    }
}
