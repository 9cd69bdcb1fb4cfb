/*
 * Error callback for a body-fat upload: passes both the BLE and Fitbit tags to the logger with the
 * value, date, time and cause, then records a Firebase sync-failure trace, falling back to
 * toString() without a localized message.
 */
package com.dravanex.oversea.util.fitbit

import com.dravanex.base.qnlogutils.QNLogConstant
import com.dravanex.base.qnlogutils.QNLoggerUtils
import com.dravanex.oversea.firebase.FirebaseManager

internal class FitBitUploadFatErrorHandler(
    private val value: Float,
    private val date: String,
    private val time: String
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        QNLoggerUtils.recordLog(
            QNLogConstant.TAG_BLE,
            FitBit.TAG,
            "uploadData onError===>type: fat => $value,type: date => $date,type: time => $time, cause: ${error.localizedMessage}",
        )

        FirebaseManager.recordTrace(
            "ThirdSyncFitbitSyncDataFail",
            "uploadDataError", error.localizedMessage ?: error.toString()
        )
    }
}
