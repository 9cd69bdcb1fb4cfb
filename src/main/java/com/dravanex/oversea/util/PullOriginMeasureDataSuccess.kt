/*
 * Handles one page of the measurement sync. It stores the page for the user id held in the shared
 * reference, then either requests the next page or, on the last page, pushes local scenarios,
 * posts an update event and completes the callback. The code that issues the request must set that
 * reference before this handler reads it.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.base.net.entry.LastMeasurementListData
import com.dravanex.oversea.eventbus.EventBusHelper
import com.dravanex.oversea.firebase.FirebaseManager
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.MeasureDataRepositoryImpl
import com.dravanex.oversea.repository.StorageRepositoryImpl
import kotlin.jvm.internal.Ref

internal class PullOriginMeasureDataSuccess(
        private val startTime: Long,
        private val userId: Ref.ObjectRef<String>,
        private val callback: ((result: Boolean) -> Unit)?
) : (LastMeasurementListData) -> Unit {

    // The shared user id behaves like a lateinit property: reading it before it is set fails
    private val userIdValue: String
        get() = userId.element ?: throw UninitializedPropertyAccessException("lateinit property userId has not been initialized")

    override fun invoke(result: LastMeasurementListData) {
        // Request time is counted from startTime, and processing time subtracts it. For example, a
        // start at 1000, a response at 1300 and storage done at 1450 log 300 and 150.
        val requestTimeCost = System.currentTimeMillis() - startTime
        LogInterceptor.logAndWrite("SyncUtils", "pullOriginMeasureDataMethod  接口请求耗时:$requestTimeCost")
        SyncUtils.handleMeasureDataToDB(result, userIdValue)
        LogInterceptor.logAndWrite("SyncUtils", "pullOriginMeasureDataMethod  数据处理耗时:${System.currentTimeMillis() - (startTime + requestTimeCost)}")
        SyncUtils.mContext?.let {
            ThirdUploadDataUtils.uploadDataToThirdApp(it)
        }
        // finishFlag 1 marks the final page. Any other value starts another pull with the same
        // callback, so true is only reported from the final page.
        if (result.finishFlag == 1) {
            SyncUtils.pushLocalScenarios()
        } else {
            SyncUtils.pullOriginMeasureData(callback, userIdValue) //递归拉取
        }
        if (!result.measurements.isNullOrEmpty() && result.finishFlag == 1) {
            EventBusHelper.post("action_data_update")
        }
        if (result.finishFlag == 1 && callback != null) {
            // A saved count above zero is compared once with the number of measurements now listed
            // locally. A mismatch is recorded as an exception, and the key is deleted so the check
            // does not repeat.
            val cntFromH5 = StorageRepositoryImpl.getIntValue("measurement_count", 0, userIdValue)
            if (cntFromH5 > 0) {
                StorageRepositoryImpl.deleteValueByKey("measurement_count", userIdValue)
                val cntFromAppAfterSync = MeasureDataRepositoryImpl.listMeasureData(userIdValue).size
                if (cntFromH5 != cntFromAppAfterSync) {
                    FirebaseManager.recordException("reportMigrateScaleDataMatchError",
                            Exception("size from h5: $cntFromH5, size from app's sync: $cntFromAppAfterSync"))
                }
            }

            LogInterceptor.logAndWrite("SyncUtils", "pullOriginMeasureDataMethod耗时:${(System.currentTimeMillis() - startTime)}")
            callback.invoke(true)
        }
    }
}
