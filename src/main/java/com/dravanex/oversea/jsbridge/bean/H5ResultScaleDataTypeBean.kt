/*
 * Turns one scale measurement event into the JSON object handed to the H5 side. The conversion
 * method builds a fresh bean from four sources: the event, its measured data, the user profile and
 * a device info lookup by scale name and internal model. It then adds battery info keyed by MAC.
 * Major-scale data, when present, overrides several of those values. Finally calcExtData
 * serializes the bean and appends ratios and masses derived from weight. The major-scale variant
 * runs that conversion and wraps its result with progress and status fields in a map. No state is
 * shared between calls; each call builds its own bean, and calcExtData must come last because it
 * reads the already-filled fields.
 */
package com.dravanex.oversea.jsbridge.bean

import android.util.Log
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.dravanex.oversea.constant.BatteryConst
import com.dravanex.oversea.device.scale.impl.MajorScale
import com.dravanex.oversea.eventbus.model.BusScaleMeasuredBean
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.DeviceInfoRepositoryImpl
import com.dravanex.oversea.repository.mapper.MeasureDataMapper
import com.dravanex.base.utils.JsonUtils
import com.dravanex.oversea.util.getHallSensor
import com.dravanex.oversea.user.bean.DeviceInfoBean
import com.dravanex.scale.model.BleScaleData
import com.dravanex.struct.majorscale.constant.MajorScaleDataType
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale

/**
 * Every field has a zero, empty or -1 default, so any value the converter never assigns still
 * appears in the output with that default rather than being absent.
 */
class H5ResultScaleDataTypeBean {
    /**
     * Filled from the event's own accuracyFlag, not from the measured data; the major-scale map
     * repeats the same value under the same key.
     */
    @SerializedName("accuracy_flag")
    var accuracyFlag = 0

    /**
     * 一般等于1时代表正确（阻抗数据）
     */
    var credibility = 0

    /**
     * 测量行为，0表示普通测量，1表示离线测量，2表示APP请求测量
     */
    var dataBehavior = 0

    /**
     * 每条测量数据的唯一标识，多数秤是用不到这个的
     */
    var kalman: String = ""

    /**
     * 距离寝具的距离
     */
    var ma_distance = 0.0

    /**
     * 寝具lan地址
     */
    var maclan: Long = 0

    /**
     * 测量的时间（秒）
     */
    @SerializedName("time_stamp")
    var timeStamp: Long = 0

    /**
     * 用户身高
     */
    @SerializedName("height")
    var height = 0

    /**
     * 用户生日(yyyy-MM-dd)
     */
    @SerializedName("birthday")
    var birthday = ""

    /**
     * 用户性别
     */
    @SerializedName("gender")
    var gender = 0

    /**
     * 算法版本、默认传0
     */
    @SerializedName("algorithm_8_version")
    var algorithm8Version = 0

    /**
     * 宝宝体重
     */
    @SerializedName("baby_weight")
    var babyWeight = 0.0

    /**
     * 体重
     *
     */
    @SerializedName("weight")
    var weight = 0.0

    /**
     * bmi值（如果没有，计算bmi保留1位小数）
     */
    @SerializedName("bmi")
    var bmi = 0.0

    /**
     * 体脂率(如果没有，位0.0)
     */
    @SerializedName("bodyfat")
    var bodyFat = 0.0

    /**
     * 脂肪量
     */
    @SerializedName("body_fat_mass")
    var bodyFatMass = 0.0

    /**
     * 皮下脂肪率(如果没有，位0.0)
     */
    @SerializedName("subfat")
    var subFat = 0.0

    /**
     * 内脏脂肪指数(如果没有，位0)
     */
    @SerializedName("visfat")
    var visFat = 0.0

    /**
     * 身体水分含量(如果没有，位0.0)
     */
    @SerializedName("water")
    var water = 0.0

    /**
     * 水分量
     */
    @SerializedName("body_water_mass")
    var waterMass = 0.0

    /**
     * 基础代谢(如果没有，位0)
     */
    @SerializedName("bmr")
    var bmr = 0.0

    /**
     * 身体年龄(如果没有，位0)
     */
    @SerializedName("bodyage")
    var bodyAge = 0

    /**
     * 肌肉率(如果没有，位0.0)
     */
    @SerializedName("muscle")
    var muscle = 0.0

    /**
     * 骨量(如果没有，位0.0)
     */
    @SerializedName("bone")
    var bone = 0.0

    /**
     * 肌肉量(如果没有，位0.0)
     */
    @SerializedName("sinew")
    var sinew = 0.0

    /**
     * 蛋白质率(如果没有，位0.0)
     */
    @SerializedName("protein")
    var protein = 0.0

    /**
     * 蛋白质量
     */
    @SerializedName("protein_mass")
    var proteinMass = 0.0

    /**
     * 去脂体重(如果没有，位0.0)
     */
    @SerializedName("fat_free_weight")
    var fatFreeWeight = 0.0

    /**
     * 体型
     */
    @SerializedName("body_shape")
    var bodyShape = 0

    /**
     * 分数(如果没有，位0.0)
     */
    @SerializedName("score")
    var score = 0.0

    /**
     * 心率(如果没有，位0)
     */
    @SerializedName("heart_rate")
    var heartRate = 0

    /**
     * 心脏指数(如果没有，位0.0)
     */
    @SerializedName("cardiac_index")
    var cardiacIndex = 0.0

    /**
     * 50档阻抗(50健康阻抗，30标准阻抗)
     */
    @SerializedName("resistance")
    var resistance = 0

    /**
     * 500档阻抗（50医学阻抗）
     */
    @SerializedName("sec_resistance")
    var secResistance = 0

    /**
     * 真50阻抗(有些秤不需要计算特殊人群可不传)
     */
    @SerializedName("actual_resistance")
    var actualResistance = 0

    /**
     * 真500阻抗（有些秤不需要计算特殊人群可不传）
     */
    @SerializedName("actual_sec_resistance")
    var actualSecResistance = 0

    /**
     * 孕妇模式(0表示没有，1表示有，如果没有，位0)
     */
    @SerializedName("pregnant_flag")
    var pregnantFlag = 0

    /**
     * 左侧体重
     */
    @SerializedName("left_weight")
    var leftWeight = 0.0

    /**
     * 就脂肪率，用于脂肪平衡的左臂
     */
    @SerializedName("bodyfat_left_arm")
    var bodyFatLeftArm = 0.0

    /**
     * 就脂肪率，用于脂肪平衡的右臂
     */
    @SerializedName("bodyfat_right_arm")
    var bodyFatRightArm = 0.0

    /**
     * 就脂肪率，用于脂肪平衡的左腿
     */
    @SerializedName("bodyfat_left_leg")
    var bodyFatLeftLeg = 0.0

    /**
     * 就脂肪率，用于脂肪平衡的右腿
     */
    @SerializedName("bodyfat_right_leg")
    var bodyFatRightLeg = 0.0

    /**
     * 就脂肪率，用于脂肪平衡的躯干
     */
    @SerializedName("bodyfat_trunk")
    var bodyFatTrunk = 0.0

    /**
     * 肌肉量，用于肌肉平衡的左臂
     */
    @SerializedName("sinew_left_arm")
    var sinewLeftArm = 0.0

    /**
     * 肌肉量，用于肌肉平衡的右臂
     */
    @SerializedName("sinew_right_arm")
    var sinewRightArm = 0.0

    /**
     * 肌肉量，用于肌肉平衡的左腿
     */
    @SerializedName("sinew_left_leg")
    var sinewLeftLeg = 0.0

    /**
     * 肌肉量，用于肌肉平衡的右腿
     */
    @SerializedName("sinew_right_leg")
    var sinewRightLeg = 0.0

    /**
     * 肌肉量，用于肌肉平衡的躯干
     */
    @SerializedName("sinew_trunk")
    var sinewTrunk = 0.0

    /**
     * 20K 阻抗左臂
     */
    @SerializedName("resistance20_left_arm")
    var resistance20LeftArm = 0.0

    /**
     * 20K 阻抗右臂
     */
    @SerializedName("resistance20_right_arm")
    var resistance20RightArm = 0.0

    /**
     * 20K 阻抗左腿
     */
    @SerializedName("resistance20_left_leg")
    var resistance20LeftLeg = 0.0

    /**
     * 20K 阻抗右腿
     */
    @SerializedName("resistance20_right_leg")
    var resistance20RightLeg = 0.0

    /**
     * 20K 阻抗躯干
     */
    @SerializedName("resistance20_trunk")
    var resistance20Trunk = 0.0

    /**
     * 100K 阻抗左臂
     */
    @SerializedName("resistance100_left_arm")
    var resistance100LeftArm = 0.0

    /**
     * 100K 阻抗右臂
     */
    @SerializedName("resistance100_right_arm")
    var resistance100RightArm = 0.0

    /**
     * 100K 阻抗左腿
     */
    @SerializedName("resistance100_left_leg")
    var resistance100LeftLeg = 0.0

    /**
     * 100K 阻抗右腿
     */
    @SerializedName("resistance100_right_leg")
    var resistance100RightLeg = 0.0

    /**
     * 100K 阻抗躯干
     */
    @SerializedName("resistance100_trunk")
    var resistance100Trunk = 0.0

    /**
     * 阻抗解析器需要的原始阻抗json转换的字符串
     */
    @SerializedName("origin_resistances")
    var originResistances: String = ""

    /**
     * 腰臀比项之腰围
     */
    @SerializedName("sea_waist")
    var seaWaist = 0.0

    /**
     * 腰臀比项之臀围
     */
    @SerializedName("sea_hip")
    var seaHip = 0.0

    /**
     * 腰臀比项之腰臀比
     */
    @SerializedName("sea_whr_value")
    var seaWhrValue = 0.0

    /**
     * 胸腔分析项之胸围
     */
    @SerializedName("sea_chest")
    var seaChest = 0.0

    /**
     * 腹腔分析项之腹围
     */
    @SerializedName("sea_abdomen")
    var seaAbdomen = 0.0

    /**
     * 颈围
     */
    @SerializedName("sea_neck")
    var seaNeck = 0.0

    /**
     * 左上臂围
     */
    @SerializedName("sea_left_arm")
    var seaLeftArm = 0.0

    /**
     * 右上臂围
     */
    @SerializedName("sea_right_arm")
    var seaRightArm = 0.0

    /**
     * 左大腿围
     */
    @SerializedName("sea_left_thigh")
    var seaLeftThigh = 0.0

    /**
     * 右大腿围
     */
    @SerializedName("sea_right_thigh")
    var seaRightThigh = 0.0

    /**
     * 测量身高 一般是接近 实际
     */
    @SerializedName("stature")
    var stature = 0.0

    /**
     * 测量模式，0表示单指测量，1表示手动测量
     */
    @SerializedName("measure_mode")
    var measureMode = 0

    /**
     * 设备指示灯标准
     */
    @SerializedName("measure_mode_flags")
    var measureModeFlags = 0

    /**
     * 数据来源，5 蓝牙连接数据
     */
    @SerializedName("source_type")
    var sourceType = 0

    /**
     * 是否有电阻
     */
    @SerializedName("method")
    var method = 0

    /**
     * 设备类型
     */
    @SerializedName("device_type")
    var deviceType = ""

    /**
     * 设备内置的名字
     */
    @SerializedName("internal_model")
    var internalModel = ""

    /**
     * 设备的mac
     */
    @SerializedName("mac")
    var mac = ""

    /**
     * 品类(电量等级基准选择，针对的是：家用版和专业版的 4档和7档电量 的规则，注意非绝对值，是根据电压计算的)
     */
    @SerializedName("parameter")
    var parameter = "0"

    /**
     * 品类
     */
    @SerializedName("category")
    var category = 0

    /**
     * ============算法来源========
     */
    @SerializedName("mea_category")
    var meaCategory = 0

    /**
     * ============设备用户信息========
     * 性别,年龄,身高,method,运动员类型
     */
    @SerializedName("device_user_info")
    var deviceUserInfo: String = ""

    /**
     * ============电量百分比========
     */
    @SerializedName("battery_value")
    var batteryValue = -1

    /**
     * ============电量类型========
     */
    @SerializedName("battery_type")
    var batteryType = 0

    /**
     * ============电量设备名称========
     */
    @SerializedName("device_name")
    var deviceName = ""

    /**
     * Holds the same scale name that the converter passes to the device info lookup.
     */
    @SerializedName("scale_name")
    var scaleName: String = ""

    /**
     * Private, and written only by the converter from the hall sensor helper; it reaches callers
     * only through the serialized JSON.
     */
    @SerializedName("hall_sensor")
    private var hallSensor = 0

    /**
     * Returns the serialized bean plus extra keys derived from the current field values, so it
     * must be called after every field, including any major-scale overrides, is set.
     */
    fun calcExtData(): JsonObject {
        // Builds the object from this bean first, so the derived keys added below sit alongside
        // every serialized field.
        val jsonObject = JsonUtils.toJsonObj(this)

        // 肌肉比
        val ratio = sinew / weight * 100
        // Muscle mass as a percentage of weight, e.g. sinew 28.0 with weight 70.0 gives 40.0; with
        // weight 0.0, Double division yields NaN or infinity instead of throwing, and the same
        // holds for the segment ratios below.
        jsonObject.addProperty("sinew_ratio", ratio)

        // 皮脂肪质量(kg)
        jsonObject.addProperty("subfat_mass", subFat * weight / 100)

        //左臂肌肉比
        jsonObject.addProperty("sinew_left_arm_ratio", sinewLeftArm / weight * 100)
        //右臂肌肉比
        jsonObject.addProperty("sinew_right_arm_ratio", sinewRightArm / weight * 100)
        //躯干肌肉比
        jsonObject.addProperty("sinew_trunk_ratio", sinewTrunk / weight * 100)
        //左腿肌肉比
        jsonObject.addProperty("sinew_left_leg_ratio", sinewLeftLeg / weight * 100)
        //右腿肌肉比
        jsonObject.addProperty("sinew_right_leg_ratio", sinewRightLeg / weight * 100)

        // 左臂脂肪量
        jsonObject.addProperty("bodyfat_left_arm_mass", weight * bodyFatLeftArm / 100)
        // 右臂脂肪量
        jsonObject.addProperty("bodyfat_right_arm_mass", weight * bodyFatRightArm / 100)
        // 躯干脂肪量
        jsonObject.addProperty("bodyfat_trunk_mass", weight * bodyFatTrunk / 100)
        // 左腿脂肪量
        jsonObject.addProperty("bodyfat_left_leg_mass", weight * bodyFatLeftLeg / 100)
        // 右腿脂肪量
        jsonObject.addProperty("bodyfat_right_leg_mass", weight * bodyFatRightLeg / 100)
        // Segment masses use the segment fat percentage times total weight, e.g. trunk 30.0 at
        // weight 80.0 gives 24.0 kg.
        return jsonObject
    }

    /**
     * Holds only stateless factory functions; nothing here keeps data between calls.
     */
    companion object {
        /**
         * Copies the measured values field by field, fills profile and device fields, applies the
         * fallback BMI, the battery and major-scale overrides, then returns calcExtData's JSON
         * rather than the bean itself.
         */
        fun transFromBusScaleMeasuredBean(busScaleMeasuredBean: BusScaleMeasuredBean): JsonObject {
            // The user slot index decides below whether the guest-style device user string is
            // built.
            val userIndex: Int = busScaleMeasuredBean.scaleMeasuredBean.user.userIndex
            // The lookup result is nullable, and every later use falls back to a default ("scale",
            // "0", 0, false) when it is null.
            val deviceInfoBean: DeviceInfoBean? = DeviceInfoRepositoryImpl.fetchDeviceInfoBean(busScaleMeasuredBean.scaleName, busScaleMeasuredBean.internalModel)
            val data = H5ResultScaleDataTypeBean()
            val baseMeasuredData: BleScaleData = busScaleMeasuredBean.scaleMeasuredBean.data

            // 游客模式且是vatn秤的游客数据
            var deviceUserInfo = ""
            // True for any index outside 1 to 8, such as 0 or 9, and only when device info exists
            // and its VATN button flag is true; otherwise deviceUserInfo stays empty.
            if (!(userIndex in 1..8) && deviceInfoBean?.isVATNButtonScale == true) {
                // Joins five values with commas in the order gender, age, height, method, athlete
                // type; for example gender 1 and age 30 start the string with "1,30,".
                deviceUserInfo = busScaleMeasuredBean.scaleMeasuredBean.user.gender.toString() + "," +
                        busScaleMeasuredBean.scaleMeasuredBean.user.calcAge() + "," +
                        busScaleMeasuredBean.scaleMeasuredBean.user.height + "," +
                        busScaleMeasuredBean.scaleMeasuredBean.data.method + "," +
                        busScaleMeasuredBean.scaleMeasuredBean.user.athleteType
            }
            // Categories 15 and 18 map to "height_weight_scale"; every other category, and missing
            // device info, map to "scale".
            data.deviceType = if (deviceInfoBean != null && (deviceInfoBean.category == 15 || deviceInfoBean.category == 18))
                "height_weight_scale" else "scale"
            // Converts milliseconds to whole seconds by integer division, so 12,345 ms becomes 12.
            data.timeStamp = baseMeasuredData.measureTime.time / 1000L
            // Profile height, not the measured stature set further down; toInt drops any
            // fractional part rather than rounding.
            data.height = busScaleMeasuredBean.scaleMeasuredBean.user.height.toInt()
            // The pattern is fixed as yyyy-MM-dd, and the digits are always plain ASCII digits.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            // A new formatter per call also avoids sharing SimpleDateFormat, which is not
            // thread-safe, across threads.
            data.birthday = dateFormat.format(busScaleMeasuredBean.scaleMeasuredBean.user.birthday)
            data.gender = busScaleMeasuredBean.scaleMeasuredBean.user.gender
            data.scaleName = busScaleMeasuredBean.scaleName
            data.internalModel = busScaleMeasuredBean.internalModel
            data.mac = baseMeasuredData.mac
            data.method = baseMeasuredData.method
            // Without device info, parameter becomes the string "0" and category 0, matching the
            // field defaults.
            data.parameter = deviceInfoBean?.parameter ?: "0"
            data.category = deviceInfoBean?.category ?: 0

            // 体重
            data.weight = baseMeasuredData.weight

            // bmi值（如果没有，计算bmi保留1位小数）
            data.bmi = baseMeasuredData.bmi

            // 体脂率（如果没有，位0.0）
            data.bodyFat = baseMeasuredData.bodyfat

            // 皮下脂肪率(如果没有，位0.0)
            data.subFat = baseMeasuredData.subfat

            // 内脏脂肪指数(如果没有，位0)
            data.visFat = baseMeasuredData.visfat.toDouble()

            // 身体水分含量(如果没有，位0.0)
            data.water = baseMeasuredData.water

            // 基础代谢(如果没有，位0)
            data.bmr = baseMeasuredData.bmr.toDouble()

            // 身体年龄(如果没有，位0)
            data.bodyAge = baseMeasuredData.bodyAge

            // 肌肉率率(如果没有，位0.0)
            data.muscle = baseMeasuredData.muscle

            // 骨(如果没有，位0.0)
            data.bone = baseMeasuredData.bone

            // 肌肉量
            data.sinew = baseMeasuredData.muscleMass

            // 蛋白质率(如果没有，位0.0)
            data.protein = baseMeasuredData.protein

            // 去脂体重(如果没有，位0.0)
            data.fatFreeWeight = baseMeasuredData.lbm

            // 体型(如果没有，位0)
            data.bodyShape = baseMeasuredData.bodyShape

            // 分数(如果没有，位0.0)
            data.score = baseMeasuredData.score

            // 心率(如果没有，位0)
            data.heartRate = baseMeasuredData.heartRate

            // 心脏指数(如果没有，位0.0)
            data.cardiacIndex = baseMeasuredData.heartIndex

            // 50档阻抗(50健康阻抗，30标准阻抗)
            data.resistance = baseMeasuredData.resistance50

            // 500档阻抗(50医学阻抗)
            data.secResistance = baseMeasuredData.resistance500

            // 真50阻抗(有些秤不需要计算特殊人群可不传)
            data.actualResistance = baseMeasuredData.trueResistance50

            // 真500阻抗(有些秤不需要计算特殊人群可不传)
            data.actualSecResistance = baseMeasuredData.trueResistance500

            // 孕妇模式(0表示没有，1表示有，如果没有，位0)
            data.pregnantFlag = if (baseMeasuredData.isPregnantWoman) 1 else 0

            // 左侧体重
            data.leftWeight = baseMeasuredData.leftWeight.toDouble() * baseMeasuredData.weight * 0.01

            // 脂肪平衡左臂
            data.bodyFatLeftArm = baseMeasuredData.fatLH
            // 脂肪平衡左腿
            data.bodyFatLeftLeg = baseMeasuredData.fatLF
            // 脂肪平衡右臂
            data.bodyFatRightArm = baseMeasuredData.fatRH
            // 脂肪平衡右腿
            data.bodyFatRightLeg = baseMeasuredData.fatRF
            // 脂肪平衡躯干
            data.bodyFatTrunk = baseMeasuredData.fatT

            // 肌肉平衡左臂
            data.sinewLeftArm = baseMeasuredData.muscleLH
            // 肌肉平衡左腿
            data.sinewLeftLeg = baseMeasuredData.muscleLF
            // 肌肉平衡右臂
            data.sinewRightArm = baseMeasuredData.muscleRH
            // 肌肉平衡右腿
            data.sinewRightLeg = baseMeasuredData.muscleRF
            // 肌肉平衡躯干
            data.sinewTrunk = baseMeasuredData.muscleT

            // 20K阻抗 左臂
            data.resistance20LeftArm = baseMeasuredData.resistanceLH20
            // 20K阻抗 左腿
            data.resistance20LeftLeg = baseMeasuredData.resistanceLF20
            // 20K阻抗 右臂
            data.resistance20RightArm = baseMeasuredData.resistanceRH20
            // 20K阻抗 右腿
            data.resistance20RightLeg = baseMeasuredData.resistanceRF20
            // 20K阻抗 躯干
            data.resistance20Trunk = baseMeasuredData.resistanceT20

            // 100K阻抗 左臂
            data.resistance100LeftArm = baseMeasuredData.resistanceLH100
            // 100K阻抗 左腿
            data.resistance100LeftLeg = baseMeasuredData.resistanceLF100
            // 100K阻抗 右臂
            data.resistance100RightArm = baseMeasuredData.resistanceRH100
            // 100K阻抗 右腿
            data.resistance100RightLeg = baseMeasuredData.resistanceRF100
            // 100K阻抗 躯干
            data.resistance100Trunk = baseMeasuredData.resistanceT100

            // 原始阻抗数据，json
            data.originResistances =
                if (baseMeasuredData.originResistances == null) "" else baseMeasuredData.originResistances
            // This assignment is independent of the measured data and could sit anywhere before
            // calcExtData.
            data.accuracyFlag = busScaleMeasuredBean.accuracyFlag

            // 围度数据
            data.seaWaist = baseMeasuredData.waistline
            // The circumference values are copied one to one; the waist-to-hip ratio comes from
            // the device's whr value and is not recomputed from waist and hip.
            data.seaHip = baseMeasuredData.hip
            data.seaWhrValue = baseMeasuredData.whr
            data.seaChest = baseMeasuredData.bust
            data.seaAbdomen = baseMeasuredData.paunch
            data.seaNeck = baseMeasuredData.neck
            data.seaLeftArm = baseMeasuredData.leftUpperArm
            data.seaRightArm = baseMeasuredData.rightUpperArm
            data.seaLeftThigh = baseMeasuredData.leftThigh
            data.seaRightThigh = baseMeasuredData.rightThigh
            // Stature is the measured height from the scale data, kept separate from the profile
            // height stored in height.
            data.stature = baseMeasuredData.height
            // Any heightMode other than 1, including unexpected values, maps to 0.
            data.measureMode = if (baseMeasuredData.heightMode == 1) 1 else 0
            // May be replaced by 4 further down when major-scale data is present.
            data.meaCategory = MeasureDataMapper.fetchMeaCategory(busScaleMeasuredBean.scaleMeasuredBean)
            data.deviceUserInfo = deviceUserInfo

            // 设备指示灯标准设置
            data.measureModeFlags = data.measureModeFlags or (deviceInfoBean?.displayIndicatorStandards ?: 0)
            // Falls back only when the device BMI is zero or negative and the scale category is
            // 139. The formula divides weight by height in tenths twice and truncates. Example:
            // weight 70 and height 175 give 700,000,000 / 1750 / 1750 = 228.57, truncated to 228,
            // times 0.1 = 22.8.
            if (baseMeasuredData.bmi <= 0 && busScaleMeasuredBean.bleScale?.scaleCategory == 139) {
                // 针对身高体重一体机，做兼容，bmi向下取整保留1位小数
                data.bmi = ((baseMeasuredData.weight.toFloat() * 100 * 100000 / (baseMeasuredData.height * 10) / (baseMeasuredData.height * 10)).toInt() * 0.1)
                // Logs both values so the device's original BMI can be compared with the truncated
                // replacement.
                LogInterceptor.logAndWriteBle("针对身高体重一体机，当设备给的bmi小于等于0时，使用算法计算 原BMI(4舍5入):" + baseMeasuredData.bmi + "，新BMI(向下取整):" + data.bmi)
            }
            // Baby weight and algorithm version come straight from the event, not from the
            // measured data.
            data.babyWeight = busScaleMeasuredBean.babyWeight
            data.algorithm8Version = busScaleMeasuredBean.algorithm8Version
            // Must run after mac is set above, because the battery lookup is keyed by data.mac;
            // the triple yields device name, percentage and type in that order.
            val powerInfo = BatteryConst.fetchBatteryInfo(data.mac)
            val deviceName = powerInfo.first
            val value = powerInfo.second
            val type = powerInfo.third
            data.batteryValue = value
            data.batteryType = type
            data.deviceName = deviceName
            // Fixed for every record built here, regardless of device or user.
            data.sourceType = 5
            // Null kalman and originResistances become empty strings so the non-null String fields
            // always hold a value.
            data.kalman = if (baseMeasuredData.kalman == null) "" else baseMeasuredData.kalman
            // Distance, address and credibility are copied from the event unchanged.
            data.maclan = busScaleMeasuredBean.maclan
            data.ma_distance = busScaleMeasuredBean.ma_distance
            data.credibility = busScaleMeasuredBean.credibility
            Log.d("ScaleData", "transFromBusScaleMeasuredBean: 获取到蓝牙库数据:" + baseMeasuredData.hallDetectionState)
            // Scales without a bleScale object are treated as not supporting the weight-level
            // display when the hall sensor value is derived.
            val supportShowWeightLevel = busScaleMeasuredBean.bleScale?.isSupportShowWeightLevel ?: false
            data.hallSensor = baseMeasuredData.getHallSensor(supportShowWeightLevel)
            LogInterceptor.logAndWriteBle("蓝牙连接测量数据来源设置为:" + data.sourceType)
            // Everything below only runs for major-scale measurements and overrides values set
            // earlier, so this block must stay after the general copying.
            val majorScaleData = busScaleMeasuredBean.majorScaleData
            if (majorScaleData != null) {
                // These fixed values replace the mapper's meaCategory and the measured method for
                // every major-scale record.
                data.meaCategory = 4
                data.method = 13

                // The under-18 check wins over the data type, so a minor's fat-end result never
                // overrides body fat here.
                if (busScaleMeasuredBean.scaleMeasuredBean.user.calcAge() < 18) {
                    LogInterceptor.logAndWriteBle("专业秤青少年使用秤给的体重和bmi，其他不处理")
                    // Weight always comes from the major data in this branch; BMI is replaced only
                    // when the scale sent a positive value.
                    data.weight = majorScaleData.weight
                    if (majorScaleData.bmi > 0) {
                        data.bmi = majorScaleData.bmi
                    }
                } else if (majorScaleData.dataType == MajorScaleDataType.MEASURE_FAT_END) {
                    // Applies only to the fat-end data type for adult users; other data types keep
                    // the copied body fat and BMI.
                    LogInterceptor.logAndWriteBle("专业秤使用秤上传的体脂率和bmi")
                    data.bodyFat = majorScaleData.bodyFatRate
                    if (majorScaleData.bmi > 0) {
                        data.bmi = majorScaleData.bmi
                    }
                }

                // These masses are computed after the overrides, so they use the final weight and
                // body fat; e.g. body fat 25.0 at weight 80.0 gives 20.0. Outside this block they
                // stay 0.0.
                data.proteinMass = data.protein * data.weight / 100
                data.bodyFatMass = data.bodyFat * data.weight / 100
                data.waterMass = data.water * data.weight / 100
            }
            // Serialization happens last, so the JSON reflects every assignment and override
            // above.
            return data.calcExtData()
        }

        /**
         * 转换专业秤数据到h5专用
         */
        fun transFromBusScaleMeasuredBeanToMajor(busScaleMeasuredBean: BusScaleMeasuredBean): HashMap<String, Any> {
            // The full conversion, with its logging, runs before the null check on major data.
            val resultData = transFromBusScaleMeasuredBean(busScaleMeasuredBean)
            // Without major-scale data the caller gets an empty map, not a partial one.
            val majorScaleData = busScaleMeasuredBean.majorScaleData
                ?: return HashMap()
            // The H5 status is derived from the major data type by MajorScale, not from any field
            // of the converted JSON.
            val status = MajorScale.convertMeasureStatus(majorScaleData.dataType)
            LogInterceptor.logAndWriteBle("majorScaleData.dataType:" + majorScaleData.dataType)
            val weight = majorScaleData.weight
            val measureFatProgress = majorScaleData.progress
            // The user position comes from the major data's userIndex, not from the profile's user
            // slot index used earlier.
            val userPosition = majorScaleData.userIndex
            val mac = busScaleMeasuredBean.scaleMeasuredBean.data.mac
            val accuracyFlag = busScaleMeasuredBean.accuracyFlag
            val hashMap = HashMap<String, Any>()
            hashMap["status"] = status
            hashMap["weight"] = weight
            hashMap["measureFatProgress"] = measureFatProgress
            hashMap["userPosition"] = userPosition
            hashMap["mac"] = mac
            // Device type and category are fixed here, unlike the device-info-based values inside
            // resultData.
            hashMap["device_type"] = "body_composition_scale"
            hashMap["category"] = 10
            hashMap["accuracy_flag"] = accuracyFlag
            // The converted JSON is nested under resultData, so H5 reads the body composition
            // values one level below the progress fields.
            hashMap["resultData"] = JsonUtils.toJsonObj(resultData)
            hashMap["user_number"] = majorScaleData.userNumber
            return hashMap
        }
    }
}
