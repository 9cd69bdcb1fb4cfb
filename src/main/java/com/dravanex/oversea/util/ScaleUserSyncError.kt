/*
 * Error callback for scale user sync that only logs the throwable's string form.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor

internal object ScaleUserSyncError : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        LogInterceptor.logAndWriteBle("SyncUtils", "同步秤端用户 失败：$it")
    }
}
