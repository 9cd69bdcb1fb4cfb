/*
 * Handles the token response in a Fitbit sync chain. It stores the returned token in a reference
 * shared with the enclosing call, then saves the access token, refresh token and expiresIn value
 * under the current user's id. It then hands the chain on to the store's close request.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.base.net.entry.BaseSingleBean
import com.dravanex.oversea.base.net.entry.BaseStateResult
import com.dravanex.oversea.base.net.entry.FitbitToken
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.store.FitbitStore
import com.dravanex.oversea.user.bean.UserInfoBean

import io.reactivex.ObservableSource

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

internal class SyncFitbitLambda1(
    private val fitbitToken: Ref.ObjectRef<FitbitToken>,
    private val userInfo: UserInfoBean,
    private val store: FitbitStore
) : Lambda<ObservableSource<out BaseStateResult>>(1),
    Function1<BaseSingleBean<FitbitToken>, ObservableSource<out BaseStateResult>> {
    override fun invoke(it: BaseSingleBean<FitbitToken>): ObservableSource<out BaseStateResult> {
        // This must run first because each save below reads the token through requireToken. If the
        // bean is null, the first save throws and nothing is saved.
        fitbitToken.element = it.bean
        StorageRepositoryImpl.saveValue(
            "fit_bit_access_token",
            requireToken().accessToken,
            userInfo.getUserId()
        )
        StorageRepositoryImpl.saveValue(
            "fit_bit_refresh_token",
            requireToken().refreshToken,
            userInfo.getUserId()
        )
        StorageRepositoryImpl.saveValue(
            "fit_bit_refresh_token_time",
            requireToken().expiresIn,
            userInfo.getUserId()
        )
        // The returned observable replaces this response in the stream, so the steps after it see
        // closeFitbit's result.
        return store.closeFitbit()
    }

    // The captured token behaves like a lateinit property of the enclosing sync call
    private fun requireToken(): FitbitToken =
        fitbitToken.element
            ?: throw UninitializedPropertyAccessException("lateinit property fitbitToken has not been initialized")
}
