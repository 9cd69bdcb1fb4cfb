/*
 * Handles a failed user-info request by logging it and turning the sync switch off.
 */
package com.dravanex.oversea.util.fitbit

import com.dravanex.base.qnlogutils.QNLoggerUtils
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.util.ThirdUploadManager

/**
 * 获取用户信息失败
 */
internal class FitBitRefreshUserInfoError(private val silent: Boolean) :
    Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        QNLoggerUtils.recordLog(FitBit.TAG, "refreshUserInfo onError: ${error.localizedMessage}")
        StorageRepositoryImpl.saveValue("FIT_BIT_SWITCH", 0)
        // When silent is set, the switch is still cleared but the status listener is not told.
        if (!silent) {
            ThirdUploadManager.statusListener?.onStatus(ThirdUploadManager.STATUS_DISABLE)
        }
    }
}
