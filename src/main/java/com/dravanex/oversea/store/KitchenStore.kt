/*
 * Bridges the food module's calls to FoodietService. The calls cover custom foods, paged or
 * incrementally fetched food records, and the "foodiet" sub-module user settings. Writes wrap
 * their lists or settings in a map, turned into JSON with JsonUtils. The settings calls also patch
 * the response before or after standardPreThread, so that callers see a bean tied to the given
 * user or holding the submitted settings.
 */
package com.dravanex.oversea.store

import com.dravanex.oversea.base.net.ApiManager
import com.dravanex.oversea.base.net.entry.BaseLastDataResult
import com.dravanex.oversea.base.net.entry.BaseSingleBean
import com.dravanex.oversea.base.net.entry.BaseSingleList
import com.dravanex.oversea.store.service.FoodietService
import com.dravanex.oversea.user.bean.CustomFoodBean
import com.dravanex.oversea.user.bean.FoodRecordBean
import com.dravanex.oversea.user.bean.FoodietUserBean
import com.dravanex.base.utils.JsonUtils
import io.reactivex.Observable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class KitchenStore : ApiManager<FoodietService>() {

    /**
     * Written as a getter, so each read of createService yields a fresh lambda, and each call of
     * that lambda creates a new proxy from retrofit.
     */
    override val createService: () -> FoodietService
        get() = {
            this.retrofit.create(FoodietService::class.java)
        }

    fun createCustomFood(customFoods: List<CustomFoodBean>)
    : Observable<BaseSingleList<CustomFoodBean>> {
        val map = HashMap<String, Any>()
        map["custom_foods"] = customFoods
        val json = JsonUtils.toJson(map)
        val body = RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), json)
        return service.createCustomFood(body)
            .standardPreThread()
    }

    /**
     * page and size are passed through unchanged; no bounds are checked here.
     */
    fun listCustomFood(page: Int, size: Int)
    : Observable<BaseSingleList<CustomFoodBean>> {
        return service.listCustomFood(page, size)
            .standardPreThread()
    }

    fun listFoodRecord(userId: String, lastFoodRecordId: String, lastUpdatedAt: Long)
    : Observable<BaseLastDataResult<FoodRecordBean>> {
        return service.listFoodRecord(userId, lastFoodRecordId, lastUpdatedAt)
            .standardPreThread()
    }

    fun saveFoodRecord(foodRecords: List<FoodRecordBean>)
    : Observable<BaseSingleList<FoodRecordBean>> {
        val map = HashMap<String, Any>()
        map["food_records"] = foodRecords
        val json = JsonUtils.toJson(map)
        val body = RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), json)
        return service.saveFoodRecord(body)
            .standardPreThread()
    }

    fun showFoodietUserSetting(userId: String)
    : Observable<BaseSingleBean<FoodietUserBean>> {
        // The map step stamps the requested userId onto the returned bean. If result, data or bean
        // is null, the safe calls skip the assignment and the response passes through unchanged.
        return service.showSubModuleSetting(userId, "foodiet")
            .map { result ->
                result?.data?.bean?.userId = userId
                result

            }
            .standardPreThread()
    }

    fun updateFoodietUserSetting(userId: String, foodietUser: FoodietUserBean)
    : Observable<BaseSingleBean<FoodietUserBean>> {
        val map = HashMap<String, Any>()
        map["user_id"] = userId
        // Uses the same "foodiet" type string that showFoodietUserSetting requests.
        map["sub_module_types"] = "foodiet"
        map["foodiet_module_settings"] = foodietUser
        val json = JsonUtils.toJson(map)
        val body = RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), json)
        // The map after standardPreThread replaces the response's bean with the foodietUser that
        // was sent. Subscribers therefore receive the submitted settings rather than any bean the
        // server returned.
        return service.updateSubModuleSetting(body)
            .standardPreThread()
            .map { result ->
                result?.bean = foodietUser
                result
            }
    }



}
