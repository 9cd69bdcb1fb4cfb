/*
 * Declares girth endpoints: listing a user's girth records from a last timestamp and id, creating
 * records, and reading, updating or remarking custom girth entries. The record calls use
 * GirthDataResult, while the custom-girth calls use GirthCustomBean.
 */
package com.dravanex.oversea.store.service

import com.dravanex.oversea.base.net.entry.BaseLastDataResult
import com.dravanex.oversea.base.net.entry.BaseRespondResult
import com.dravanex.oversea.base.net.entry.BaseSingleList
import com.dravanex.oversea.base.net.entry.BaseStateResult
import com.dravanex.oversea.base.net.entry.GirthDataResult
import com.dravanex.oversea.user.bean.GirthCustomBean

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The GET calls in this interface also set a JSON content-type header even though they send no
 * body. getGirthCustom needs only the user id.
 */
interface GirthDataService {
    //获取APP维度数据
    @GET("/api/v4/girths/list_girth")
    @Headers("Content-type:application/json;charset=UTF-8")
    fun getGirthDataList(
        @Query("last_updated_at") lastUpdatedAt: Long,
        @Query("last_girth_id") lastId: String,
        @Query("user_id") userId: String
    ): Observable<BaseRespondResult<BaseLastDataResult<GirthDataResult>>>


    /**
     * 添加维度
     */
    @POST("/api/v4/girths/update_custom_girth")
    @Headers("Content-type:application/json;charset=UTF-8")
    fun updateGirthCustom(
        @Body body: RequestBody
    ): Observable<BaseRespondResult<BaseSingleList<GirthCustomBean>>>

    /**
     * 创建维度记录
     */
    @POST("/api/v4/girths/create_girth")
    @Headers("Content-type:application/json;charset=UTF-8")
    fun createGirthData(
        @Body body: RequestBody
    ): Observable<BaseRespondResult<BaseSingleList<GirthDataResult>>>


    /**
     * 维度列表
     */
    @GET("/api/v4/girths/list_custom_girth")
    @Headers("Content-type:application/json;charset=UTF-8")
    fun getGirthCustom(
        @Query("user_id") userId: String
    ): Observable<BaseRespondResult<BaseSingleList<GirthCustomBean>>>

    /**
     * Replies with BaseStateResult only, so the caller gets no updated record back.
     */
    @POST("/api/v4/girths/remark_girth")
    @Headers("Content-type:application/json;charset=UTF-8")
    fun remarkGirth(
        @Body body: RequestBody
    ): Observable<BaseStateResult>
}
