package com.dravanex.oversea.jsbridge.bean

import com.google.gson.annotations.SerializedName

/**
 * 扫描设备信息
 * @param isValid valid 表示当前扫描设备数据是否有效
 * @param scaleName 脂肪秤的名字
 * @param mac 脂肪秤的 mac
 * @param internalModel 内部型号
 * @param deviceType 设备的 type
 * @param model 型号
 * @param switchStates 切换状态
 * @param functureType 功能类型
 */
class H5ScanDeviceTypeBean {

    /**
     * 表示当前扫描设备数据是否有效,默认无效
     */
    var isValid: Boolean = false

    /**
     * Gson serializes fields, so the computed switchStates and functureType get no JSON key of
     * their own, while isValid, sn and stature go out under their Kotlin names.
     */
    @SerializedName("device_type")
    var deviceType: String = ""

    @SerializedName("scale_name")
    var scaleName: String = ""


    @SerializedName("brand_name")
    var brandName: String = ""

    @SerializedName("internal_model")
    var internalModel: String = ""

    @SerializedName("model")
    var model: String = ""

    @SerializedName("mac")
    var mac: String = ""

    @SerializedName("device_logo")
    var deviceLogo: String = ""

    @SerializedName("product_config")
    var productConfig: String = ""

    @SerializedName("measurement_guide_video_link")
    var measurementGuideVideoLink: String = ""

    @SerializedName("structure_model")
    var structureModel: String = ""

    @SerializedName("category")
    var category: Int = 0

    /**
     * 当前我们是否为强制刻写 model
     */
    @SerializedName("unwrite_model_flag")
    var unWritModelFlag: Int = 0

    @SerializedName("device_detail_picture")
    var deviceDetailPicture: String = ""

    var sn = ""

    /**
     * 切换状态
     */
    val switchStates: Int
        get() = 0

    /**
     * 功能类型
     * 第 0 位是否支持 wifi
     * 第 2 位是否支持蜂鸣器
     * 第 4 位是否支持语音播报切换开关
     * 第 7 位是否支持清零刻度
     */
    val functureType: Int
        get() = 0 shl 1 or (isScanWifi shl 0) or (isSupportBuzzer shl 2) or (isVaSupportSwitchStripLight shl 4) or (isSupportChasingZero shl 7)



    /**
     * Bit 0 of functureType. Each flag is shifted unchanged, so only 0 or 1 is safe: 2 here would
     * set bit 1. With wifi, buzzer and chasing zero all 1, functureType is 1 + 4 + 128 = 133.
     */
    @SerializedName("is_scan_wifi")
     var isScanWifi: Int = 0

    // 是否支持蜂鸣器，0不支持，1支持
    @SerializedName("is_support_buzzer")
    var isSupportBuzzer: Int = 0

    // 是否支持语音播报切换开关，0不支持，1支持
    @SerializedName("is_va_support_switch_strip_light")
    var isVaSupportSwitchStripLight: Int = 0

    // 是否支持清零刻度，0不支持，1支持
    @SerializedName("is_support_chasing_zero")
     var isSupportChasingZero: Int = 0

    @SerializedName("blood_standard")
    var bloodStandard: Int = 0

    // 是否双脚标志：0-单脚 / 1-双脚 / 2-可变脚
    @SerializedName("is_double_flag")
     var isDoublelag: Int = 0

    // 是否支持OTA升级：0-不支持 /1支持
    @SerializedName("ota_flag")
    var otaFlag:Int = 0

    // 测量模式：0-没有上秤模式和下秤模式/1下秤出报告/2上秤出报告
    @SerializedName("measure_mode")
     var measureMode:Int = 0

    /**
     * No SerializedName, so the JSON key is "stature".
     */
    var stature: Double = 0.0
}
