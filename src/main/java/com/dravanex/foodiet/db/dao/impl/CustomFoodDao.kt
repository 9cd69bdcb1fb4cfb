/*
 * Room DAO reading CustomFood rows by food id, by user plus food id, or all together.
 */
package com.dravanex.foodiet.db.dao.impl

import androidx.room.Dao
import androidx.room.Query

import com.dravanex.foodiet.db.dao.BaseDao
import com.dravanex.foodiet.db.entity.CustomFood

@Dao
interface CustomFoodDao: BaseDao<CustomFood> {

    @Query("select * from CustomFood where food_id = :foodId")
    fun queryLocal(foodId: String = ""): List<CustomFood>

    /**
     * Returns null when nothing matches; limit 1 keeps only the first row SQLite yields.
     */
    @Query("select * from CustomFood where user_id = :userId and food_id = :foodId limit 1")
    fun queryById(userId: String, foodId: String): CustomFood?

    @Query("select * from CustomFood")
    fun query(): List<CustomFood>
}
