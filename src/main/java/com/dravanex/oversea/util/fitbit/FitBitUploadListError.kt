/*
 * Handles a failed token refresh before upload: turns sync off, clears the stored access token,
 * tells any status listener, then logs the error.
 */
package com.dravanex.oversea.util.fitbit

import com.dravanex.base.qnlogutils.QNLoggerUtils
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.util.ThirdUploadManager

/**
 * 上传前刷新授权失败
 */
internal object FitBitUploadListError : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        StorageRepositoryImpl.saveValue("FIT_BIT_SWITCH", 0)
        // Only the access token is blanked; the stored refresh token is kept.
        StorageRepositoryImpl.saveValue("fit_bit_access_token", "")
        ThirdUploadManager.statusListener?.onStatus(ThirdUploadManager.STATUS_DISABLE)
        QNLoggerUtils.recordLog(
            FitBit.TAG,
            "fitbitUploadWithValidity onError: ${error.localizedMessage}"
        )
    }
}
