/*
 * Logs a failed upload of a weight value with its date and time, then records a Firebase
 * sync-failure trace, using toString() when the error has no localized message.
 */
package com.dravanex.oversea.util.fitbit

import com.dravanex.base.qnlogutils.QNLoggerUtils
import com.dravanex.oversea.firebase.FirebaseManager

internal class FitBitUploadData2ErrorHandler(
    private val value: Float,
    private val date: String,
    private val time: String
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        QNLoggerUtils.recordLog(
            FitBit.TAG,
            "uploadData2 onError===>type: weight => " + value + ",type: date => " + date + ",type: time => " + time + ", cause: " + error.localizedMessage
        )

        FirebaseManager.recordTrace(
            "ThirdSyncFitbitSyncDataFail",
            "uploadDataError", error.localizedMessage ?: error.toString()
        )
    }
}
