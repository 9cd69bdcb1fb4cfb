/*
 * Stores each page of growth record data for one user, then requests the next page until the
 * server marks the last one.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.base.net.entry.BaseLastDataResult
import com.dravanex.oversea.user.bean.GrowthRecordDataBean

internal class FetchBabyDataHandler(private val userId: String) : Function1<BaseLastDataResult<GrowthRecordDataBean>, Unit> {
    override fun invoke(result: BaseLastDataResult<GrowthRecordDataBean>) {
        // The page is saved before the next fetch starts, so every received page is written while
        // paging continues.
        SyncUtils.handlerGrowthRecordDataToDB(result, userId)

        // keep paging until the server reports the last page
        if (result.finishFlag != 1) {
            // Any finishFlag other than 1, including 0 and 2, starts another fetch for the same
            // user.
            SyncUtils.fetchBabyDataFromServer(userId)
        }

        if (result.list.isNullOrEmpty()) {
            //no data
        } else {
            when (result.finishFlag) {
                1 -> {
                }
                0 -> {
                }
                2 -> {
                }
            }
        }
    }
}
