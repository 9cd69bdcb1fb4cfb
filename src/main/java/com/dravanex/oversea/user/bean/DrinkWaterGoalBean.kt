/*
 * Holds one user's daily drinking-water goal record. Gson reads and writes it under snake_case
 * keys, and it can pass between Android components as a Parcelable. toEntity converts it to the
 * greenDAO DrinkWaterGoal row with a null id. fromEntity converts a row back. The bean carries no
 * id, so a round trip loses the row id.
 */
package com.dravanex.oversea.user.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.dravanex.greendao.table.DrinkWaterGoal
import kotlinx.android.parcel.Parcelize

@Parcelize
data class DrinkWaterGoalBean(
  @SerializedName("user_id")
  var userId: String = "",
  @SerializedName("record_date")
  var recordDate: String = "",
  /** 标识饮水目标是否是自定义计算的(默认是自动的) */
  @SerializedName("custom_goal_flag")
  var customGoalFlag: Int = 0,
  @SerializedName("water_weight")
  var waterWeight: Double = 0.0,
  /** 默认是毫升,1毫升, 2液体盎司, 3美制量杯 */
  @SerializedName("capacity_unit")
  var capacityUnit: Int = 1,
  @SerializedName("weight")
  var weight: Double = 0.0,
  @SerializedName("activity_type")
  var activityType: Int = 1,
  @SerializedName("climate_type")
  var climateType: Int = 1,
  @SerializedName("is_upload")
  var isUpload: Int = 0
) : Parcelable {

  /**
   * Arguments go by position, so swapping two fields of the same type, such as waterWeight and
   * weight (both Double), would still compile but store the wrong values.
   */
  fun toEntity(): DrinkWaterGoal {
    // The leading null is the database id, assigned on insert
    return DrinkWaterGoal(
      null,
      userId,
      recordDate,
      customGoalFlag,
      waterWeight,
      capacityUnit,
      weight,
      activityType,
      climateType,
      isUpload
    )
  }

  companion object {

    /**
     * A null userId or recordDate becomes an empty string, and every other column is copied as it
     * is.
     */
    fun fromEntity(entity: DrinkWaterGoal): DrinkWaterGoalBean {
      return DrinkWaterGoalBean(
        userId = entity.userId ?: "",
        recordDate = entity.recordDate ?: "",
        customGoalFlag = entity.customGoalFlag,
        waterWeight = entity.waterWeight,
        capacityUnit = entity.capacityUnit,
        weight = entity.weight,
        activityType = entity.activityType,
        climateType = entity.climateType,
        isUpload = entity.isUpload
      )
    }
  }
}
