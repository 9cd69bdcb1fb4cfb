/*
 * Handles a successful token refresh. It writes the new tokens and lifetime into the caller's
 * shared Ref holders, updates FitBit's bearer and user id, saves the tokens and expiry time, then
 * refreshes user info.
 */
package com.dravanex.oversea.util.fitbit

import com.google.gson.JsonObject
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.store.ThirdAccountStore
import kotlin.jvm.internal.Ref

/**
 * 刷新授权成功
 */
internal class FitBitRefreshTokenSuccess(
    private val accessTokenRef: Ref.ObjectRef<String>,
    private val refreshTokenRef: Ref.ObjectRef<String>,
    private val expiresInRef: Ref.LongRef,
    private val store: ThirdAccountStore
) : Function1<JsonObject, Unit> {
    override fun invoke(jsonObject: JsonObject) {
        LogInterceptor.logAndWriteBle(
            "FITBIT_DEBUG",
            "成功刷新授权 => ${jsonObject.deepCopy().apply { remove("access_token"); remove("refresh_token") }}"
        )
        // The Ref holders are shared with the code that built this callback, so that code sees
        // these values after this call.
        accessTokenRef.element = jsonObject.get("access_token").asString
        refreshTokenRef.element = jsonObject.get("refresh_token").asString
        expiresInRef.element = jsonObject.get("expires_in").asLong * 1000
        FitBit.bearer = jsonObject.get("token_type").asString
        FitBit.fitbitUserId = jsonObject.get("user_id").asString
        //存储刷新token
        StorageRepositoryImpl.saveValue("fit_bit_access_token", accessTokenRef.element)
        StorageRepositoryImpl.saveValue("fit_bit_refresh_token", refreshTokenRef.element)
        // Stores an absolute expiry of now plus expires_in times 1000, so 3600 s gives now +
        // 3600000 ms.
        StorageRepositoryImpl.saveValue(
            "fit_bit_refresh_token_time",
            System.currentTimeMillis() + expiresInRef.element
        )
        FitBit.refreshUserInfo(store, accessTokenRef.element)
    }
}
