/*
 * Declares an ARouter provider for food and water records, nutrition settings and
 * tourist-to-registered migration, passing data as Gson trees or JSON strings. Defaulted reads
 * return an empty array, null or true, so implementations need only supply the abstract members,
 * and callers must handle those empty results.
 */
package com.yolanda.jsbridgelib.provider.data

import com.alibaba.android.arouter.facade.template.IProvider
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * 食物&饮水 数据服务
 */
interface JsFoodietDataProvider : IProvider {

    /*
    ################  食物  ################
    */
    fun fetchFoodRecords(userId: String): JsonArray {
        return JsonArray()
    }


    fun deleteFoodRecord(userId: String, recordIds: List<String>)

    fun fetchFoodRecord(foodRecordId: String): JsonObject? {
        return null
    }

    fun saveFoodRecord(jsonArray: JsonArray)

    /**
     * 获取本地食物记录
     */
    fun fetchLocalFoodRecord(): JsonArray

    /**
     * The default returns a new empty array rather than null.
     */
    fun fetchNotUploadFitbitFoodRecords(userId: String): JsonArray {
        return JsonArray()
    }

    /*
    ################  营养食谱  ################
    */
    fun saveUserSetting(json: String)

    fun fetchCalorieGoal(userId: String): String?

    fun fetchUserSetting(userId: String): String?

    fun saveCalorieGoal(json: String)

    /*
    ################  游客模式  ################
    */
    fun checkTouristRegisterDataSync(userId: List<String>): Boolean {
        // By default, every tourist list counts as already synced.
        return true
    }

    fun touristToRegister(userIdMap: Map<String, String>) {}
}
