/*
 * Wraps a food log JSON in an observable: the food records are passed with the log's "foods" array
 * to FitBit.sameOrUpload, and each record that call hands back is emitted before the stream
 * completes.
 */
package com.dravanex.oversea.util.fitbit

import com.google.gson.JsonObject
import com.dravanex.oversea.user.bean.FoodRecordBean
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.ObservableSource

internal class FitBitUploadFoodRecordsLambda1(private val foodRecords: List<FoodRecordBean>) :
    (JsonObject) -> ObservableSource<out FoodRecordBean> {
    override fun invoke(foodLog: JsonObject): ObservableSource<out FoodRecordBean> {
        return Observable.create(ObservableOnSubscribe<FoodRecordBean> {
            val json = foodLog["foods"].asJsonArray
            // Records flagged 1 are handled before those flagged 0; any other flag value is
            // skipped.
            val update = foodRecords.filter { e -> e.isSynFitbit == 1 }.toList()
            FitBit.sameOrUpload(update, json) { record -> it.onNext(record) }

            val insert = foodRecords.filter { e -> e.isSynFitbit == 0 }.toList()
            FitBit.sameOrUpload(insert, json) { record -> it.onNext(record) }
            it.onComplete()
        })
    }
}
