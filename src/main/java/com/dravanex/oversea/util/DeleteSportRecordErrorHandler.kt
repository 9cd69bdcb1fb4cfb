/*
 * Logs a failed sport record deletion and reports false to the callback; the throwable's details
 * are not logged.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor

internal class DeleteSportRecordErrorHandler(private val callback: (Boolean) -> Unit) : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        LogInterceptor.logAndWriteBle("删除运动记录失败")
        callback.invoke(false)
    }
}
