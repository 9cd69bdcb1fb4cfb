/*
 * On a successful token response, copies the new access and refresh tokens and their lifetime into
 * the shared holders so the caller sees them, updates the Fitbit bearer type and user id, persists
 * both tokens with an absolute expiry time, then calls revoke with the new access token.
 */
package com.dravanex.oversea.util.fitbit

import com.google.gson.JsonObject
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.StorageRepositoryImpl
import kotlin.jvm.internal.Ref

internal class FitBitRevokeAuthorizationSuccessHandler(
    private val accessToken: Ref.ObjectRef<String>,
    private val refreshToken: Ref.ObjectRef<String>,
    private val expiresInMillis: Ref.LongRef
) : (JsonObject?) -> Unit {
    override fun invoke(response: JsonObject?) {
        // Logs a deep copy with both tokens removed, keeping secrets out of the log while the
        // original JSON stays intact for the reads below.
        LogInterceptor.logAndWriteBle("FITBIT_DEBUG", "成功刷新授权 => ${response?.deepCopy()?.apply { remove("access_token"); remove("refresh_token") }}")

        accessToken.element = response!!["access_token"].asString
        refreshToken.element = response["refresh_token"].asString
        val expiresInSecond = response["expires_in"].asLong
        // expires_in is in seconds, so 28800 becomes 28800000 milliseconds.
        expiresInMillis.element = expiresInSecond * 1000

        val tokenType = response["token_type"].asString
        FitBit.bearer = tokenType
        val userId = response["user_id"].asString
        FitBit.fitbitUserId = userId
        StorageRepositoryImpl.saveValue("fit_bit_access_token", accessToken.element, cleanLogout = 1)
        StorageRepositoryImpl.saveValue("fit_bit_refresh_token", refreshToken.element, cleanLogout = 1)
        StorageRepositoryImpl.saveValue(
            "fit_bit_refresh_token_time",
            System.currentTimeMillis() + expiresInMillis.element,
            cleanLogout = 1
        )
        FitBit.revoke(accessToken.element)
    }
}
