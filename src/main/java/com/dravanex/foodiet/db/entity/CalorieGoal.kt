/*
 * Room entity, also mapped for Gson by the same snake_case names, holding one calorie and
 * macronutrient goal per user; user_id is the primary key, so inserting again through BaseDao
 * replaces the old row.
 */
package com.dravanex.foodiet.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.google.gson.annotations.SerializedName

/**
 * status defaults to 0 in Kotlin and in the column; CalorieGoalDao.queryLocalCalorieGoals picks
 * rows with status 0 or null, so a new goal counts as local until status changes.
 */
@Entity
data class CalorieGoal constructor(
    @PrimaryKey @ColumnInfo(name = "user_id") @SerializedName("user_id") var userId: String, //用户id
    @ColumnInfo(name = "shape_goal") @SerializedName("shape_goal") var shapeGoal: Int, //塑身目标
    @ColumnInfo(name = "exercise_state") @SerializedName("exercise_state") var exerciseState: Int, // 运动状态
    @ColumnInfo(name = "custom_calorie_flag") @SerializedName("custom_calorie_flag") var customCalorieFlag: Int, //自定义能量
    @ColumnInfo(name = "set_goal_date") @SerializedName("set_goal_date") var setGoalDate: String, //设置目标的日期
    @ColumnInfo(name = "target_energy") @SerializedName("target_energy") var targetEnergy: Double, //用户设置的能量上线，单位kcal
    @ColumnInfo(name = "target_protein") @SerializedName("target_protein") var targetProtein: Double,//目标蛋白质
    @ColumnInfo(name = "target_fat") @SerializedName("target_fat") var targetFat: Double, //目标脂肪
    @ColumnInfo(name = "target_carbohydrate") @SerializedName("target_carbohydrate") var targetCarbohydrate: Double, // 目标碳水化合物
    @ColumnInfo(name = "current_weight") @SerializedName("current_weight") var currentWeight: Double, // 当时的体重
    @ColumnInfo(defaultValue = "0", name = "status") @SerializedName("status") var status: Int = 0, //是否是本地的,0:本地
)
