/*
 * Declares the two device-user calls that DeviceUserStore wraps: a GET that lists the users for a
 * MAC and a POST that saves them.
 */
package com.dravanex.oversea.store.service

import com.dravanex.greendao.table.DeviceUser
import com.dravanex.oversea.base.net.entry.BaseRespondResult
import com.dravanex.oversea.base.net.entry.BaseSingleList
import com.dravanex.oversea.base.net.entry.BaseStateResult

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface DeviceUserService {

    @GET("/api/v4/device_users/list_device_user")
    fun fetchDeviceUserList(
        @Query("mac") mac: String
    ): Observable<BaseRespondResult<BaseSingleList<DeviceUser>>>


    @POST("/api/v4/device_users/save_device_user")
    fun savaDeviceUserList(
        @Body body: RequestBody
    ): Observable<BaseStateResult>

}
