/*
 * Handles a failed profile sync by logging it; the sync switch and tokens stay unchanged.
 */
package com.dravanex.oversea.util.fitbit

import com.dravanex.base.qnlogutils.QNLoggerUtils

/**
 * 用户信息同步失败
 */
internal object FitBitUserInfoSyncError : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        QNLoggerUtils.recordLog(FitBit.TAG, "refreshUserInfo onError: ${error.localizedMessage}")
    }
}
