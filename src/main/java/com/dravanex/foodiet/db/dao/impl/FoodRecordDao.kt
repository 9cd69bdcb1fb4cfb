/*
 * Room DAO for a user's FoodRecord rows: timestamp range queries, counts, the earliest record,
 * lookups by local or server id, user-id migration and the newest day not yet sent to Fitbit.
 * queryLocal treats rows whose food_record_id is empty or null as not yet stored remotely.
 */
package com.dravanex.foodiet.db.dao.impl

import androidx.room.Dao
import androidx.room.Query

import com.dravanex.foodiet.db.dao.BaseDao
import com.dravanex.foodiet.db.entity.FoodRecord

@Dao
interface FoodRecordDao: BaseDao<FoodRecord> {

    /**
     * A null bound falls back to the row's own timestamp, so that side of the range is open; with
     * both bounds null, every row of the user is returned.
     */
    @Query("select * from FoodRecord where user_id = :userId and timestamp >= ifnull(:startDate, timestamp) and timestamp <= ifnull(:endDate, timestamp)")
    fun query(userId: String, startDate: Long?, endDate: Long?): List<FoodRecord>

    @Query("select count() from FoodRecord where user_id = :userId")
    fun count(userId: String): Int

    @Query("select * from FoodRecord where user_id = :userId order by timestamp asc limit 1")
    fun getFirstRecord(userId: String): FoodRecord?

    @Query("select * from FoodRecord where user_id = :userId and timestamp >= ifnull(:startDate, timestamp) and timestamp <= ifnull(:endDate, timestamp) and target_energy!=0 order by record_date desc limit 1")
    fun queryForCalorieGoal(userId: String, startDate: Long?, endDate: Long?): FoodRecord?

    @Query("select * from FoodRecord where food_record_id = '' or food_record_id is null")
    fun queryLocal(): List<FoodRecord>

    @Query("select * from FoodRecord where user_id = :userId and local_id = :localId limit 1")
    fun queryByLocalId(userId: String, localId: String): FoodRecord?

    @Query("select * from FoodRecord where user_id = :userId and food_record_id = :foodRecordId limit 1")
    fun queryByRecordId(userId: String, foodRecordId: String): FoodRecord?

    @Query("update FoodRecord set user_id = :newUserId, status = 0 where user_id = :oldUserId")
    fun migrate(newUserId: String, oldUserId: String)

    @Query("select * from FoodRecord where user_id in (:userIds)")
    fun queryByUserIds(userIds: List<String>): List<FoodRecord>

    /**
     * The subquery picks the latest record_date that has any row with is_syn_fitbit = 0; the outer
     * query then returns all of the user's records on that date, including ones already synced.
     */
    @Query("select * from FoodRecord where user_id = :userId and record_date in (select record_date from FoodRecord where user_id = :userId and is_syn_fitbit = 0 group by record_date order by record_date desc limit 1)")
    fun queryNotUploadFitbit(userId: String): List<FoodRecord>

    @Query("select * from FoodRecord where food_record_id = :foodRecordId limit 1")
    fun query(foodRecordId: String): FoodRecord?
}
