/*
 * Carries a device's identity fields plus an integer action type, with Gson key names from
 * @SerializedName and Parcelable support for passing the object through an Intent or Bundle.
 */
package com.dravanex.oversea.jsbridge.bean

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
data class H5ResultTFTActionDataTypeBean(
    @SerializedName("device_type")
    var deviceType: String,
    @SerializedName("scale_name")
    var scaleName: String,
    @SerializedName("internal_model")
    var internalModel: String,
    @SerializedName("mac")
    var mac: String,
    @SerializedName("category")
    var category: Int,
    @SerializedName("action_type")
    var actionType: Int
): Parcelable
