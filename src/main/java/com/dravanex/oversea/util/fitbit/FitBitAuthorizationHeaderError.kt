/*
 * Handles a failed authorization request: logs the error, turns the sync switch off, clears the
 * stored access token, tells any status listener sync is disabled, and records a trace.
 */
package com.dravanex.oversea.util.fitbit

import com.dravanex.base.qnlogutils.QNLoggerUtils
import com.dravanex.oversea.firebase.FirebaseManager
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.util.ThirdUploadManager

/**
 * 授权失败
 */
internal object FitBitAuthorizationHeaderError : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        QNLoggerUtils.recordLog(
            FitBit.TAG,
            "getAuthorizationHeader onError: ${error.localizedMessage}"
        )
        StorageRepositoryImpl.saveValue("FIT_BIT_SWITCH", 0)
        StorageRepositoryImpl.saveValue("fit_bit_access_token", "")
        ThirdUploadManager.statusListener?.onStatus(ThirdUploadManager.STATUS_DISABLE)
        // The trace falls back to toString when localizedMessage is null, so it always carries
        // some text.
        FirebaseManager.recordTrace(
            "ThirdSyncFitbitAuthFail",
            "AuthorizationHeader onError",
            if (error.localizedMessage == null) error.toString() else error.localizedMessage
        )
    }
}
