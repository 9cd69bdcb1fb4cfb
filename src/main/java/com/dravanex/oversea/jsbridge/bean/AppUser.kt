package com.dravanex.oversea.jsbridge.bean

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * 用户信息
 */
@Parcelize
data class AppUser(
    val birthday: String, //	生日
    val gender: Int,//性别
    val index: Int, //人员索引
    val height: Double, //身高
    @SerializedName("person_type")
    val personType: Int //人员类型
) : Parcelable {
}
