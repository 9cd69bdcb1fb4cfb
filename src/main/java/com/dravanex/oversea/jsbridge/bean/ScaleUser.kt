/*
 * Scale user profile, made Parcelable by @Parcelize; Gson reads person_type and secret_key, and
 * every field must be supplied.
 */
package com.dravanex.oversea.jsbridge.bean

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
data class ScaleUser(
    val age: Int,
    val gender: Int,
    val index: Int,
    val height: Double,
    @SerializedName("person_type")
    val personType: Int,
    @SerializedName("secret_key")
    val secretKey: Int
) : Parcelable
