package com.dravanex.oversea.jsbridge.bean

import com.google.gson.annotations.SerializedName

/**
 * 血压配置
 */
data class BloodDeploy (
    @SerializedName("blood_unit") //血压单位
    val bloodUnit:Int=-1,
    @SerializedName("blood_volume")
    val bloodVolume:Int=-1,
    @SerializedName("blood_standard") //标准
    val bloodStandard:Int=-1,
    @SerializedName("blood_language") //语言
    val bloodLanguage:Int=-1,
    @SerializedName("time_zone") //时区
    val timeZone:Int=0){

}
