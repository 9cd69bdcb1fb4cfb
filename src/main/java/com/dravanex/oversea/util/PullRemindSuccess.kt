/*
 * Handles a successful reminder pull. It marks each returned reminder with uploadFlag 1 and saves
 * it one at a time. Then it logs the milliseconds elapsed since startTime and reports true.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.base.net.entry.RemindListData
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.RemindRepositoryImpl

internal class PullRemindSuccess(
    private val startTime: Long,
    private val callback: Function1<Boolean, Unit>
) : Function1<RemindListData, Unit> {
    override fun invoke(remindListData: RemindListData) {
        val remindList = remindListData.reminds
        // A null or empty list skips saving, but the timing log and callback(true) still run.
        if (remindList != null && remindList.isNotEmpty()) {
            remindList.forEach {
                it.uploadFlag = 1
                RemindRepositoryImpl.saveRemind(it)
            }
        }
        LogInterceptor.logAndWriteBle("SyncUtils", "拉取闹钟提醒成功")
        LogInterceptor.logAndWrite("SyncUtils", "pullRemind  耗时:" + (System.currentTimeMillis() - startTime))
        callback(true)
    }
}
