/*
 * Declares the token endpoints: a GET that returns one FitbitToken for a user, and two POSTs that
 * open or close the link and reply with only a state result.
 */
package com.dravanex.oversea.store.service

import com.dravanex.oversea.base.net.entry.BaseRespondResult
import com.dravanex.oversea.base.net.entry.BaseSingleBean
import com.dravanex.oversea.base.net.entry.BaseStateResult
import com.dravanex.oversea.base.net.entry.FitbitToken

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface FitbitService {

    @GET("/api/v4/fitbits/show_fitbit_token")
    fun getFitbit(
        @Query("user_id") userId: String
    ): Observable<BaseRespondResult<BaseSingleBean<FitbitToken>>>

    /**
     * openFitbit sends a body built by the caller. closeFitbit takes none, so Retrofit posts it
     * with an empty body.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/api/v4/fitbits/open_fitbit")
    fun openFitbit(
        @Body body: RequestBody
    ): Observable<BaseStateResult>


    /**
     * 关闭Fitbit
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/api/v4/fitbits/close_fitbit")
    fun closeFitbit(
    ): Observable<BaseStateResult>



}
