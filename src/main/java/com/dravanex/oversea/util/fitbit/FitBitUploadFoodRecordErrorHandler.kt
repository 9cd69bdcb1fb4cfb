/*
 * Error callback for a nutrition upload: logs the record date and cause, then records a Firebase
 * sync-failure trace under its own food-record label, using toString() when no localized message
 * exists.
 */
package com.dravanex.oversea.util.fitbit

import com.dravanex.base.qnlogutils.QNLoggerUtils
import com.dravanex.oversea.firebase.FirebaseManager
import com.dravanex.oversea.user.bean.FoodRecordBean

internal class FitBitUploadFoodRecordErrorHandler(
    private val record: FoodRecordBean
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        QNLoggerUtils.recordLog(
            FitBit.TAG,
            "uploadFoodRecord onError===>type: nutrition, type: date => ${record.recordDate}, cause: ${error.localizedMessage}"
        )

        FirebaseManager.recordTrace(
            "ThirdSyncFitbitSyncDataFail",
            "uploadFoodRecord Error", error.localizedMessage ?: error.toString()
        )
    }
}
