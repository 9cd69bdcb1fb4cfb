/*
 * Processes one page of the girth data pull. It logs the request and processing times, hands the
 * page to SyncUtils.handlerGirthDataToDB and keeps pulling until finishFlag is 1. On the final
 * page it posts an update event if that page has records, compares any stored girth_count with the
 * number of rows fetched for the user, and reports success.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.base.net.entry.BaseLastDataResult
import com.dravanex.oversea.base.net.entry.GirthDataResult
import com.dravanex.oversea.eventbus.EventBusHelper
import com.dravanex.oversea.firebase.FirebaseManager
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.GirthDataRepositoryImpl
import com.dravanex.oversea.repository.StorageRepositoryImpl
import kotlin.jvm.internal.Ref

internal class PullOriginGirthDataSuccess(
    private val startTime: Long,
    private val userIdRef: Ref.ObjectRef<String>,
    private val callback: ((Boolean) -> Unit)?,
) :
    (BaseLastDataResult<GirthDataResult>) -> Unit {
    override fun invoke(it: BaseLastDataResult<GirthDataResult>) {
        // If startTime came from System.currentTimeMillis before the request, this difference is
        // the request time, e.g. 1000 and 1350 log 350.
        val handlerStartTime = System.currentTimeMillis()
        LogInterceptor.logAndWrite(
            "SyncUtils",
            "pullOriginGirthData  接口请求耗时:${handlerStartTime - startTime}"
        )
        SyncUtils.handlerGirthDataToDB(it, userIdRef.element)
        LogInterceptor.logAndWrite(
            "SyncUtils",
            "pullOriginGirthData  数据处理耗时:${System.currentTimeMillis() - handlerStartTime}"
        )
        // A non-final page starts the next pull; every later check needs finishFlag 1, so nothing
        // else runs for this page.
        if (it.finishFlag != 1) {
            SyncUtils.pullOriginGirthData(callback)
        }
        // The event is posted only when the final page itself has records; records on earlier
        // pages alone do not post it.
        if (!it.list.isNullOrEmpty() && it.finishFlag == 1) {
            EventBusHelper.post("action_data_update")
        }
        // With a null callback the final page skips the count check and the total-time log.
        if (it.finishFlag == 1 && callback != null) {
            // girth_count is deleted once it is read, so the comparison runs at most once for each
            // stored value.
            val girthCount = StorageRepositoryImpl.getIntValue("girth_count", 0, userIdRef.element)
            if (girthCount > 0) {
                StorageRepositoryImpl.deleteValueByKey("girth_count", userIdRef.element)
                val size = GirthDataRepositoryImpl.fetchGirthList(userIdRef.element, -1, Long.MAX_VALUE, "").size
                // A mismatch, e.g. 12 stored against 10 fetched, is only recorded to Firebase;
                // success is still reported below.
                if (size != girthCount) {
                    FirebaseManager.recordException("reportMigrateGirthDataMatchError",
                        Exception("size from h5: " +
                            "$girthCount, size from app's sync: $size"))
                }
            }
            LogInterceptor.logAndWrite("SyncUtils", "pullOriginGirthData  耗时:${System.currentTimeMillis() - startTime}")
            callback.invoke(true)
        }
    }
}
