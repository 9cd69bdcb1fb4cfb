/*
 * Declares the sport, step, custom-sport and sport-setting endpoints, all under the absolute
 * "/foodiet" path. Records flow both ways: local sport and step records are posted and the server
 * returns the saved list, while pulls page by a last updated time and id, a last record date, or a
 * last sport id with a page size.
 */
package com.dravanex.oversea.store.service

import com.google.gson.JsonElement
import com.dravanex.oversea.base.net.entry.BaseLastDataResult
import com.dravanex.oversea.base.net.entry.BaseRespondResult
import com.dravanex.oversea.base.net.entry.BaseSingleList
import com.dravanex.oversea.base.net.entry.BaseStateResult
import com.dravanex.oversea.user.bean.CustomSportBean
import com.dravanex.oversea.user.bean.HistorySportBean
import com.dravanex.oversea.user.bean.SportRecordBean
import com.dravanex.oversea.user.bean.SportSettingBean
import com.dravanex.oversea.user.bean.StepRecordBean
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface SportService {

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/foodiet/api/v4/sport_records/save_sport_record")
    fun pushLocalSportRecord(@Body body: RequestBody): Observable<BaseRespondResult<BaseSingleList<SportRecordBean>>>

    /**
     * Unlike the rope and measurement pulls, no user_id query is sent here.
     */
    @GET("/foodiet/api/v4/sport_records/list_sport_record")
    @Headers("Content-type:application/json;charset=UTF-8")
    fun pullOriginSportRecord(
        @Query("last_updated_at") lastUpdatedAt: Long,
        @Query("last_sport_record_id") lastSportRecordId: String
    ): Observable<BaseRespondResult<BaseLastDataResult<SportRecordBean>>>

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/foodiet/api/v4/step_records/sync_step_record")
    fun pushLocalStepRecord(
        @Body body: RequestBody
    ): Observable<BaseRespondResult<BaseSingleList<StepRecordBean>>>

    /**
     * Returns a raw JsonElement instead of BaseRespondResult, so the caller must read the response
     * envelope and step data from the JSON tree itself.
     */
    @GET("/foodiet/api/v4/step_records/list_step_record")
    @Headers("Content-type:application/json;charset=UTF-8")
    fun pullOriginStepRecord(@Query("last_record_date") lastRecordDate: String): Observable<JsonElement>


    /**
     * Pages by the last seen sport id plus a size limit, with no update timestamp, the same as
     * listCustomSport below.
     */
    @GET("/foodiet/api/v4/historical_sports/list_historical_sport")
    @Headers("Content-type:application/json;charset=UTF-8")
    fun listHistoricalSport(
        @Query("last_sport_id") lastSportId: String,
        @Query("size") size: Int
    ): Observable<BaseRespondResult<BaseSingleList<HistorySportBean>>>

    @GET("/foodiet/api/v4/custom_sports/list_custom_sport")
    @Headers("Content-type:application/json;charset=UTF-8")
    fun listCustomSport(
        @Query("last_sport_id") lastSportId: String,
        @Query("size") size: Int
    ): Observable<BaseRespondResult<BaseSingleList<CustomSportBean>>>

    @GET("/foodiet/api/v4/sport_settings/show_sport_setting")
    @Headers("Content-type:application/json;charset=UTF-8")
    fun showSportSetting(): Observable<BaseRespondResult<SportSettingBean>>

    /**
     * Settings are read through showSportSetting and written here; the write returns only a
     * status, not the updated SportSettingBean.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/foodiet/api/v4/sport_settings/update_sport_setting")
    fun updateSportSetting(@Body body: RequestBody): Observable<BaseStateResult>


    /**
     * Deletion also posts a caller-built body rather than passing the record id as a query.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/foodiet/api/v4/sport_records/delete_sport_record")
    fun deleteSportRecord(@Body body: RequestBody): Observable<BaseStateResult>


}
