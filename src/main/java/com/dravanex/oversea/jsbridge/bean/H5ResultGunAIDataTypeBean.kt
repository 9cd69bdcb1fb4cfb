/*
 * Describes a device's reported data, namely type, category, battery, run state, gear, rmp, left
 * time and total time, as a Parcelable data class whose properties Gson binds to snake_case JSON
 * keys.
 */
package com.dravanex.oversea.jsbridge.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class H5ResultGunAIDataTypeBean(
    @SerializedName("device_type")
    var deviceType: String,
    @SerializedName("category")
    var category: Int,
    @SerializedName("battery")
    var battery: Int,
    @SerializedName("run_state")
    var runState: Int,
    @SerializedName("gear")
    var gear: Int,
    @SerializedName("rmp")
    var rmp: Int,
    @SerializedName("left_time")
    var leftTime: Int,
    @SerializedName("total_time")
    var totalTime: Int
) : Parcelable
