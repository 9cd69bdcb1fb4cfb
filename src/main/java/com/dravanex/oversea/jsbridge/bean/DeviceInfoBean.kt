package com.dravanex.oversea.jsbridge.bean

import com.google.gson.annotations.SerializedName

/**
 * 设备信息
 */
data class DeviceInfoBean(
        @SerializedName("power") //电量
    val power:Int,
        @SerializedName("type") //类型
    val type:String){}
