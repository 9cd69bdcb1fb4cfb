/*
 * Declares two POST calls for heart-rate analysis. Each sends a JSON body built by the caller and
 * gets back a typed result wrapped in BaseRespondResult.
 */
package com.dravanex.oversea.store.service

import com.dravanex.oversea.base.net.entry.AnalysisHeartRateBean
import com.dravanex.oversea.base.net.entry.BaseRespondResult
import com.dravanex.oversea.base.net.entry.DetectHeartRateBean

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Neither path starts with a slash, so Retrofit resolves both relative to the base URL's path
 * rather than the host root. Most other services in this package use a leading slash.
 */
interface AnalysisService {


    /**
     * 健康检测
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("heart_rate/api/v4/heart_rate/detect_health_metric")
    fun analysisHeartRate(
        @Body body: RequestBody
    ): Observable<BaseRespondResult<AnalysisHeartRateBean>>


    /**
     * 健康检测
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("heart_rate/api/v4/heart_rate/detect_heart_spo2")
    fun detectHeartRate(
        @Body body: RequestBody
    ): Observable<BaseRespondResult<DetectHeartRateBean>>


}
