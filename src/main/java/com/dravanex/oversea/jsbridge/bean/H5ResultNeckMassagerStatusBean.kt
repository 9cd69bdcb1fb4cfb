/*
 * Holds a neck massager's identity fields (type, scale name, internal model, MAC, category)
 * together with its timing, battery, work and heat status, which Gson reads and writes under the
 * snake_case keys given by each @SerializedName.
 */
package com.dravanex.oversea.jsbridge.bean

import com.google.gson.annotations.SerializedName

data class H5ResultNeckMassagerStatusBean(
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
    @SerializedName("total_time")
    var totalTime: Int,
    @SerializedName("left_time")
    var leftTime: Int,
    @SerializedName("battery")
    var battery: Int,

    @SerializedName("rmp")
    var rmp: Int,
    @SerializedName("work_state")
    var workState: Int,
    @SerializedName("work_mode")
    var workMode: Int,
    @SerializedName("gear_speed")
    var gearSpeed: Int,
    @SerializedName("is_hot_compress")
    var isHotCompress: Int,
    @SerializedName("temperature")
    var temperature: Int,

)
