/*
 * Success handler for one page of drink data. It hands the page to SyncUtils for storage, then
 * starts the next pull while finishFlag is not 1. On the final page it notifies the UI and reports
 * completion.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.base.net.entry.BaseLastDataResult
import com.dravanex.oversea.eventbus.EventBusHelper
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.user.bean.DrinkDataBean
import kotlin.jvm.internal.Ref

/**
 * 拉取饮水入口
 */
internal class SyncUtilsPullOriginDrinkData2(
    private val userIdRef: Ref.ObjectRef<String>,
    private val callback: ((Boolean) -> Unit)?,
    private val startTime: Long
) :
    (BaseLastDataResult<DrinkDataBean>) -> Unit {
    override fun invoke(data: BaseLastDataResult<DrinkDataBean>) {
        // Relies on the request step having filled userIdRef; a null element throws here.
        SyncUtils.handlerDrinkDataToDB(data, userIdRef.element!!)
        if (data.finishFlag != 1) {
            // The same callback is passed on, so only the pull that receives finishFlag 1 invokes
            // it.
            SyncUtils.pullOriginDrinkData(callback)
        }
        //饮水有更新，通知UI更新
        val weightDataList = data.list
        // The update event is posted only when the final page itself carries records.
        if (!weightDataList.isNullOrEmpty() && data.finishFlag == 1) {
            EventBusHelper.post("action_data_update")
        }

        if (data.finishFlag == 1) {
            if (callback != null) {
                val endTime = System.currentTimeMillis()
                // The logged duration is measured from the startTime given to this handler.
                LogInterceptor.logAndWrite("SyncUtils", "pullOriginDrinkData  耗时:" + (endTime - startTime))
                callback.invoke(true)
            }
        }
    }
}
