/*
 * A smaller device status record with the same JSON and Parcelable role, holding six fields.
 */
package com.dravanex.oversea.jsbridge.bean

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * Its keys match the larger bean's shared keys, and Gson skips unknown keys by default, so either
 * class can read one JSON payload.
 */
@Parcelize
data class H5ResultGunJ2DataTypeBean(
    @SerializedName("device_type")  var deviceType: String,
    @SerializedName("category") var category: Int,
    @SerializedName("battery") var battery: Int,
    @SerializedName("run_state")  var runState: Int,
    @SerializedName("gear") var gear: Int,
    @SerializedName("left_time")var leftTime: Int): Parcelable
