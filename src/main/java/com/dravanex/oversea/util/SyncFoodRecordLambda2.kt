/*
 * Chooses how food records sync. With no local records it calls pullOriginFoodRecord. Otherwise it
 * calls pushLocalFoodRecord with the list. The optional callback is passed on unchanged either
 * way.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.user.bean.FoodRecordBean

import kotlin.Unit
import kotlin.jvm.internal.Lambda

internal class SyncFoodRecordLambda2(
    private val callback: Function1<Boolean, Unit>?
) : Lambda<Unit>(1), Function1<List<FoodRecordBean?>, Unit> {
    override fun invoke(foodRecordList: List<FoodRecordBean?>) {
        if (foodRecordList.isEmpty()) {
            SyncUtils.pullOriginFoodRecord(callback)
        } else {
            SyncUtils.pushLocalFoodRecord(foodRecordList, callback)
        }
    }
}
