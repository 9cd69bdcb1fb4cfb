/*
 * Declares device endpoints: listing and creating device binds, fetching the latest device info,
 * saving a Wi-Fi match result, correcting device status and updating a secret key. Every call
 * except the bind list is a POST that carries a caller-built JSON body.
 */
package com.dravanex.oversea.store.service

import com.dravanex.oversea.base.net.entry.BaseRespondResult
import com.dravanex.oversea.base.net.entry.BaseStateResult
import com.dravanex.oversea.base.net.entry.BindDeviceListData
import com.dravanex.oversea.user.bean.OnDeviceInfoBean

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

interface DeviceService {
    /**
     * Takes no parameters and declares no headers, so the request carries only what the client
     * configuration adds.
     */
    @GET("/api/v4/device_binds/list_device_bind")
    fun getBindDeviceList(
    ): Observable<BaseRespondResult<BindDeviceListData>>

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/api/v4/devices/list_latest_devices")
    fun fetchDeviceInfo(
        @Body body: RequestBody
    ): Observable<BaseRespondResult<OnDeviceInfoBean>>

    /**
     * Replies with the same BindDeviceListData type that getBindDeviceList returns.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/api/v4/device_binds/create_device_bind")
    fun addBindDevice(
        @Body body: RequestBody
    ): Observable<BaseRespondResult<BindDeviceListData>>


    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/api/v4/match_wifis/save_match_result")
    fun saveMatchResult(
        @Body body: RequestBody
    ): Observable<BaseStateResult>


    /**
     * This call and the two before it, saveMatchResult and updateSecretKey, return a plain
     * BaseStateResult rather than a typed BaseRespondResult.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/api/v4/device_settings/correct_device_status")
    fun syncCorrectDeviceStatus(
        @Body body: RequestBody
    ): Observable<BaseStateResult>

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/api/v4/device_settings/update_secret_key")
    fun updateSecretKey(
        @Body body: RequestBody
    ): Observable<BaseStateResult>
}
