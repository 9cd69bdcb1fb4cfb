/*
 * Holds a user's diet profile and nutrition targets. Gson reads it from JSON through the
 * @SerializedName keys, and Android passes it between components as a Parcelable. writeToParcel
 * and the Parcel constructor share one fixed field order, and CREATOR rebuilds instances from that
 * order.
 */
package com.dravanex.oversea.user.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class FoodietUserBean() : Parcelable {

    @SerializedName("user_id")
    var userId = ""

    @SerializedName("country")
    var country = ""

    @SerializedName(value = "set_goal_date")
    var setGoalDate = ""

    /**
     * Gson reads this from either "energy_unit" or "unit", taking the last one present if both
     * appear. It always writes the value back as "energy_unit".
     */
    @SerializedName(value = "energy_unit", alternate = arrayOf("unit"))
    var energyUnit = 0

    @SerializedName("status")
    var status = 0

    @SerializedName("shape_goal")
    var shapeGoal = 0

    @SerializedName("exercise_state")
    var exerciseState = 0

    @SerializedName("custom_calorie_flag")
    var customCalorieFlag = 0

    @SerializedName("target_energy")
    var targetEnergy = 0.0

    @SerializedName("target_protein")
    var targetProtein = 0.0

    @SerializedName("target_fat")
    var targetFat = 0.0

    @SerializedName("target_carbohydrate")
    var targetCarbohydrate = 0.0

    @SerializedName("current_weight")
    var currentWeight = 0.0

    override fun describeContents(): Int {
        return 0
    }

    /**
     * setGoalDate is written after the five ints although it is declared third. The constructor
     * reads it at the same position, so both methods must be edited together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(userId)
        dest.writeString(country)
        dest.writeInt(energyUnit)
        dest.writeInt(status)
        dest.writeInt(shapeGoal)
        dest.writeInt(exerciseState)
        dest.writeInt(customCalorieFlag)
        dest.writeString(setGoalDate)
        dest.writeDouble(targetEnergy)
        dest.writeDouble(targetProtein)
        dest.writeDouble(targetFat)
        dest.writeDouble(targetCarbohydrate)
        dest.writeDouble(currentWeight)
    }

    constructor(parcel: Parcel) : this() {
        userId = parcel.readString() ?: ""
        country = parcel.readString() ?: ""
        energyUnit = parcel.readInt()
        status = parcel.readInt()
        shapeGoal = parcel.readInt()
        exerciseState = parcel.readInt()
        customCalorieFlag = parcel.readInt()
        setGoalDate = parcel.readString() ?: ""
        // Each Double must be read with readDouble to match writeDouble; reading one as a float
        // would misalign every value after it.
        targetEnergy = parcel.readDouble()
        targetProtein = parcel.readDouble()
        targetFat = parcel.readDouble()
        targetCarbohydrate = parcel.readDouble()
        currentWeight = parcel.readDouble()
    }

    companion object CREATOR : Parcelable.Creator<FoodietUserBean> {
        override fun createFromParcel(parcel: Parcel): FoodietUserBean {
            return FoodietUserBean(parcel)
        }

        override fun newArray(size: Int): Array<FoodietUserBean?> {
            return arrayOfNulls(size)
        }
    }
}
