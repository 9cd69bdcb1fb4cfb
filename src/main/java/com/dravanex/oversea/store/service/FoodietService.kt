/*
 * Declares diet endpoints in two groups: sub-module settings under /api/v4, and custom foods and
 * food records under /foodiet/api/v4. Settings are read per user and sub-module type and written
 * back with the same FoodietUserBean reply. Custom foods are created or fetched a page at a time
 * by page and size. Food records are listed from a last id and timestamp and saved from
 * caller-built JSON.
 */
package com.dravanex.oversea.store.service

import com.dravanex.oversea.base.net.entry.BaseLastDataResult
import com.dravanex.oversea.base.net.entry.BaseRespondResult
import com.dravanex.oversea.base.net.entry.BaseSingleBean
import com.dravanex.oversea.base.net.entry.BaseSingleList
import com.dravanex.oversea.user.bean.CustomFoodBean
import com.dravanex.oversea.user.bean.FoodRecordBean
import com.dravanex.oversea.user.bean.FoodietUserBean

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * listFoodRecord takes its parameters in the order user id, last record id, last updated time,
 * which differs from the other list calls in this package. Both ids are Strings, so a positional
 * swap still compiles but sends each value under the wrong query name.
 */
interface FoodietService {

    @Headers("Content-type:application/json;charset=UTF-8")
    @GET("/api/v4/sub_module_settings/show_sub_module_setting")
    fun showSubModuleSetting(
        @Query("user_id") userId: String,
        @Query("sub_module_type") subModuleType: String
    ): Observable<BaseRespondResult<BaseSingleBean<FoodietUserBean>>>


    /**
     * Replies with the updated setting in the same BaseSingleBean<FoodietUserBean> shape that
     * showSubModuleSetting returns.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/api/v4/sub_module_settings/update_sub_module_setting")
    fun updateSubModuleSetting(
        @Body body: RequestBody
    ): Observable<BaseRespondResult<BaseSingleBean<FoodietUserBean>>>

    /**
     * 创建自定义食物
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/foodiet/api/v4/custom_foods/create_custom_food")
    fun createCustomFood(
        @Body body: RequestBody
    ): Observable<BaseRespondResult<BaseSingleList<CustomFoodBean>>>

    /**
     * 自定义食物列表
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @GET("/foodiet/api/v4/custom_foods/list_custom_food")
    fun listCustomFood(
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Observable<BaseRespondResult<BaseSingleList<CustomFoodBean>>>


    /**
     * 获取食物记录数据
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @GET("/foodiet/api/v4/food_records/list_food_record")
    fun listFoodRecord(
        @Query("user_id") userId: String,
        @Query("last_food_record_id") lastFoodRecordId: String,
        @Query("last_updated_at") lastUpdatedAt: Long
    ): Observable<BaseRespondResult<BaseLastDataResult<FoodRecordBean>>>


    /**
     * 同步食物记录数据
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/foodiet/api/v4/food_records/save_food_record")
    fun saveFoodRecord(
        @Body body: RequestBody
    ): Observable<BaseRespondResult<BaseSingleList<FoodRecordBean>>>
}
