/*
 * Builds the sport record pull for a user, resuming from the last update time and record id stored
 * for that user.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.base.net.entry.BaseLastDataResult
import com.dravanex.oversea.base.net.entry.BaseRespondResult
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.user.bean.SportRecordBean
import io.reactivex.ObservableSource

internal object PullOriginSportRecordRequest : (String) -> ObservableSource<out BaseRespondResult<BaseLastDataResult<SportRecordBean>>> {

    override fun invoke(userId: String): ObservableSource<out BaseRespondResult<BaseLastDataResult<SportRecordBean>>> {
        // Without saved values it starts from 0 and "0". The user id selects the stored values but
        // is not passed to the request itself.
        val lastUpdatedAt = StorageRepositoryImpl.getLongValue("last_updated_sport_at", 0, userId)
        val lastRecordId = StorageRepositoryImpl.getStringValue("last_updated_sport_id", "0", userId)
        return SyncUtils.mSportApi.pullOriginSportRecord(lastUpdatedAt, lastRecordId)
    }
}
