/*
 * Room DAO for FoodietUser rows: lookup by one or several user ids, listing all, and moving a user
 * to a new id.
 */
package com.dravanex.foodiet.db.dao.impl

import androidx.room.Dao
import androidx.room.Query

import com.dravanex.foodiet.db.dao.BaseDao
import com.dravanex.foodiet.db.entity.FoodietUser

@Dao
interface FoodietUserDao : BaseDao<FoodietUser> {

    @Query("select * from FoodietUser where user_id = :userId limit 1")
    fun queryById(userId: String): FoodietUser?

    @Query("select * from FoodietUser where user_id in (:userIds)")
    fun queryByUserIds(userIds: List<String>): List<FoodietUser>

    /**
     * Besides changing the id, migrate resets status to 0 on the moved rows.
     */
    @Query("update FoodietUser set user_id = :newUserId, status = 0 where user_id = :oldUserId")
    fun migrate(newUserId: String, oldUserId: String)

    @Query("select * from FoodietUser")
    fun queryAll(): List<FoodietUser>
}
