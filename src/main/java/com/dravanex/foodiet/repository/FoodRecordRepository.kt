/*
 * Wraps the food record DAO with saving, deleting, querying and tourist-to-registered user
 * migration. Saves and deletes launch fire-and-forget coroutines on Dispatchers.IO and return
 * their Job. fetchByDate, fetchByRecordId and fetchLocal block the caller until the IO query
 * returns. The other reads and the migration call the DAO directly on the caller's thread. Records
 * are matched per user either by localId or by recordId.
 */
package com.dravanex.foodiet.repository

import android.os.Build
import androidx.annotation.RequiresApi
import com.dravanex.foodiet.db.FoodietDBInstance
import com.dravanex.foodiet.db.entity.CalorieGoal
import com.dravanex.foodiet.db.entity.FoodRecord
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

object FoodRecordRepository {

    /**
     * Fetched from the database instance on first use, not when the object loads.
     */
    private val mDao by lazy { FoodietDBInstance.db.foodRecordDao() }

    private fun save(foodRecord: FoodRecord) = CoroutineScope(Dispatchers.IO).launch {
        // A stored record with the same userId and localId lends its id, so the insert reuses that
        // row's id instead of creating a new one.
        val record = mDao.queryByLocalId(foodRecord.userId, foodRecord.localId)
        if (record != null) {
            foodRecord.id = record.id
        }
        mDao.insert(foodRecord)
    }


    fun save(foodRecords: List<FoodRecord>) = CoroutineScope(Dispatchers.IO).launch {
        // Each save runs in its own scope, so the returned Job completes once every per-record
        // save is launched, not when the writes finish.
        foodRecords.map {
            save(it)
        }
    }

    fun touristToRegister(userIdMap: Map<String, String>) {
        val set = userIdMap.entries
        set.forEach {
            // The key is the tourist id and the value the registered id; migrate takes them in the
            // reverse order.
            val (touristUserId, userId) = it
            mDao.migrate(userId, touristUserId)
        }
    }

    fun fetchByDate(
        userId: String,
        startDate: Long? = null,
        endDate: Long? = null
    ): List<FoodRecord> = runBlocking(Dispatchers.IO) {
        // -1 is mapped to null, so fetchByDate(u, -1L, 5000L) queries with start null and end
        // 5000L.
        val start = if (startDate == -1L) null else startDate
        val end = if (endDate == -1L) null else endDate
        mDao.query(userId, start, end)
    }

    fun deleteByLocalIds(userId: String, localIds: List<String>) =
        CoroutineScope(Dispatchers.IO).launch {
            localIds.forEach {
                val foodRecord = mDao.queryByLocalId(userId, it)
                // A localId with no stored record is skipped without error.
                if (foodRecord != null) {
                    mDao.delete(foodRecord)
                }
            }
        }

    internal fun fetchByRecordId(userId: String, recordId: String): FoodRecord? = runBlocking(Dispatchers.IO) {
        mDao.queryByRecordId(userId, recordId)
    }

    fun deleteByRecordIds(userId: String, recordIds: List<String>) =
        CoroutineScope(Dispatchers.IO).launch {
            recordIds.forEach {
                // fetchByRecordId uses runBlocking, so each lookup holds the current IO thread
                // until it returns.
                val foodRecord = fetchByRecordId(userId, it)
                if (foodRecord != null) {
                    mDao.delete(foodRecord)
                }
            }
        }

    fun fetchFoodRecord(foodRecordId: String): FoodRecord? {
        return mDao.query(foodRecordId)
    }

    fun getFirstRecord(userId: String): FoodRecord? {
        return mDao.getFirstRecord(userId)
    }

    fun fetchLocal(): List<FoodRecord> = runBlocking(Dispatchers.IO) {
        mDao.queryLocal()
    }

    fun fetchNotUploadFitbitFoodRecords(userId: String): List<FoodRecord> {
        return mDao.queryNotUploadFitbit(userId)
    }

    fun fetchFoodRecords(userIds: List<String>): List<FoodRecord> {
        return mDao.queryByUserIds(userIds)
    }


    fun count(userId: String): Int {
        return mDao.count(userId)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun getGoalFromRecord(userId: String, date: Long): CalorieGoal? {
        // Passes null as the middle argument; a matched record's recordDate becomes setGoalDate.
        val result = mDao.queryForCalorieGoal(userId, null, date)
        return if (result != null) {
            CalorieGoal(
                userId = userId,
                shapeGoal = result.shapeGoal,
                exerciseState = result.exerciseState,
                customCalorieFlag = result.customCalorieFlag,
                setGoalDate = result.recordDate,
                targetEnergy = result.targetEnergy,
                targetProtein = result.targetProtein,
                targetFat = result.targetFat,
                targetCarbohydrate = result.targetCarbohydrate,
                currentWeight = result.currentWeight
            )
        } else {
            null
        }
    }
}
