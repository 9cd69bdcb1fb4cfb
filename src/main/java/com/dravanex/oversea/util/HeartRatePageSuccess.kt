/*
 * Handles one page of the heart-rate pull: it saves the returned records, deletes the listed
 * removed ones and stores the paging values for the user, then either reports success or asks for
 * the next page.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.base.net.entry.BaseLastDataResult
import com.dravanex.oversea.repository.HeartRateRepository
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.user.bean.HeartRateBean

internal class HeartRatePageSuccess(
    private val userId: String,
    private val callback: ((Boolean) -> Unit)?,
) : (BaseLastDataResult<HeartRateBean>) -> Unit {
    override fun invoke(it: BaseLastDataResult<HeartRateBean>) {
        if (it.list != null) {
            HeartRateRepository.saveHeartRate(*it.list.toTypedArray())
        }
        if (it.lastId != null) {
            StorageRepositoryImpl.saveValue(
                "last_heart_rate_record_id",
                it.lastId,
                userId
            )
        }
        if (it.deletedList != null) {
            HeartRateRepository.deleteHeartRate(it.deletedList)
        }
        // Written on every page, unlike last_heart_rate_record_id, which keeps its earlier stored
        // value when a page has no lastId.
        StorageRepositoryImpl.saveValue(
            "last_updated_at_heart_rate",
            it.lastUpdatedAt,
            userId
        )
        if (it.finishFlag == 1) {
            callback?.invoke(true)
        } else {
            // Any finishFlag other than 1 starts another pull with the same callback, so this
            // class calls the callback only on a page whose finishFlag is 1.
            SyncUtils.pullOriginHeartRate(userId, callback)
        }
    }
}
