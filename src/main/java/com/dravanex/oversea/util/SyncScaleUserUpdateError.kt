/*
 * Logs a failed scale user update; the users' upload marks are not changed here.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor

object SyncScaleUserUpdateError : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        LogInterceptor.logAndWriteBle("SyncUtils", "更新秤端用户 失败：$it")
    }
}
