/*
 * Sends heart-rate requests to the analysis backend. Each method packs its arguments into a map,
 * turns it into a JSON string with JsonUtils, wraps that as a UTF-8 JSON request body and hands it
 * to AnalysisService. The call is returned through standardPreThread.
 */
package com.dravanex.oversea.store

import com.dravanex.oversea.base.net.ApiManager
import com.dravanex.oversea.base.net.entry.AnalysisHeartRateBean
import com.dravanex.oversea.base.net.entry.DetectHeartRateBean
import com.dravanex.oversea.store.service.AnalysisService
import com.dravanex.base.utils.JsonUtils

import io.reactivex.Observable

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class AnalysisStore : ApiManager<AnalysisService>() {
    /**
     * Builds the service from analysisRetrofit rather than the retrofit property the other stores
     * use, so these calls are created from that instance.
     */
    override val createService: () -> AnalysisService = {
        analysisRetrofit.create(AnalysisService::class.java)
    }

    //------------------------------Heart Rate Analysis Service--------------------------------

    fun analysisHeartRate(startTimestamp: Long, userId: String): Observable<AnalysisHeartRateBean> {
        val data = mapOf(
            "start_timestamp" to startTimestamp,
            "user_id" to userId
        )
        val json = JsonUtils.toJson(data)
        val requestBody = json.toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
        return service.analysisHeartRate(requestBody).standardPreThread()
    }

    /**
     * fps defaults to 30 but sits before parameters that have no defaults, so a caller relying on
     * the default must pass startTimestamp and userId by name.
     */
    fun detectHeartRate(
        rgbList: Array<String>,
        fps: Int = 30,
        startTimestamp: Long,
        userId: String
    ): Observable<DetectHeartRateBean> {
        val data = mapOf(
            "rgb_list" to rgbList,
            "fps" to fps,
            "start_timestamp" to startTimestamp,
            "user_id" to userId
        )
        val json = JsonUtils.toJson(data)
        val requestBody = json.toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
        return service.detectHeartRate(requestBody).standardPreThread()
    }
}
