/*
 * Gson bean describing one scanned device: every property maps to a snake_case JSON key, and when
 * a key is absent the property keeps its default of empty string, 0 or false.
 */
package com.yolanda.jsbridgelib.scan.bean

import com.google.gson.annotations.SerializedName

/**
 * <p>
 * 扫描到的设备信息
 * </p>
 */
class JsScanDevice {
    @SerializedName("ble_name")
    var bleName: String = ""

    @SerializedName("internal_model")
    var internalModel: String = ""

    @SerializedName("model")
    var model: String = ""

    @SerializedName("mac")
    var mac: String = ""

    @SerializedName("brand_name")
    var brandName: String = ""

    @SerializedName("device_type")
    var deviceType: String = ""

    /**
     * firmwareVersion and storedDataCount are plain integers, so a missing key reads as 0 rather
     * than null.
     */
    @SerializedName("firmware_version")
    var firmwareVersion: Int = 0

    @SerializedName("stored_data_count")
    var storedDataCount: Int = 0

    @SerializedName("is_valid")
    var isValid: Boolean = false

    override fun toString(): String {
        return "JsScanDevice(bleName='$bleName', internalModel='$internalModel', model='$model', mac='$mac', brandName='$brandName', deviceType='$deviceType', firmwareVersion=$firmwareVersion, storedDataCount=$storedDataCount, isValid=$isValid)"
    }
}
