/*
 * Wraps the heart-rate endpoints: createService builds the proxy with retrofit.create, and each
 * public method gets it through getService(), calls one endpoint and passes the resulting
 * Observable through standardPreThread() before returning it.
 */
package com.dravanex.oversea.store.service

import com.dravanex.oversea.base.net.ApiManager
import com.dravanex.oversea.base.net.entry.BaseLastDataResult
import com.dravanex.oversea.base.net.entry.BaseSingleList
import com.dravanex.oversea.user.bean.HeartRateBean
import com.dravanex.base.utils.JsonUtils
import io.reactivex.Observable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class HeartRateStore : ApiManager<HeartRateService>() {
    override val createService: () -> HeartRateService = {
        retrofit.create(HeartRateService::class.java)
    }

    /**
     * Nests the list under the "heart_rate_records" key, so two beans are sent as one JSON object
     * holding a two-element array, not as a bare array.
     */
    fun createHeartRates(heartRates: List<HeartRateBean>): Observable<BaseSingleList<HeartRateBean>> {
        val bodyMap = mapOf("heart_rate_records" to heartRates)
        val toJson = JsonUtils.toJson(bodyMap)
        val toRequestBody =
            toJson.toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
        return getService().createHeartRates(body = toRequestBody).standardPreThread()
    }

    fun listHeartRate(
        userId: String,
        lastUpdateAt: Long,
        lastHeartRateRecordId: String
    ): Observable<BaseLastDataResult<HeartRateBean>> {
        // Named arguments map lastUpdateAt onto the service's lastUpdatedAt parameter.
        return getService().listHeartRate(
            userId = userId,
            lastUpdatedAt = lastUpdateAt,
            lastHeartRateRecordId = lastHeartRateRecordId
        ).standardPreThread()
    }


}
