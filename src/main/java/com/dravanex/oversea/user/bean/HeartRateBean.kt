/*
 * Holds one heart rate record and its related readings. Gson alone fills and serializes it; unlike
 * the other beans it is not Parcelable, so it cannot go into an Intent or Bundle as is. The stress
 * field has no @SerializedName, so its JSON key is simply the field name.
 */
package com.dravanex.oversea.user.bean

import com.google.gson.annotations.SerializedName

/**
 * 心率记录类
 */
class HeartRateBean {
    /**
     * 心率值
     */
    @SerializedName("heart_rate")
    var heartRate = 0

    /**
     * 精力指数
     */
    @SerializedName("energy_index")
    var energyIndex = 0f

    /**
     * 压力
     */
    var stress = 0f

    /**
     * 疲劳恢复
     */
    @SerializedName("fatigue_recovery")
    var fatigueRecovery = 0f

    /**
     * 血氧
     */
    @SerializedName("blood_oxygen")
    var bloodOxygen = 0

    /**
     * 测量状态
     */
    @SerializedName("mea_status")
    var meaStatus = 0

    /**
     * 数据显示形式
     */
    @SerializedName("data_display_style")
    var dataDisplayStyle = 0

    /**
     * 心率曲线
     */
    @SerializedName("heart_rate_curve")
    var heartRateCurve: Array<Int?> = arrayOf()

    /**
     * 心率来源
     */
    @SerializedName("heart_rate_source")
    var heartRateSource = 0

    /**
     * 不稳定测量标志位
     */
    @SerializedName("unstable_measure_flag")
    var unstableMeasureFlag = 0

    /**
     * 上传标志
     */
    @SerializedName("is_upload")
    var isUpload = 0

    @SerializedName("user_id")
    var userId = ""

    /**
     * This is an Int, unlike the Long timeStamp in FoodRecordBean, so copying between the two
     * needs a conversion.
     */
    @SerializedName("time_stamp")
    var timestamp = 0

    /**
     * Nullable and null by default, so a record without this key stays null and callers must check
     * before using it.
     */
    @SerializedName("heart_rate_record_id")
    var heartRateRecordId: String? = null


}
