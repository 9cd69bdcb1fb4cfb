/*
 * Holds a user's drinking-water reminder settings: the capacity unit, two reminder on/off flags
 * and an upload marker. They are mapped to Gson keys and are Parcelable. toEntity copies them into
 * a new greenDAO DrinkWaterSetting, and toBean converts one back.
 */
package com.dravanex.oversea.user.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.dravanex.greendao.table.DrinkWaterSetting
import kotlinx.android.parcel.Parcelize

@Parcelize
data class DrinkWaterSettingBean(
  @SerializedName("user_id") var userId: String = "",

  /** 默认是毫升,1毫升, 2液体盎司, 3美制量杯 */
  @SerializedName("capacity_unit")
  var capacityUnit: Int = 1,

  /** 是否开启饮水提醒 0关闭 1开启 */
  @SerializedName("open_drink_water_reminder_flag")
  var openDrinkWaterReminderFlag: Int = 0,

  /** 是否达到目标时自动关闭提醒 0关闭 1开启 */
  @SerializedName("reach_goal_close_reminder_flag")
  var reachGoalCloseReminderFlag: Int = 1,

  @SerializedName("is_upload")
  var isUpload: Int = 0
) : Parcelable {

  /**
   * Only these five fields are set on the new entity, and any other entity fields keep what the
   * no-argument constructor gives them.
   */
  fun toEntity(): DrinkWaterSetting {
    val bean = DrinkWaterSetting()
    bean.userId = userId
    bean.capacityUnit = capacityUnit
    bean.openDrinkWaterReminderFlag = openDrinkWaterReminderFlag
    bean.reachGoalCloseReminderFlag = reachGoalCloseReminderFlag
    bean.isUpload = isUpload
    return bean
  }

  companion object{
    /**
     * A null row gives null rather than a default bean, so callers must handle missing settings
     * themselves. A null userId becomes an empty string.
     */
    fun toBean(bean: DrinkWaterSetting?): DrinkWaterSettingBean? {
      return bean?.let {
        DrinkWaterSettingBean(
          userId = bean.userId ?: "",
          capacityUnit = bean.capacityUnit,
          openDrinkWaterReminderFlag = bean.openDrinkWaterReminderFlag,
          reachGoalCloseReminderFlag = bean.reachGoalCloseReminderFlag,
          isUpload = bean.isUpload
        )
      }
    }
  }
}
