/*
 * Declares the blood-pressure endpoints: a GET that lists a user's records, a POST that syncs
 * caller-built JSON, and a GET that lists the users tied to a device MAC. Each call returns an
 * RxJava Observable, so with Retrofit's RxJava adapter no request is made until something
 * subscribes.
 */
package com.dravanex.oversea.store.service

import com.dravanex.oversea.base.net.entry.BaseLastDataResult
import com.dravanex.oversea.base.net.entry.BaseRespondResult
import com.dravanex.oversea.base.net.entry.BaseSingleList
import com.dravanex.oversea.user.bean.BloodDataBean
import com.dravanex.oversea.user.bean.BloodUserBean

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * getBloodDataList takes the last updated time and the id of the last record the caller holds,
 * plus the user id, and returns the records inside BaseLastDataResult. An empty string is still
 * sent, as a blank query value, because Retrofit skips only null values.
 */
interface BloodService {


    /**
     * 获取APP血压数据
     */
    @GET("/api/v4/blood_pressures/list_blood_pressure")
    @Headers("Content-type:application/json;charset=UTF-8")
    fun getBloodDataList(
        @Query("last_updated_at") lastUpdatedAt: Long,
        @Query("last_blood_pressure_id") lastId: String,
        @Query("user_id") userId: String
    ): Observable<BaseRespondResult<BaseLastDataResult<BloodDataBean>>>

    /**
     * 同步血压数据
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/api/v4/blood_pressures/sync_blood_pressure")
    fun uploadBloodData(@Body bloodData: RequestBody): Observable<BaseRespondResult<BaseSingleList<BloodDataBean>>>

    /**
     * 血压用户列表
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @GET("/api/v4/bp_users/list_bp_user")
    fun getBloodUserList(
        @Query("mac") mac: String
    ): Observable<BaseRespondResult<BaseSingleList<BloodUserBean>>>
}
