/*
 * Registers or removes this device's FCM token with PushService; both calls return only a status
 * through preStateThread.
 */
package com.dravanex.oversea.store

import com.dravanex.oversea.base.net.ApiManager
import com.dravanex.oversea.base.net.entry.BaseStateResult
import com.dravanex.oversea.store.service.PushService
import com.dravanex.base.utils.JsonUtils

import io.reactivex.Observable

import okhttp3.RequestBody

class PushStore : ApiManager<PushService>() {
    /**
     * Takes no arguments, so this call sends neither a token nor a body.
     */
    fun deleteFCMToken(): Observable<BaseStateResult> {
        return service.deleteFCMToken().preStateThread()
    }

    override val createService: () -> PushService
        get() = {
            retrofit.create(PushService::class.java)
        }

    fun registerFCMToken(token: String): Observable<BaseStateResult> {
        val map = mapOf("token" to token)
        // A null media type gives the body no Content-Type of its own, unlike the JSON bodies
        // built in the other stores.
        val body = RequestBody.create(
            null,
            JsonUtils.toJson(map)
        )
        return service.registerFCMToken(body).preStateThread()
    }
}
