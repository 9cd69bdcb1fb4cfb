/*
 * Links, unlinks and reads a Fitbit connection through FitbitService. openFitbit posts the tokens
 * as JSON, closeFitbit sends no arguments, and getFitbit fetches a FitbitToken for a user. The two
 * state-only calls use preStateThread, and the fetch uses standardPreThread.
 */
package com.dravanex.oversea.store

import com.dravanex.oversea.base.net.ApiManager
import com.dravanex.oversea.base.net.entry.BaseSingleBean
import com.dravanex.oversea.base.net.entry.BaseStateResult
import com.dravanex.oversea.base.net.entry.FitbitToken
import com.dravanex.oversea.store.service.FitbitService
import com.dravanex.oversea.user.bean.FitbitBean
import com.dravanex.base.utils.JsonUtils

import io.reactivex.Observable

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class FitbitStore : ApiManager<FitbitService>() {

    /**
     * As in DeviceStore, the getter returns a fresh lambda on every read, and each lambda performs
     * the same retrofit.create call.
     */
    override val createService: () -> FitbitService
        get() = {
            retrofit.create(FitbitService::class.java)
        }

    //------------------------------Fitbit Service--------------------------------

    fun openFitbit(accessToken: String, refreshToken: String, expires: Int): Observable<BaseStateResult> {
        val fitbitBean = FitbitBean()
        fitbitBean.accessToken = accessToken
        fitbitBean.refreshToken = refreshToken
        fitbitBean.expiresIn = expires
        // The whole FitbitBean is serialized, so the JSON field names come from FitbitBean's own
        // declarations; the expires argument lands in expiresIn.
        val json = JsonUtils.toJson(fitbitBean)
        val requestBody = json.toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
        return service.openFitbit(requestBody).preStateThread()
    }

    fun closeFitbit(): Observable<BaseStateResult> {
        return service.closeFitbit().preStateThread()
    }

    fun getFitbit(userId: String): Observable<BaseSingleBean<FitbitToken>> {
        return service.getFitbit(userId).standardPreThread()
    }
}
