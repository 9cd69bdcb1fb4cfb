/*
 * Room DAO for CalorieGoal rows keyed by user_id, with lookups by one or several users, selection
 * of local rows and reassignment of goals to another user id.
 */
package com.dravanex.foodiet.db.dao.impl

import androidx.room.Dao
import androidx.room.Query

import com.dravanex.foodiet.db.dao.BaseDao
import com.dravanex.foodiet.db.entity.CalorieGoal

@Dao
interface CalorieGoalDao : BaseDao<CalorieGoal> {

    /**
     * user_id is the primary key, so at most one row matches.
     */
    @Query("select * from CalorieGoal where user_id=:userId ")
    fun queryGoalById(userId: String): CalorieGoal?

    @Query("select * from CalorieGoal where (status is null or status = 0) and user_id = :userId")
    fun queryLocalCalorieGoals(userId: String): List<CalorieGoal>

    @Query("update CalorieGoal set user_id = :newUserId where user_id = :oldUserId")
    fun migrate(newUserId: String, oldUserId: String)

    @Query("select * from CalorieGoal where user_id in (:userIds)")
    fun queryByUserIds(userIds: List<String>): List<CalorieGoal>
}
