/*
 * Carries one measurement result, including systolic, diastolic and pulse values, which Gson maps
 * to snake_case JSON keys; mac has no @SerializedName, so its JSON key is the property name
 * itself.
 */
package com.dravanex.oversea.jsbridge.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcel code from the constructor properties, so a field added to the
 * constructor is parceled with no extra code.
 */
@Parcelize
data class H5ResultTurgoMeasureBean(
    @SerializedName("device_type")
    val deviceType: String,
    @SerializedName("result_state")
    val resultState: Int,
    @SerializedName("time_stamp")
    val timeStamp: Long,
    @SerializedName("scale_name")
    val scaleName: String,
    @SerializedName("internal_model")
    val internalModel: String,
    val mac: String,
    @SerializedName("user_index")
    val userIndex: Int,
    val systolic: Double,
    val diastolic: Double,
    @SerializedName("blood_unit")
    val bloodUnit: Int,
    @SerializedName("blood_status")
    val bloodStatus: Int,
    @SerializedName("blood_standard")
    val bloodStandard: Int,
    val pulse: Int
): Parcelable
