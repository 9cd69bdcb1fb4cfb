/*
 * Declares heart-rate record endpoints: a GET that lists a user's records from a last timestamp
 * and id, and a POST that creates records from caller-built JSON.
 */
package com.dravanex.oversea.store.service

import com.dravanex.oversea.base.net.entry.BaseLastDataResult
import com.dravanex.oversea.base.net.entry.BaseRespondResult
import com.dravanex.oversea.base.net.entry.BaseSingleList
import com.dravanex.oversea.user.bean.HeartRateBean

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface HeartRateService {
    /**
     * Takes the user id, the last updated time, then the last record id. This order differs from
     * the blood, drink and girth list calls.
     */
    @GET("/api/v4/heart_rate_records/list_heart_rate_record")
    @Headers("Content-type:application/json;charset=UTF-8")
    fun listHeartRate(
        @Query("user_id") userId: String,
        @Query("last_updated_at") lastUpdatedAt: Long,
        @Query("last_heart_rate_record_id") lastHeartRateRecordId: String
    ): Observable<BaseRespondResult<BaseLastDataResult<HeartRateBean>>>


    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's path. The
     * list call's leading slash resolves against the host root instead.
     */
    @POST("api/v4/heart_rate_records/create_heart_rate_record")
    @Headers("Content-type:application/json;charset=UTF-8")
    fun createHeartRates(
        @Body body: RequestBody
    ): Observable<BaseRespondResult<BaseSingleList<HeartRateBean>>>
}
