/*
 * Handles one page of the paged sport-record pull for a given user. It stamps each returned record
 * as uploaded (1) and owned by that user, and saves the batch. It stores the page's cursor values
 * for that user, then starts the pull again until the server's finishFlag is 1.
 */
package com.dravanex.oversea.util

import com.dravanex.base.utils.JsonUtils
import com.dravanex.oversea.base.net.entry.BaseLastDataResult
import com.dravanex.oversea.base.net.entry.BaseRespondResult
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.SportsRepositoryImpl
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.user.bean.SportRecordBean

internal class PullOriginSportRecordSuccess(private val userId: String) :
    Function1<BaseRespondResult<BaseLastDataResult<SportRecordBean>>, Unit> {
    override fun invoke(it: BaseRespondResult<BaseLastDataResult<SportRecordBean>>) {
        val data = it.data
        if (data != null && data.list != null && data.list.isNotEmpty()) {
            // apply changes each bean in place and returns it, so map yields the same objects with
            // isUpload set to 1 and this user's id.
            SportsRepositoryImpl.saveSportRecord(data.list.map {
                it.apply {
                    isUpload = 1
                    this.userId = this@PullOriginSportRecordSuccess.userId
                }
            })
            // Both values are keyed by userId, so each user keeps their own position in the paged
            // pull.
            StorageRepositoryImpl.saveValue("last_updated_sport_at", data.lastUpdatedAt, userId)
            StorageRepositoryImpl.saveValue("last_updated_sport_id", data.lastId, userId)
            // Keep pulling until the server marks the last page
            if (data.finishFlag != 1) {
                SyncUtils.pullOriginSportRecord(userId)
            }
        } else {
            // A null data or a null or empty list ends the chain without saving or moving the
            // cursor, and the whole response is logged as JSON.
            LogInterceptor.logAndWriteBle("返回list为空：${JsonUtils.toJson(it)}")
        }
    }
}
