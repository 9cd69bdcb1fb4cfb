/*
 * Converts between Gson JSON from the JavaScript layer and the foodiet repositories. Save methods
 * deserialize food records, calorie goals or user settings and hand them to a repository. Fetch
 * methods serialize repository results back to JsonObject, JsonArray or String, and return null
 * when a single lookup finds nothing. touristToRegister moves tourist data to registered ids, and
 * checkTouristRegisterDataSync later reports whether that data is no longer pending locally.
 */
package com.dravanex.foodiet.provider

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.dravanex.base.utils.JsonUtils
import com.dravanex.foodiet.db.entity.CalorieGoal
import com.dravanex.foodiet.db.entity.FoodRecord
import com.dravanex.foodiet.db.entity.FoodietUser
import com.dravanex.foodiet.log.FoodietLog
import com.dravanex.foodiet.repository.CalorieGoalRepository
import com.dravanex.foodiet.repository.FoodRecordRepository
import com.dravanex.foodiet.repository.FoodietUserRepository
import com.yolanda.jsbridgelib.provider.data.JsFoodietDataProvider

@Route(path = "/kitchen/provider/data", group = "foodiet")
class JsFoodietDataProviderImpl : JsFoodietDataProvider {


    /**
     * Nothing to prepare, because every method goes straight to the repositories.
     */
    override fun init(context: Context?) {
    }


    override fun saveFoodRecord(jsonArray: JsonArray) {
        // The TypeToken keeps the generic List<FoodRecord> type, so Gson builds FoodRecord items
        // rather than untyped maps.
        val type = object : TypeToken<List<FoodRecord>>() {}.type
        val list: List<FoodRecord> = JsonUtils.mGson.fromJson(jsonArray, type)
        FoodRecordRepository.save(list)
    }

    override fun fetchFoodRecord(foodRecordId: String): JsonObject? {
        // Returns null for an unknown id instead of serializing a null record.
        val record = FoodRecordRepository.fetchFoodRecord(foodRecordId) ?: return null
        return JsonUtils.toJsonObj(record)
    }

    override fun fetchNotUploadFitbitFoodRecords(userId: String): JsonArray {
        val records = FoodRecordRepository.fetchNotUploadFitbitFoodRecords(userId)
        val type = object : TypeToken<List<FoodRecord>>() {}.type
        // Serializing with the explicit list type and taking asJsonArray gives an empty JSON array
        // when no records match.
        return JsonUtils.mGson.toJsonTree(records, type).asJsonArray
    }


    override fun fetchFoodRecords(userId: String): JsonArray {
        // The single id is wrapped in a list because this repository query takes many ids, which
        // touristToRegister also relies on.
        val records = FoodRecordRepository.fetchFoodRecords(listOf(userId))
        val type = object : TypeToken<List<FoodRecord>>() {}.type
        return JsonUtils.mGson.toJsonTree(records, type).asJsonArray
    }

    override fun fetchLocalFoodRecord(): JsonArray {
        val records = FoodRecordRepository.fetchLocal()
        val type = object : TypeToken<List<FoodRecord>>() {}.type
        return JsonUtils.mGson.toJsonTree(records, type).asJsonArray
    }

    override fun deleteFoodRecord(userId: String, recordIds: List<String>) {
        FoodRecordRepository.deleteByRecordIds(userId, recordIds)
    }


    override fun saveCalorieGoal(json: String) {
        val goal = JsonUtils.jsonToBean(json, CalorieGoal::class.java)
        CalorieGoalRepository.sava(goal)
    }

    override fun fetchCalorieGoal(userId: String): String? {
        val goal = CalorieGoalRepository.getGoalByUserId(userId) ?: return null
        return JsonUtils.toJson(goal)
    }

    override fun saveUserSetting(json: String) {
        val user = JsonUtils.jsonToBean(json, FoodietUser::class.java)
        FoodietUserRepository.save(user)
    }

    override fun fetchUserSetting(userId: String): String? {
        val user = FoodietUserRepository.fetchById(userId) ?: return null
        return JsonUtils.toJson(user)
    }

    /**
     * Keys of userIdMap are tourist ids, so before-counts are read by keys; values are registered
     * ids, so after-counts are read by values. Example: for {"t1" -> "u1"} with 3 records, the log
     * shows t1 size=3 before the move and u1 with its count after. An id with no rows produces no
     * log line, because groupBy only yields ids that are present.
     */
    override fun touristToRegister(userIdMap: Map<String, String>) {
        val before = FoodRecordRepository.fetchFoodRecords(userIdMap.keys.toList())
        before.groupBy { it.userId }.forEach { (userId, records) ->
            FoodietLog.record(
                "TouristToRegister",
                "游客转注册用户迁移前饮食记录数据：userId=$userId, size=${records.size}"
            )
        }
        FoodRecordRepository.touristToRegister(userIdMap)
        val after = FoodRecordRepository.fetchFoodRecords(userIdMap.values.toList())
        after.groupBy { it.userId }.forEach { (userId, records) ->
            FoodietLog.record(
                "TouristToRegister",
                "游客转注册用户迁移后饮食记录数据：userId=$userId, size=${records.size}"
            )
        }

        // Users, and then goals, follow the same order as records: log counts, migrate, log counts
        // again.
        val beforeUsers = FoodietUserRepository.fetchFoodietUsers(userIdMap.keys.toList())
        beforeUsers.groupBy { it.userId }.forEach { (userId, users) ->
            FoodietLog.record(
                "TouristToRegister",
                "游客转注册用户迁移前饮食用户数据：userId=$userId, size=${users.size}"
            )
        }
        FoodietUserRepository.touristToRegister(userIdMap)
        val afterUsers = FoodietUserRepository.fetchFoodietUsers(userIdMap.values.toList())
        afterUsers.groupBy { it.userId }.forEach { (userId, users) ->
            FoodietLog.record(
                "TouristToRegister",
                "游客转注册用户迁移后饮食用户数据：userId=$userId, size=${users.size}"
            )
        }

        val beforeGoals = CalorieGoalRepository.fetCalorieGoals(userIdMap.keys.toList())
        beforeGoals.groupBy { it.userId }.forEach { (userId, goals) ->
            FoodietLog.record(
                "TouristToRegister",
                "游客转注册用户迁移前卡路里目标数据：userId=$userId, size=${goals.size}"
            )
        }
        CalorieGoalRepository.touristToRegister(userIdMap)
        val afterGoals = CalorieGoalRepository.fetCalorieGoals(userIdMap.values.toList())
        afterGoals.groupBy { it.userId }.forEach { (userId, goals) ->
            FoodietLog.record(
                "TouristToRegister",
                "游客转注册用户迁移后卡路里目标数据：userId=$userId, size=${goals.size}"
            )
        }

    }

    /**
     * Returns false at the first check that fails, so later checks and their logs run only after
     * earlier ones pass. Any row still returned by fetchLocal counts as unsynced.
     */
    override fun checkTouristRegisterDataSync(userIds: List<String>): Boolean {
        val records = FoodRecordRepository.fetchLocal()
        if (records.isNotEmpty()) {
            return false
        } else {
            FoodietLog.record("TouristToRegister", "游客转注册[饮食记录]本地迁移数据已同步服务器")
        }
        // 饮食用户
        val foodietUserFlags =
            userIds.map { userId -> FoodietUserRepository.fetchById(userId)?.status == 1 }
        // Every id must have a user with status 1; a missing user gives null, which is not 1, so
        // the check fails. For an empty userIds list, all() is true, so only the local-record
        // check can fail.
        if (!foodietUserFlags.all { it }) {
            return false
        } else {
            FoodietLog.record("TouristToRegister", "游客转注册[饮食用户]本地迁移数据已同步服务器")
        }
        // 卡路里目标
        val calorieGoalFlags =
            userIds.map { userId -> CalorieGoalRepository.getGoalByUserId(userId)?.status == 1 }
        if (!calorieGoalFlags.all { it }) {
            return false
        } else {
            FoodietLog.record("TouristToRegister", "游客转注册[卡路里目标]本地迁移数据已同步服务器")
        }
        return true
    }
}
