/*
 * Uploads each food record it is invoked with through FitBit.uploadFoodRecord, reusing the same
 * store and text for every call.
 */
package com.dravanex.oversea.util.fitbit

import com.dravanex.oversea.store.ThirdAccountStore
import com.dravanex.oversea.user.bean.FoodRecordBean

internal class FitBitUploadFoodRecordsLambda2(
    private val store: ThirdAccountStore,
    private val text: String
) : (FoodRecordBean) -> Unit {
    override fun invoke(bean: FoodRecordBean) {
        FitBit.uploadFoodRecord(store, text, bean)
    }
}
