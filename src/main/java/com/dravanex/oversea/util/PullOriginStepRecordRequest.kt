/*
 * Builds the step-record pull for a user id. It passes that user's stored last_updated_step_at
 * value, which PullOriginStepRecordSuccess writes after each page, to the sport API as the
 * starting point.
 */
package com.dravanex.oversea.util

import com.google.gson.JsonElement
import com.dravanex.oversea.repository.StorageRepositoryImpl
import io.reactivex.ObservableSource

internal object PullOriginStepRecordRequest : Function1<String, ObservableSource<out JsonElement>?> {
    override fun invoke(it: String): ObservableSource<out JsonElement>? {
        val lastUpdatedAt = StorageRepositoryImpl.getStringValue("last_updated_step_at", "", it)
        return SyncUtils.mSportApi.pullOriginStepRecord(lastUpdatedAt)
    }
}
