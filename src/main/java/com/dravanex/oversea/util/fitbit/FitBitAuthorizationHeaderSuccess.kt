/*
 * Takes a successful token response, keeps its fields in FitBit and in storage, then passes the
 * new access token to FitBit.refreshUserInfo. The expiry is stored as an absolute time in
 * milliseconds.
 */
package com.dravanex.oversea.util.fitbit

import com.google.gson.JsonObject
import com.dravanex.base.qnlogutils.QNLoggerUtils
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.store.ThirdAccountStore

/**
 * 授权成功
 */
internal class FitBitAuthorizationHeaderSuccess(
    private val store: ThirdAccountStore
) : Function1<JsonObject, Unit> {
    override fun invoke(jsonObject: JsonObject) {
        // Logs a deep copy with both tokens removed, so the tokens stay out of the log while the
        // original keeps them for the reads below.
        QNLoggerUtils.recordLog(
            FitBit.TAG,
            jsonObject.deepCopy().apply { remove("access_token"); remove("refresh_token") }.toString()
        )
        FitBit.accessToken = jsonObject.get("access_token").asString
        FitBit.refreshToken = jsonObject.get("refresh_token").asString
        FitBit.fitbitUserId = jsonObject.get("user_id").asString
        FitBit.bearer = jsonObject.get("token_type").asString
        // expires_in is in seconds, so 28800 becomes 28800000 ms, which is added to the current
        // time below.
        val expiresIn = jsonObject.get("expires_in").asLong * 1000
        QNLoggerUtils.d("FITBIT_DEBUG", "fitbitGetHeader--expires_in:$expiresIn")

        FitBit.accessToken?.also { token ->
            StorageRepositoryImpl.saveValue("fit_bit_access_token", token)
        }
        FitBit.refreshToken?.also { token ->
            StorageRepositoryImpl.saveValue("fit_bit_refresh_token", token)
        }
        StorageRepositoryImpl.saveValue("FIT_BIT_USERID", FitBit.fitbitUserId)
        StorageRepositoryImpl.saveValue("FIT_BIT_BEAR", FitBit.bearer)
        StorageRepositoryImpl.saveValue("fit_bit_refresh_token_time", System.currentTimeMillis() + expiresIn)
        FitBit.refreshUserInfo(store, FitBit.accessToken!!)
    }
}
