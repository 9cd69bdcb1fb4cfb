/*
 * Handles a failed token refresh by logging it only; the stored tokens and the sync switch stay
 * unchanged.
 */
package com.dravanex.oversea.util.fitbit

import com.dravanex.base.qnlogutils.QNLoggerUtils

/**
 * 刷新授权失败
 */
internal object FitBitRefreshTokenError : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        QNLoggerUtils.recordLog(FitBit.TAG, "refreshUserWithValidity onError: ${error.localizedMessage}")
    }
}
