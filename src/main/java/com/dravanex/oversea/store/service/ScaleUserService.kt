/*
 * Manages scale users: create, update and delete go out as POSTs with caller-built bodies, and a
 * GET lists the users for the value passed in the mac query.
 */
package com.dravanex.oversea.store.service

import com.dravanex.oversea.base.net.entry.BaseRespondResult
import com.dravanex.oversea.base.net.entry.BaseStateResult
import com.dravanex.oversea.user.bean.OnScaleUserBean
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface ScaleUserService {


    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/api/v4/scale_users/create_scale_user")
    fun createScaleUser(@Body body: RequestBody): Observable<BaseStateResult>


    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/api/v4/scale_users/update_scale_user")
    fun updateScaleUser(@Body body: RequestBody): Observable<BaseStateResult>

    /**
     * Unlike create and update, this call declares no Content-type header, so the request uses the
     * media type the caller set on the RequestBody.
     */
    @POST("/api/v4/scale_users/delete_scale_user")
    fun deleteScaleUser(@Body body: RequestBody): Observable<BaseStateResult>


    @GET("/api/v4/scale_users/list_scale_user")
    fun listScaleUser(@Query("mac") mac: String): Observable<BaseRespondResult<OnScaleUserBean>>
}
