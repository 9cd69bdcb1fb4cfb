/*
 * Handles a failed reminder pull by logging the error and still passing true to the callback, the
 * same value the success path reports.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor

internal class PullRemindFailure(private val callback: Function1<Boolean, Unit>) :
    Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        LogInterceptor.logAndWriteBle("SyncUtils", "拉取闹钟提醒失败：$error")
        callback.invoke(true)
    }
}
