/*
 * Handles a failed authorization revoke: it logs the error message, stores the Fitbit switch as
 * off, tells any status listener that sync is disabled, and records a Firebase trace.
 */
package com.dravanex.oversea.util.fitbit

import com.dravanex.base.qnlogutils.QNLoggerUtils
import com.dravanex.oversea.firebase.FirebaseManager
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.util.ThirdUploadManager

object FitBitRevokeAuthorizationErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        QNLoggerUtils.recordLog(
            FitBit.TAG,
            "revokeAuthorization onError: " + error.localizedMessage
        )
        StorageRepositoryImpl.saveValue("FIT_BIT_SWITCH", 0, cleanLogout = 1)
        ThirdUploadManager.statusListener?.onStatus(ThirdUploadManager.STATUS_DISABLE)
        // Falls back to toString() when the error has no localized message, so the trace detail is
        // never null.
        FirebaseManager.recordTrace(
            "ThirdSyncFitbitRefreshTokenFail",
            "revokeAuthorizationError", error.localizedMessage ?: error.toString()
        )
    }
}
