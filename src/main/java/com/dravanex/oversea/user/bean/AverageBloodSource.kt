/*
 * Carries systolic and diastolic values, pulse and an integer time stamp, mapped from JSON keys by
 * Gson and made Parcelable through @Parcelize.
 */
package com.dravanex.oversea.user.bean

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import android.os.Parcelable

@Parcelize
data class AverageBloodSource(
    @SerializedName("systolic")
    private val systolic: Double,
    @SerializedName("diastolic")
    private val diastolic:  Double,
    @SerializedName("time_stamp")
    private val timeStamp: Int,
    @SerializedName("pulse")
    private val pulse: Int
) : Parcelable
