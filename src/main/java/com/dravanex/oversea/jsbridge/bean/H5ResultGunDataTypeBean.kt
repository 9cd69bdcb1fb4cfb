/*
 * Carries one device status record between JSON and Android components: Gson maps each snake_case
 * key to a property, and Parcelable lets the object pass through an Intent or Bundle.
 */
package com.dravanex.oversea.jsbridge.bean

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * Parcelize builds the parceling code from the primary constructor's properties. None of them has
 * a default, so Gson creates the object without running this constructor, and a missing key leaves
 * a String property null.
 */
@Parcelize
data class H5ResultGunDataTypeBean(
    @SerializedName("device_type")  var deviceType: String,
    @SerializedName("scale_name")  var scaleName: String,
    @SerializedName("internal_model")  var internalModel: String,
    @SerializedName("mac")  var mac: String,
    @SerializedName("category") var category: Int,
    @SerializedName("total_time") var totalTime: Int,
    @SerializedName("left_time") var leftTime: Int,
    @SerializedName("rmp") var rmp: Int,
    @SerializedName("power") var power: Int,
    @SerializedName("battery") var battery: Int,
    @SerializedName("mode_type") var modeType: Int,
    @SerializedName("icon_index") var iconIndex: Int,
    @SerializedName("run_state") var runState: Int,
    @SerializedName("total_step") var totalStep: Int,
    @SerializedName("current_step") var currentStep: Int,
    @SerializedName("lcd_mode") var lcdMode: Int): Parcelable
