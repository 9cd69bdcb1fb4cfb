/*
 * Error handler for food-record uploads: it logs the failure with the first record's date and
 * records a Firebase trace carrying the error message, or the error's string form when there is no
 * message.
 */
package com.dravanex.oversea.util.fitbit

import com.dravanex.base.qnlogutils.QNLoggerUtils
import com.dravanex.oversea.firebase.FirebaseManager
import com.dravanex.oversea.user.bean.FoodRecordBean

internal class FitBitUploadFoodRecordsLambda3(private val foodRecords: List<FoodRecordBean>) :
    (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // foodRecords must not be empty, because first() throws on an empty list.
        QNLoggerUtils.recordLog(
            FitBit.TAG,
            "uploadFoodRecords onError===>type: nutrition, type: date => ${foodRecords.first().recordDate}, cause: ${it.localizedMessage}"
        )
        FirebaseManager.recordTrace(
            "ThirdSyncFitbitSyncDataFail",
            "uploadFoodRecords Error",
            it.localizedMessage ?: it.toString()
        )
    }
}
