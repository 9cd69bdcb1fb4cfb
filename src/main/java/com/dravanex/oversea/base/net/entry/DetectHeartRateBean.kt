/*
 * Gson model of a heart-rate detection result, with heart rate and spo2 both at the top level and
 * inside result_info.
 */
package com.dravanex.oversea.base.net.entry

import com.google.gson.annotations.SerializedName

data class DetectHeartRateBean(

    /**
     * code : 1
     * heart_rate : 120
     * result_info : {"heart_rate":120,"spo2":1}
     * spo2 : 1
     */
    @SerializedName("code")
    var code: Int = 1,

    @SerializedName("heart_rate")
    var heartRate: Int = 0,

    @SerializedName("result_info")
    var resultInfo: ResultInfo? = null,

    @SerializedName("spo2")
    var spo2: Int = 0
) {

    /**
     * Nested pair of readings; nothing in this class keeps its values equal to the outer heartRate
     * and spo2.
     */
    data class ResultInfo(
        @SerializedName("heart_rate")
        var heartRate: Int = 0,

        @SerializedName("spo2")
        var spo2: Int = 0
    )
}
