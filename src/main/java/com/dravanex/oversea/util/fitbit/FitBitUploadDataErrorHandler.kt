/*
 * Error callback for a weight upload: writes the value, date, time and cause to the Fitbit log,
 * then records a Firebase sync-failure trace whose detail falls back to toString() when no
 * localized message exists.
 */
package com.dravanex.oversea.util.fitbit

import com.dravanex.base.qnlogutils.QNLoggerUtils
import com.dravanex.oversea.firebase.FirebaseManager

internal class FitBitUploadDataErrorHandler(
    private val value: Float,
    private val date: String,
    private val time: String
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        QNLoggerUtils.recordLog(
            FitBit.TAG,
            "uploadData onError===>type: weight => " + value + ",type: date => " + date + ",type: time => " + time + ", cause: " + error.localizedMessage
        )

        FirebaseManager.recordTrace(
            "ThirdSyncFitbitSyncDataFail",
            "uploadDataError", error.localizedMessage ?: error.toString()
        )
    }
}
