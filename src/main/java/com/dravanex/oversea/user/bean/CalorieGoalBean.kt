/*
 * Holds a user's calorie goal: current weight, exercise and shape choices, macro targets, goal
 * date and energy target. Gson maps each field to its snake_case JSON key, and the companion
 * Parceler copies the fields through a Parcel so the object can pass between Android components.
 */
package com.dravanex.oversea.user.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parceler
import kotlinx.android.parcel.Parcelize

@Parcelize
class CalorieGoalBean : Parcelable {
    /**
     * 用户id
     */
    @SerializedName("user_id")
    var userId = ""

    /**
     * 目前体重
     */
    @SerializedName("current_weight")
    var currentWeight = 0.0

    /**
     * 健身
     */
    @SerializedName("exercise_state")
    var exerciseState = 0

    /**
     * 形象
     */
    @SerializedName("shape_goal")
    var shapeGoal = 0

    /**
     * 自定义卡路里
     */
    @SerializedName("custom_calorie_flag")
    var customCalorieFlag = 0

    /**
     * 目标蛋白质
     */
    @SerializedName("target_protein")
    var targetProtein: Double = 0.toDouble()

    /**
     * 目标碳水化合物
     */
    @SerializedName("target_carbohydrate")
    var targetCarbohydrate: Double = 0.toDouble()

    /**
     * 目标脂肪
     */
    @SerializedName("target_fat")
    var targetFat: Double = 0.toDouble()

    /**
     * 设置目标日期
     */
    @SerializedName("set_goal_date")
    var setGoalDate = ""

    /**
     * 目标卡路里
     */
    @SerializedName("target_energy")
    var targetEnergy: Double = 0.toDouble()

    /**
     * Parcel writing and reading are done by hand here, so write and create must keep the same
     * field order and value types.
     */
    companion object : Parceler<CalorieGoalBean> {
        // To add a field, put it at the same position in both methods; otherwise every later read
        // takes the wrong bytes.
        override fun CalorieGoalBean.write(parcel: Parcel, flags: Int) {
            parcel.writeString(userId)
            parcel.writeDouble(currentWeight)
            parcel.writeInt(exerciseState)
            parcel.writeInt(shapeGoal)
            parcel.writeInt(customCalorieFlag)
            parcel.writeDouble(targetProtein)
            parcel.writeDouble(targetCarbohydrate)
            parcel.writeDouble(targetFat)
            parcel.writeString(setGoalDate)
            parcel.writeDouble(targetEnergy)
        }

        // Builds a default instance, then overwrites each field in write's order. For example, the
        // third read is readInt for exerciseState because the third write was
        // writeInt(exerciseState).
        override fun create(parcel: Parcel): CalorieGoalBean = CalorieGoalBean().apply {
            // readString may return null, so this falls back to the empty string the field starts
            // with.
            userId = parcel.readString() ?: ""
            currentWeight = parcel.readDouble()
            exerciseState = parcel.readInt()
            shapeGoal = parcel.readInt()
            customCalorieFlag = parcel.readInt()
            targetProtein = parcel.readDouble()
            targetCarbohydrate = parcel.readDouble()
            targetFat = parcel.readDouble()
            // Same null fallback as userId, so setGoalDate is never null.
            setGoalDate = parcel.readString() ?: ""
            targetEnergy = parcel.readDouble()
        }
    }
}
