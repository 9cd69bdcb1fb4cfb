/*
 * Declares growth-record endpoints: a GET that lists a user's records from the last updated time
 * and last record id, and a POST that creates records from caller-built JSON.
 */
package com.dravanex.oversea.store.service

import com.dravanex.oversea.base.net.entry.BaseLastDataResult
import com.dravanex.oversea.base.net.entry.BaseRespondResult
import com.dravanex.oversea.base.net.entry.BaseSingleList
import com.dravanex.oversea.user.bean.GrowthRecordDataBean

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface GrowthRecordDataService {
    //获取APP累计数据页面数据
    @GET("/api/v4/growth_records/list_growth_record")
    @Headers("Content-type:application/json;charset=UTF-8")
    fun getGrowthRecordDataList(
        @Query("last_updated_at") lastUpdatedAt: Long,
        @Query("last_growth_record_id") lastId: String,
        @Query("user_id") userId: String
    ): Observable<BaseRespondResult<BaseLastDataResult<GrowthRecordDataBean>>>

    /**
     * Returns the created records as a BaseSingleList of GrowthRecordDataBean, the same bean type
     * that the list call returns inside BaseLastDataResult.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/api/v4/growth_records/create_growth_record")
    fun createGrowthRecordData(
        @Body body: RequestBody
    ): Observable<BaseRespondResult<BaseSingleList<GrowthRecordDataBean>>>
}
