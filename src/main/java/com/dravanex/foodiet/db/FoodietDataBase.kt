package com.dravanex.foodiet.db

import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.RoomDatabase
import com.dravanex.foodiet.db.dao.impl.CalorieGoalDao
import com.dravanex.foodiet.db.dao.impl.CustomFoodDao
import com.dravanex.foodiet.db.dao.impl.FoodRecordDao
import com.dravanex.foodiet.db.dao.impl.FoodietUserDao
import com.dravanex.foodiet.db.entity.CalorieGoal
import com.dravanex.foodiet.db.entity.CustomFood
import com.dravanex.foodiet.db.entity.FoodRecord
import com.dravanex.foodiet.db.entity.FoodietUser

/**
 * The kitchen/diet database (FoodietDataBase_Impl is its generated implementation): version 5,
 * reached from 1 by four auto migrations.
 */
@Database(
    entities = [FoodRecord::class, CustomFood::class, FoodietUser::class, CalorieGoal::class],
    version = 5,
    exportSchema = true,
    autoMigrations = [
        AutoMigration(from = 1, to = 2),
        AutoMigration(from = 2, to = 3),
        AutoMigration(from = 3, to = 4),
        AutoMigration(from = 4, to = 5)
    ]
)
/**
 * Raising version needs a matching AutoMigration for each step, and auto migrations need the
 * exported schema; otherwise upgrades fail.
 */
abstract class FoodietDataBase : RoomDatabase() {
    /**
     * One DAO per entity listed above.
     */
    abstract fun foodRecordDao(): FoodRecordDao
    abstract fun customFoodDao(): CustomFoodDao
    abstract fun foodietUserDao(): FoodietUserDao
    abstract fun calorieGoalDao(): CalorieGoalDao
}
