/*
 * Holds two Gson-mapped flags for eight-electrode measurement, where 1 means enabled and the
 * default is 0.
 */
package com.dravanex.oversea.user.bean

import com.google.gson.annotations.SerializedName

data class EightV2SettingsBean(
  // 是否支持八电极 1 支持
  @SerializedName("enable_eight_v2")
  var enableEightV2: Int = 0,
  // 是否启用八电极来进行测量 1 支持
  @SerializedName("enable_use_eight_v2")
  var enableUseEightV2: Int = 0,
)
