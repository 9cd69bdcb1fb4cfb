/*
 * Handles one page of blood-pressure sync: writes the page to the DB under the user ID held in the
 * shared ref, calls syncBlood again until finishFlag is 1, and on the final page alone posts the
 * update event, syncs the blood user and logs elapsed time.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.base.net.entry.BaseLastDataResult
import com.dravanex.oversea.eventbus.EventBusHelper
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.user.bean.BloodDataBean
import kotlin.jvm.internal.Ref

/**
 * syncBlood: 写库，按 finishFlag 继续分页；同步完成后发事件并同步血压用户。
 */
internal class BloodDataPageHandler(
    private val userIdRef: Ref.ObjectRef<String>,
    private val callback: ((Boolean) -> Unit)?,
    private val startTime: Long
) : (BaseLastDataResult<BloodDataBean>) -> Unit {
    override fun invoke(result: BaseLastDataResult<BloodDataBean>) {
        SyncUtils.handleBloodDataToDB(result, userIdRef.element)
        // Any finishFlag other than 1 starts another syncBlood round with the same callback.
        if (result.finishFlag != 1) {
            //还有数据就接着同步
            SyncUtils.syncBlood(callback)
        }
        // The event fires only when the final page itself has items; data on earlier pages does
        // not trigger it.
        if (result.list != null && !result.list.isNullOrEmpty() && result.finishFlag == 1) {
            //有新的数据更新，通知刷新
            EventBusHelper.post("action_data_update")
        }
        if (result.finishFlag == 1) {
            SyncUtils.syncBloodUser(callback)
            LogInterceptor.logAndWrite("SyncUtils", "syncBlood  耗时:" + (System.currentTimeMillis() - startTime))
        }
    }
}
