/*
 * Handles one page of rope data: converts the list to a JSON array, saves it through the rope data
 * provider, and pulls the next page until finishFlag is 1.
 */
package com.dravanex.oversea.util

import com.google.gson.Gson
import com.dravanex.oversea.base.net.entry.BaseLastDataResult
import com.dravanex.oversea.eventbus.EventBusHelper
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.provider.manager.RopeProviderManager
import com.dravanex.oversea.user.bean.RopeDataBean

internal class PullOriginRopeDataSuccess(
        private val callback: ((result: Boolean) -> Unit)?,
        private val startTime: Long
) : (BaseLastDataResult<RopeDataBean>) -> Unit {

    override fun invoke(result: BaseLastDataResult<RopeDataBean>) {
        val jsonArray = Gson().toJsonTree(result.list).asJsonArray
        RopeProviderManager.fetchJsRopeDataProvider()!!.save(jsonArray)

        if (result.finishFlag != 1) {
            SyncUtils.pullOriginRopeData(callback)  //递归拉取
        }
        // Only the final page posts the update event, and only when it holds records. It also
        // completes the callback with true; earlier pages just chain another pull.
        if (!result.list.isNullOrEmpty() && result.finishFlag == 1) {
            EventBusHelper.post("action_data_update")
        }

        if (result.finishFlag == 1 && callback != null) {
            LogInterceptor.logAndWrite("SyncUtils", "pullOriginRopeData  耗时:" + (System.currentTimeMillis() - startTime))
            callback.invoke(true)
        }
    }
}
