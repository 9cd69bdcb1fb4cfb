/*
 * Reads and writes calorie goals through a DAO taken from the shared database instance.
 * getGoalByDate applies a date rule on top of the per-user lookup. touristToRegister moves stored
 * goals from one set of user ids to another.
 */
package com.dravanex.foodiet.repository

import android.os.Build
import androidx.annotation.RequiresApi

import com.dravanex.foodiet.db.FoodietDBInstance
import com.dravanex.foodiet.db.dao.impl.CalorieGoalDao
import com.dravanex.foodiet.db.entity.CalorieGoal

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter

object CalorieGoalRepository {
    /**
     * lazy delays reading FoodietDBInstance.db until a method here is first called.
     */
    private val mDao: CalorieGoalDao by lazy { FoodietDBInstance.db.calorieGoalDao() }

    fun getGoalByUserId(userId: String): CalorieGoal? {
        return mDao.queryGoalById(userId)
    }

    @RequiresApi(Build.VERSION_CODES.O)
     fun getGoalByDate(userId: String, date: Long): CalorieGoal? {
        // Returns the user's goal only if the goal was set on or before the given day, and null
        // otherwise.
        val calorieGoal = getGoalByUserId(userId) ?: return null
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")

        if (calorieGoal.setGoalDate.isEmpty()) return null //设置日期不存在

        // parse throws DateTimeParseException if setGoalDate is not in yyyy-MM-dd form.
        val setDate = LocalDate.parse(calorieGoal.setGoalDate, formatter)
        // date is in epoch seconds and is converted to a day in the system default zone. A goal
        // set on that same day is returned, while one set a day later gives null.
        val insertDate = Instant.ofEpochSecond(date).atZone(ZoneId.systemDefault()).toLocalDate()

        if (setDate.isAfter(insertDate)) return null; //设置时间在添加时间之后

        return calorieGoal
    }

    fun sava(goal: CalorieGoal) {
        mDao.insert(goal)
    }

    /**
     * 游客/离线账号注册成功后，迁移游客/离线账号数据
     * @param userIdMap map: oldId->newId
     */
    fun touristToRegister(userIdMap: Map<String, String>) {
        // migrate receives each entry's value first and its key second.
        userIdMap.forEach {
            it.let { entry ->
                mDao.migrate(entry.value, entry.key)
            }
        }
    }

    fun fetCalorieGoals(userIds: List<String>): List<CalorieGoal> {
        return mDao.queryByUserIds(userIds)
    }
}
