package com.dravanex.oversea.util.fitbit

import com.dravanex.base.qnlogutils.QNLoggerUtils
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.util.ThirdUploadManager

/**
 * Handles a failed revoke by logging the failure and turning the
 * Fitbit switch off.
 */
object FitBitRevokeErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        QNLoggerUtils.recordLog(
            FitBit.TAG,
            "revoke--error: " + error.localizedMessage
        )
        // Writes 0 to FIT_BIT_SWITCH so sync stays disabled after the failed revoke.
        StorageRepositoryImpl.saveValue("FIT_BIT_SWITCH", 0, cleanLogout = 1)
        ThirdUploadManager.statusListener?.onStatus(ThirdUploadManager.STATUS_DISABLE)
    }
}
