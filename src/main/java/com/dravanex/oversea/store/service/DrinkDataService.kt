/*
 * Declares drink-water endpoints: listing a user's drink records from a last timestamp and id,
 * listing drink types, clearing the drink goal, and showing goal and drink information for a user.
 */
package com.dravanex.oversea.store.service

import com.dravanex.oversea.base.net.entry.BaseLastDataResult
import com.dravanex.oversea.base.net.entry.BaseRespondResult
import com.dravanex.oversea.base.net.entry.BaseSingleList
import com.dravanex.oversea.user.bean.DrinkDataBean
import com.dravanex.oversea.user.bean.DrinkTypeSettingsBean
import com.dravanex.oversea.user.bean.DrinkWaterGoalBean

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * listDrinkingType takes no parameters. clearGoal replies with BaseRespondResult<Any>, so callers
 * get an untyped payload. showDrinkGoal sends its userIds string as the single user_id query value
 * and gets back a list of DrinkWaterGoalBean.
 */
interface DrinkDataService {
    //获取APP饮水数据
    @GET("/api/v4/drink_waters/list_drink_water")
    @Headers("Content-type:application/json;charset=UTF-8")
    fun getDrinkDataList(
        @Query("last_updated_at") lastUpdatedAt: Long,
        @Query("last_drink_water_id") lastId: String,
        @Query("user_id") userId: String
    ): Observable<BaseRespondResult<BaseLastDataResult<DrinkDataBean>>>


    /**
     * 饮料项列表
     */
    @GET("/api/v4/drink_water_settings/list_drinking_type")
    @Headers("Content-type:application/json;charset=UTF-8")
    fun listDrinkingType(
    ): Observable<BaseRespondResult<BaseSingleList<DrinkTypeSettingsBean>>>


    /**
     * 重置饮水目标
     */
    @POST("/api/v4/drink_water_goals/clear_goal")
    @Headers("Content-type:application/json;charset=UTF-8")
    fun clearGoal(
        @Body body: RequestBody
    ): Observable<BaseRespondResult<Any>>


    /**
     * 饮水目标及饮水信息
     */
    @GET("/api/v4/drink_water_goals/show_goal")
    @Headers("Content-type:application/json;charset=UTF-8")
    fun showDrinkGoal(
        @Query("user_id") userIds: String
    ): Observable<BaseRespondResult<BaseSingleList<DrinkWaterGoalBean>>>
}
