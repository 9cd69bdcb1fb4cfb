/*
 * Pushes every record passed in onto the wrapped Observable emitter via onNext, one call per
 * record.
 */
package com.dravanex.oversea.util.fitbit

import com.dravanex.oversea.user.bean.FoodRecordBean
import io.reactivex.ObservableEmitter

internal class FitBitUploadFoodRecordsEmitter4(
    private val emitter: ObservableEmitter<FoodRecordBean>
) : (FoodRecordBean) -> Unit {
    override fun invoke(record: FoodRecordBean) {
        emitter.onNext(record)
    }
}
