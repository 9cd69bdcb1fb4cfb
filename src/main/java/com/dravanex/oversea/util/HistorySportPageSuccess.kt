/*
 * Saves one page of historical sport records for a user and stores the sport id of the record with
 * the largest time stamp, which HistorySportIdMapper reads for the next request.
 */
package com.dravanex.oversea.util

import com.dravanex.base.utils.JsonUtils
import com.dravanex.oversea.base.net.entry.BaseSingleList
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.SportsRepositoryImpl
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.user.bean.HistorySportBean

internal class HistorySportPageSuccess(private val userId: String) :
    (BaseSingleList<HistorySportBean>) -> Unit {
    override fun invoke(it: BaseSingleList<HistorySportBean>) {
        val data = it.list
        if (!data.isNullOrEmpty()) {
            val arr: MutableList<HistorySportBean> = ArrayList(data.size)
            for (historySport in data) {
                // Each record is copied with user_id replaced by this user's id before saving.
                arr.add(historySport.copy(user_id = userId))
            }
            SportsRepositoryImpl.saveHistorySportRecord(arr)
            // The list is non-empty here, so the !! cannot fail; on equal time stamps the first
            // such record wins, e.g. stamps 5, 9, 9 pick the first 9.
            val sportId = arr.maxByOrNull { it.time_stamp }!!.sportId
            StorageRepositoryImpl.saveValue(
                "last_updated_history_sport_id",
                sportId,
                userId
            )
        } else {
            // A null or empty list leaves the stored id unchanged and only logs the response as
            // JSON.
            LogInterceptor.logAndWriteBle("返回list为空：${JsonUtils.toJson(it)}")
        }
    }
}
