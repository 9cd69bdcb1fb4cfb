/*
 * Logs a successful sport record deletion and reports true to the callback without checking the
 * returned state result's contents.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.base.net.entry.BaseStateResult
import com.dravanex.oversea.log.LogInterceptor

internal class DeleteSportRecordSuccessHandler(private val callback: (Boolean) -> Unit) : Function1<BaseStateResult, Unit> {
    override fun invoke(it: BaseStateResult) {
        LogInterceptor.logAndWriteBle("删除运动记录成功")
        callback.invoke(true)
    }
}
