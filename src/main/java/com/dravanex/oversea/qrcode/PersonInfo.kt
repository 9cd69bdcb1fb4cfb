/*
 * Holds one person's profile as read from or written to JSON through Gson, with each property
 * bound to an explicit key, several of them snake_case, and exposes a computed teenager check
 * based on age.
 */
package com.dravanex.oversea.qrcode

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so any key missing from the JSON simply stays
 * null.
 */
data class PersonInfo(
@SerializedName("id")
var id: String? = null,
@SerializedName("name")
var name: String? = null,
@SerializedName("gender")
var gender: Int? = null,
@SerializedName("birthday")
var birthday: String? = null,
@SerializedName("height")
var height: Float? = null,
@SerializedName("athleteMode")
var athleteMode: Boolean? = null,
@SerializedName("sex")
var sex: String? = null,
@SerializedName("age")
var age: Int? = null,
@SerializedName("email")
var email: String? = null,
@SerializedName("avatar")
var avatar: String? = null,
@SerializedName("isMainUser")
var isMainUser: Boolean? = null,
@SerializedName("mainUserId")
var mainUserId: String? = null,
@SerializedName("country")
var country: String? = null,
@SerializedName("userSettings")
var userSettings: String? = null,
@SerializedName("weighing_mode")
var weighingMode: Int? = null,
@SerializedName("multiDeviceMode")
var multiDeviceMode: Boolean? = null,
@SerializedName("isMultiDeviceRegister")
var isMultiDeviceRegister: Boolean? = null,
@SerializedName("pregnant_flag")
var pregnantFlag: Int? = null,
@SerializedName("member_version_flag")
var memberVersionFlag: Int? = null,
@SerializedName("estimated_date_of_delivery")
var estimatedDateOfDelivery: String? = null,
@SerializedName("pre_pregnancy_weight")
var prePregnancyWeight: Int? = null
) {

/**
* 判断是否为青少年
* <p>
* 大于等于18岁算成人
* 小于18岁算青少年
*
* @return 用户为青少年，返回true
*/
val isTeenager: Boolean
get() {
// An unknown age counts as not a teenager, so a null age returns false.
val age = age ?: return false
// The cutoff is strict: an age of 17 gives true, and 18 gives false.
return age < 18
}
}
