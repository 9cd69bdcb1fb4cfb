/*
 * Processes one batch of body-fat calculation data for the user id in the shared Ref, which the
 * user-id handler sets before the request. While finishFlag is not 1, it asks for another batch.
 * Only the final batch posts the update event, and only if it has rows, then logs the time and
 * reports true.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.base.net.entry.BaseLastDataResult
import com.dravanex.oversea.eventbus.EventBusHelper
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.user.bean.BodyfatCalculationDataBean
import kotlin.jvm.internal.Ref

// 拉取原始体脂计算数据处理器
internal class PullOriginBodyfatCalculationDataHandler(
    private val userIdRef: Ref.ObjectRef<String>,
    private val callback: ((Boolean) -> Unit)?,
    private val startTime: Long
) : (BaseLastDataResult<BodyfatCalculationDataBean>) -> Unit {
    override fun invoke(data: BaseLastDataResult<BodyfatCalculationDataBean>) {
        SyncUtils.handleBodyfatCalculationDataToDB(data, userIdRef.element)

        if (data.finishFlag != 1) {
            SyncUtils.pullOriginBodyfatCalculationData(callback)
        }

        if (!data.list.isNullOrEmpty() && data.finishFlag == 1) {
            EventBusHelper.post("action_data_update")
        }

        // Earlier batches report nothing, and with a null callback the timing log is skipped as
        // well.
        if (data.finishFlag == 1 && callback != null) {
            LogInterceptor.logAndWrite(
                "SyncUtils",
                "pullOriginBodyfatCalculationData  耗时:" + (System.currentTimeMillis() - startTime)
            )
            callback(true)
        }
    }
}
