package com.dravanex.oversea.store.service

import com.dravanex.greendao.table.PregnancyRecord
import com.dravanex.oversea.base.net.entry.BaseRespondResult
import com.dravanex.oversea.base.net.entry.BaseSingleList
import com.dravanex.oversea.base.net.entry.BaseStateResult
import com.dravanex.oversea.user.bean.OnSubUserBean
import com.dravanex.oversea.user.bean.PrimaryUser
import com.google.gson.JsonObject
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import java.util.HashMap

/**
 * User, sub-user and common settings, log upload and pregnancy records (UserSettingStore).
 * The cloud paths are not in the tree: the pregnancy ones follow the local API's names
 * (/api/v1/pregnancy_records/...), the others the api/v4/<resource>/<verb> form of the other
 * services; the replacement server has to answer these.
 */
interface UserSettingService {
    /**
     * The paths have no leading "/", so Retrofit appends them to baseUrl's own path instead of to
     * its host.
     */
    @GET("api/v4/users/show_primary_user")
    fun getPrimaryUser(): Observable<BaseRespondResult<PrimaryUser>>

    @GET("api/v4/common_settings/show_common_setting")
    fun fetchCommonSetting(): Observable<BaseRespondResult<JsonObject>>

    @GET("api/v4/users/list_sub_user")
    fun fetchSubUserList(): Observable<BaseRespondResult<OnSubUserBean>>

    /**
     * Both query parameters are always sent. The answer is read as a loose map.
     */
    @GET("api/v4/app_settings/show_app_setting")
    fun showAppSetting(
        @Query("app_id") appId: String,
        @Query("register_area_code") registerAreaCode: String
    ): Observable<BaseRespondResult<HashMap<String, Any>>>

    /**
     * The header declares JSON. The RequestBody has to hold JSON text already, because no
     * converter writes it.
     */
    @POST("api/v4/common_settings/update_common_setting")
    @Headers("Content-type:application/json;charset=UTF-8")
    fun updateCommonSetting(@Body body: RequestBody): Observable<BaseStateResult>

    @POST("api/v4/user_settings/update_user_setting")
    @Headers("Content-type:application/json;charset=UTF-8")
    fun updateUserSetting(@Body body: RequestBody): Observable<BaseStateResult>

    @POST("api/v4/users/update_user_info")
    @Headers("Content-type:application/json;charset=UTF-8")
    fun updateUserInfo(@Body body: RequestBody): Observable<BaseStateResult>

    @POST("api/v4/users/update_sub_user_info")
    @Headers("Content-type:application/json;charset=UTF-8")
    fun updateSubUserInfo(@Body body: RequestBody): Observable<BaseStateResult>

    @POST("api/v4/logs/upload_log")
    @Headers("Content-type:application/json;charset=UTF-8")
    fun uploadLog(@Body body: RequestBody): Observable<BaseStateResult>

    /**
     * Sent without a body.
     */
    @POST("api/v4/users/tourist_register_finish_migration")
    fun touristRegisterFinishMigration(): Observable<BaseStateResult>

    /**
     * The server answers with the stored records as a single list.
     */
    @POST("api/v4/pregnancy_records")
    @Headers("Content-type:application/json;charset=UTF-8")
    fun syncPregnancyRecord(@Body body: RequestBody): Observable<BaseRespondResult<BaseSingleList<PregnancyRecord>>>

    /**
     * Records of the one user named by user_id.
     */
    @GET("api/v4/pregnancy_records/list_pregnancy_record")
    fun listPregnancyRecord(@Query("user_id") userId: String): Observable<BaseRespondResult<BaseSingleList<PregnancyRecord>>>
}
