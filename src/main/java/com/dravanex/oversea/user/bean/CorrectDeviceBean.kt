/*
 * Holds one scale device's settings as read from JSON by Gson, each property bound to a snake_case
 * key through @SerializedName. It is Parcelable so it can travel in an Intent or Bundle. Weight
 * limits and range are kept as strings, the flags as integers and the precision as a double.
 */
package com.dravanex.oversea.user.bean

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
class CorrectDeviceBean(
    @SerializedName("mac")
    var mac: String,

    @SerializedName("scale_name")
    var scaleName: String,

    @SerializedName("internal_model")
    var internalModel: String,

    @SerializedName("weight_min")
    var weightMin: String,

    @SerializedName("weight_max")
    var weightMax: String,

    @SerializedName("weight_scope")
    var weightScope: String,

    @SerializedName("battery_type")
    var batteryType: Int,

    @SerializedName("heart_rate_flag")
    var heartRateFlag: Int,

    @SerializedName("weight_precision")
    var weightPrecision: Double,

    @SerializedName("fix_kg_unit_flag")
    var fixKgUnitFlag: Int,

    @SerializedName("display_temperature_flag")
    var displayTemperatureFlag: Int,

    @SerializedName("display_indicator")
    var displayIndicator: Int,

    @SerializedName("indicator_value_display_type")
    var indicatorValueDisplayType: Int,

    @SerializedName("finish_write_model_popup_flag")
    var finishWriteModelPopupFlag: Int
) : Parcelable
