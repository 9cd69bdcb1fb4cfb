/*
 * Builds the food-record request for one user. It stores the user id in the shared holder used by
 * the success handler, reads the per-user cursors and calls the kitchen API.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.base.net.entry.BaseLastDataResult
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.user.bean.FoodRecordBean
import io.reactivex.ObservableSource
import kotlin.jvm.internal.Ref

/**
 * 拉取饮食数据入口
 */
internal class SyncUtilsPullOriginFoodRecord1(private val userIdRef: Ref.ObjectRef<String>) :
    (String) -> ObservableSource<out BaseLastDataResult<FoodRecordBean>> {
    override fun invoke(userId: String): ObservableSource<out BaseLastDataResult<FoodRecordBean>> {
        userIdRef.element = userId
        val lastUpdatedAt =
            StorageRepositoryImpl.getLongValue("last_updated_at_food_record", 0L, userId)
        // The success handler rewrites these same keys after each page, so a follow-up pull reads
        // the cursors left by the previous page.
        val startId = StorageRepositoryImpl.getStringValue(
            "last_food_record_id",
            "0",
            userIdRef.element
        )
        return SyncUtils.mKitchenApi.listFoodRecord(
            userIdRef.element,
            startId,
            lastUpdatedAt
        )
    }
}
