/*
 * Registers and deletes FCM tokens through two JSON POST endpoints on relative paths, both
 * returning only a BaseStateResult.
 */
package com.dravanex.oversea.store.service

import com.dravanex.oversea.base.net.entry.BaseStateResult
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * @description 消息推送相关
 */
interface PushService {

    @POST("api/v4/fcm_tokens/register_fcm_token")
    @Headers("Content-type:application/json;charset=UTF-8")
    fun registerFCMToken(
        @Body body: RequestBody
    ): Observable<BaseStateResult>

    @POST("api/v4/fcm_tokens/delete_fcm_token")
    @Headers("Content-type:application/json;charset=UTF-8")
    fun deleteFCMToken(): Observable<BaseStateResult>
}
