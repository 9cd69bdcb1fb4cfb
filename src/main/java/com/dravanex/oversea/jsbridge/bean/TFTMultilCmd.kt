/*
 * Holds one display command whose fields Gson reads and writes under snake_case keys, and which is
 * Parcelable so it can travel in Android bundles and intents.
 */
package com.dravanex.oversea.jsbridge.bean

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * In Kotlin construction, power, totalStep, currentStep and rmp default to 0, while modeType,
 * iconIndex, time and lcdMode must always be given.
 */
@Parcelize
data class TFTMultilCmd(
    @SerializedName("mode_type")
    var modeType: Int,
    @SerializedName("icon_index")
    var iconIndex: Int,
    @SerializedName("time")
    var time: Int,
    @SerializedName("power")
    var power: Int = 0,
    @SerializedName("total_step")
    var totalStep: Int = 0,
    @SerializedName("current_step")
    var currentStep: Int = 0,
    @SerializedName("lcd_mode")
    var lcdMode: Int,
    @SerializedName("rmp")
    var rmp: Int = 0,
) : Parcelable
