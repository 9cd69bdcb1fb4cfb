/*
 * Holds a massager's status as mutable properties that Gson reads and writes under explicit
 * snake_case keys, so a Kotlin property can be renamed without changing the JSON key.
 */
package com.dravanex.oversea.jsbridge.bean

import com.google.gson.annotations.SerializedName

/**
 * Gson can fill the fields without calling this constructor, so a key absent from the JSON leaves
 * a String null and an Int 0, despite the non-null types.
 */
data class H5ResultWaistMassagerStatusBean(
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
    @SerializedName("work_mode")
    var workMode: Int,
    @SerializedName("moto_gear")
    var motoGear: Int,
    @SerializedName("moto_dir")
    var motoDir: Int,
    @SerializedName("hot_side")
    var hotSide: Int,
    @SerializedName("hot_gear")
    var hotGear: Int,
    @SerializedName("total_thirty_seconds_time")
    var totalThirtySecondsTime: Int,
    @SerializedName("massage_time")
    var massageTime: Int,
    @SerializedName("battery")
    var battery: Int,
    @SerializedName("identifier")
    var identifier: Int,
    @SerializedName("default_boot_mode")
    var defaultBootMode: Int,
    @SerializedName("volume")
    var volume: Int,
    @SerializedName("volume_enable")
    var volumeEnable: Int,
    @SerializedName("memory_mode")
    var memoryMode: Int,
    @SerializedName("waist_category")
    var waistCategory: Int
)
