/*
 * Declares body-fat calculation endpoints: a GET that lists a user's records from a given
 * timestamp and record id, and three POSTs that record, delete or remark records from caller-built
 * JSON bodies.
 */
package com.dravanex.oversea.store.service

import com.dravanex.oversea.base.net.entry.BaseLastDataResult
import com.dravanex.oversea.base.net.entry.BaseRespondResult
import com.dravanex.oversea.base.net.entry.BaseSingleList
import com.dravanex.oversea.base.net.entry.BaseStateResult
import com.dravanex.oversea.user.bean.BodyfatCalculationDataBean

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * lastId and userId are both Strings, so swapping them at a call site still compiles but sends
 * each value under the other's query name.
 */
interface BodyfatCalculationDataService {
    //获取APP计算数据
    @GET("/api/v4/bodyfat_calculations/list_bodyfat_calculation")
    @Headers("Content-type:application/json;charset=UTF-8")
    fun getBodyfatCalculationDataList(
        @Query("last_updated_at") lastUpdatedAt: Long,
        @Query("last_bodyfat_calculation_id") lastId: String,
        @Query("user_id") userId: String
    ): Observable<BaseRespondResult<BaseLastDataResult<BodyfatCalculationDataBean>>>

    /**
     * Returns the created entries as a BaseSingleList. The delete and remark calls below reply
     * with only a BaseStateResult.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/api/v4/bodyfat_calculations/record_bodyfat_calculation")
    fun createBodyfatCalculationData(
        @Body body: RequestBody
    ): Observable<BaseRespondResult<BaseSingleList<BodyfatCalculationDataBean>>>


    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/api/v4/bodyfat_calculations/delete_bodyfat_calculation")
    fun deleteBodyfatCalculation(
        @Body body: RequestBody
    ): Observable<BaseStateResult>


    /**
     * As with delete, the caller decides the JSON shape of the body; this interface fixes only the
     * path and the JSON content type.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/api/v4/bodyfat_calculations/remark_bodyfat_calculation")
    fun remarkBodyfatCalculation(
        @Body body: RequestBody
    ): Observable<BaseStateResult>
}
