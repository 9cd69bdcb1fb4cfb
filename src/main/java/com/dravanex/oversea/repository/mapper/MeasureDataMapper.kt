/*
 * Converts body-scale measurements between the live Bluetooth result (ScaleMeasuredBean wrapping
 * BleUser and BleScaleData), the UI bean MeasureDataBean, the greenDAO row MeasureData, the upload
 * record StorageData, and the device-specific MajorScaleData, SlimScaleData and
 * DeviceMeasurementData shapes. Every function is a standalone conversion on the stateless object,
 * but several read the device-info, bind-device, user and key-value repositories as they run, so
 * results depend on what those hold at call time. BleScaleData keeps its measure time as a Date in
 * milliseconds, while the beans and storage records keep seconds; the converters between them use
 * a digit-count test or a fixed ×1000. Measure category, accuracy-flag bits and origin-resistance
 * ordering are derived the same way in each path that sets them, so changes must be mirrored
 * across the matching functions.
 */
package com.dravanex.oversea.repository.mapper

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.google.gson.JsonObject
import com.dravanex.greendao.table.MeasureData
import com.dravanex.greendao.table.StorageData
import com.dravanex.kmmsource.DeviceMeasurementData
import com.dravanex.oversea.base.BaseApplication
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.BindDeviceRepositoryImpl
import com.dravanex.oversea.repository.DeviceInfoRepositoryImpl
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.repository.UserRepositoryImpl
import com.dravanex.oversea.user.bean.BindDeviceBean
import com.dravanex.oversea.user.bean.MeasureDataBean
import com.dravanex.oversea.user.bean.UserInfoBean
import com.dravanex.oversea.util.DateUtils
import com.dravanex.base.utils.JsonUtils
import com.dravanex.oversea.util.MethodUtils
import com.dravanex.oversea.util.calc.EightScaleCalc
import com.dravanex.oversea.util.getHallSensor
import com.dravanex.qnble.constant.Gender
import com.dravanex.scale.config.ResistanceAdjustManager
import com.dravanex.scale.kalman.KalmanHistory
import com.dravanex.scale.model.BleScale
import com.dravanex.scale.model.BleScaleData
import com.dravanex.scale.model.BleUser
import com.dravanex.scale.model.HallDetectionState
import com.dravanex.scale.model.ScaleMeasuredBean
import com.dravanex.struct.majorscale.constant.MajorScaleDataType
import com.dravanex.struct.majorscale.model.MajorScaleData
import com.dravanex.struct.slimscale.model.SlimScaleData
import com.dravanex.struct.slimscale.model.SlimScaleDevice
import java.util.Date
import kotlin.jvm.JvmStatic

/**
 * Holds no fields; each function builds a fresh target object, though some also modify the objects
 * passed in.
 */
object MeasureDataMapper {

    /**
     * Builds a MeasureDataBean from a stored scale result. It returns null, after logging, when no
     * device info exists for scaleName plus internalModel, or when no user info is given or found.
     * The algorithm value is picked in three steps where the later one wins: the stored-user rule,
     * then the hold-baby override, then the weight-estimation override.
     */
    fun toUiObjectForStorageData(source: ScaleMeasuredBean, userInfoBean: UserInfoBean? = null, screenType: Int, scaleName: String, internalModel: String, bleScale: BleScale?): MeasureDataBean? {
        val scaleData = source.data
        // Device info is keyed by scaleName and internalModel, not by the measurement's mac.
        val deviceInfoBean = DeviceInfoRepositoryImpl.fetchDeviceInfoBean(scaleName, internalModel)
        if (deviceInfoBean == null) {
            LogInterceptor.logAndWriteBle(javaClass.simpleName, "toUiObjectForStorageData 获取绑定设备信息为null")
            return null
        }

        // A caller-supplied user wins; only when it is null is the user looked up by the Bluetooth
        // user's id.
        val userInfo = userInfoBean ?: UserRepositoryImpl.fetchUserInfo(source.user.userId)
        if (userInfo == null) {
            LogInterceptor.logAndWriteBle(javaClass.simpleName, "toUiObjectForStorageData 获取用户信息为null")
            return null
        }

        val userIndex = source.user.userIndex
        val simpleScaleUserInfo = source.simpleScaleUserInfo
        // The device user string is filled only when all three conditions hold: index within 1 to
        // 8 inclusive, a VATN button scale, and simple user info present. Otherwise it is an empty
        // string. Example: a male aged 30, height 175, algorithm 4, not an athlete gives
        // "1,30,175,4,0".
        val deviceUserInfo = if (userIndex in 1..8 && deviceInfoBean.isVATNButtonScale && simpleScaleUserInfo != null) {
            val genderValue = if (simpleScaleUserInfo.gender == Gender.MALE) 1 else 0
            val isAthleteValue = if (simpleScaleUserInfo.isAthlete) 1 else 0
            "$genderValue,${simpleScaleUserInfo.age},${simpleScaleUserInfo.height},${simpleScaleUserInfo.algorithm},$isAthleteValue"
        } else {
            ""
        }

        // Declared var because the two override blocks below may replace it.
        var method = MethodUtils.fetchMethodForStorage(deviceInfoBean, source.user)
        // 抱婴秤固定为体重算法
        if (deviceInfoBean.isHoldBabyScale) {
            LogInterceptor.logAndWriteBle("抱婴秤固定为体重算法")
            method = 1
        }

        // 体重推算状态 重新赋值算法
        if (deviceInfoBean.method == 1) {
            // Runs only when the device's own method field equals 1. A status of 1 or 2 replaces
            // the algorithm even after the hold-baby override. Any other status keeps the value
            // already chosen.
            if (deviceInfoBean.weightEstimationStatus == 1) {
                LogInterceptor.logAndWriteBle("体重推算V1重新赋值算法为8")
                method = 8
            } else if (deviceInfoBean.weightEstimationStatus == 2) {
                LogInterceptor.logAndWriteBle("体重推算V2重新赋值算法为12")
                method = 12
            }
        }

        val measureData = MeasureDataBean()
        // Computed from the final method after all overrides, so moving this above them would
        // change the version. A major-scale device method always yields 0. Otherwise the user info
        // decides between 0 and 1.
        measureData.algorithm8Version = if (MethodUtils.isMajorScaleMethod(deviceInfoBean.method) || !userInfo.isNewAlgorithm8Version(method)) 0 else 1
        // A null user id is stored as an empty string, so the bean never carries null here.
        measureData.userId = userInfo.userId ?:""
        measureData.birthday = userInfo.birthday
        measureData.gender = userInfo.gender
        measureData.personType = userInfo.personType
        measureData.height = userInfo.height
        measureData.scaleName = deviceInfoBean.scaleName
        measureData.internalModel = deviceInfoBean.internalModel
        measureData.method = method
        measureData.parameter = deviceInfoBean.parameter
        // 毫秒时间戳转为秒
        measureData.setTimeStamp(if (scaleData.measureTime.time.toString().length > 10) scaleData.measureTime.time / 1000L else scaleData.measureTime.time)
        measureData.mac = scaleData.mac
        // The raw 50/500 resistances go to resistance/secResistance, and the true values go to the
        // separate actual fields, so both survive into the bean.
        measureData.resistance = scaleData.resistance50
        measureData.secResistance = scaleData.resistance500
        measureData.actualResistance = scaleData.trueResistance50
        measureData.actualSecResistance = scaleData.trueResistance500
        measureData.weight = scaleData.weight
        measureData.bmi = scaleData.bmi
        measureData.bmr = scaleData.bmr.toDouble()
        measureData.bodyShape = scaleData.bodyShape
        measureData.bodyage = scaleData.bodyAge
        measureData.bodyfat = scaleData.bodyfat
        measureData.heartRate = scaleData.heartRate
        measureData.cardiacIndex = scaleData.heartIndex
        measureData.fatFreeWeight = scaleData.lbm
        measureData.muscle = scaleData.muscle
        measureData.protein = scaleData.protein
        measureData.sinew = scaleData.muscleMass
        measureData.bone = scaleData.bone
        measureData.subfat = scaleData.subfat
        measureData.visfat = scaleData.visfat
        measureData.water = scaleData.water
        measureData.pregnantFlag = if (scaleData.isPregnantWoman) 1 else 0
        measureData.leftWeight = scaleData.leftWeight
        measureData.score = scaleData.score
        // Every bean built here starts with all four upload flags cleared, whatever the source
        // held.
        measureData.isUploadGoogleFit = 0
        measureData.isUploadFitbitWeight = 0
        measureData.isUploadFitbitBodyfat = 0
        measureData.isUploadSamsungHealth = 0
        measureData.bodyFatLeftArm = scaleData.fatLH
        measureData.bodyFatLeftLeg = scaleData.fatLF
        measureData.bodyFatRightArm = scaleData.fatRH
        measureData.bodyFatRightLeg = scaleData.fatRF
        measureData.bodyFatTrunk = scaleData.fatT
        measureData.sinewLeftArm = scaleData.muscleLH
        measureData.sinewLeftLeg = scaleData.muscleLF
        measureData.sinewRightArm = scaleData.muscleRH
        measureData.sinewRightLeg = scaleData.muscleRF
        measureData.sinewTrunk = scaleData.muscleT
        measureData.resistance20LeftArm = scaleData.resistanceLH20
        measureData.resistance20LeftLeg = scaleData.resistanceLF20
        measureData.resistance20RightArm = scaleData.resistanceRH20
        measureData.resistance20RightLeg = scaleData.resistanceRF20
        measureData.resistance20Trunk = scaleData.resistanceT20
        measureData.resistance100LeftArm = scaleData.resistanceLH100
        measureData.resistance100LeftLeg = scaleData.resistanceLF100
        measureData.resistance100RightArm = scaleData.resistanceRH100
        measureData.resistance100RightLeg = scaleData.resistanceRF100
        measureData.resistance100Trunk = scaleData.resistanceT100
        measureData.originResistances = scaleData.originResistances
        // Starts from the scale's precision value, then ORs in a bit chosen by screen type: 2 for
        // type 1, 8 for type 2, nothing for any other type. Example: lbPrecision 1 with screenType
        // 2 gives 1 or 8 = 9.
        measureData.accuracyFlag = scaleData.lbPrecision
        if (screenType == 1) {
            measureData.accuracyFlag = measureData.accuracyFlag or 2
        }
        if (screenType == 2) {
            measureData.accuracyFlag = measureData.accuracyFlag or 8
        }
        // Same category rule as toStorageData, so the bean and the upload record agree for one
        // measurement.
        measureData.meaCategory = fetchMeaCategory(source)
        measureData.deviceUserInfo = deviceUserInfo
        measureData.seaNeck = scaleData.neck
        measureData.seaChest = scaleData.bust
        measureData.seaLeftArm = scaleData.leftUpperArm
        measureData.seaRightArm = scaleData.rightUpperArm
        measureData.seaAbdomen = scaleData.paunch
        measureData.seaWaist = scaleData.waistline
        measureData.seaHip = scaleData.hip
        measureData.seaWhrValue = scaleData.whr
        measureData.seaLeftThigh = scaleData.leftThigh
        measureData.seaRightThigh = scaleData.rightThigh
        // OR keeps any bits the new bean already holds and adds the device's indicator-standard
        // bits.
        measureData.measureModeFlags = measureData.measureModeFlags or deviceInfoBean.displayIndicatorStandards

        // Every bean from this path gets the fixed source type 0x06.
        measureData.sourceType = 0X06
        // A null scale counts as not supporting weight-level display when the hall sensor value is
        // derived.
        measureData.hallSensor = scaleData.getHallSensor(bleScale?.isSupportShowWeightLevel ?: false)
        LogInterceptor.logAndWriteBle("已知存储数据hallSensor赋值为:${measureData.hallSensor}")
        // A null Kalman string becomes empty, so later consumers such as transToKalmanHistory get
        // a non-null value.
        measureData.kalman = scaleData.kalman ?: ""
        LogInterceptor.logAndWriteBle("已知存储数据sourceType赋值为:${measureData.sourceType}")
        return measureData
    }


    /**
     * Packs weight, the ten segment resistances and the Kalman string into a KalmanHistory.
     * Arguments are positional: for each of left arm, right arm, left leg, right leg and trunk,
     * the 20 value comes directly before the 100 value. Reordering these lines silently swaps
     * segments.
     */
    fun transToKalmanHistory(measureDataBean: MeasureDataBean): KalmanHistory {
        return KalmanHistory(
            measureDataBean.weight,
            measureDataBean.resistance20LeftArm,
            measureDataBean.resistance100LeftArm,
            measureDataBean.resistance20RightArm,
            measureDataBean.resistance100RightArm,
            measureDataBean.resistance20LeftLeg,
            measureDataBean.resistance100LeftLeg,
            measureDataBean.resistance20RightLeg,
            measureDataBean.resistance100RightLeg,
            measureDataBean.resistance20Trunk,
            measureDataBean.resistance100Trunk,
            measureDataBean.kalman
        )
    }


    /**
     * For each metric, takes the first bean in list order whose value is above zero, or 0 when
     * none is. The remark takes the first non-empty one, or "". The caller's ordering decides
     * which record wins, and one JSON object can mix fields from different beans. Example: [weight
     * 0 and bmi 22, then weight 70 and bmi 21] gives weight 70 and bmi 22. An empty list gives all
     * zeros plus the user id and parameter.
     */
    @JvmStatic
    fun fetchLastEachData(dataList: ArrayList<MeasureDataBean>, userId: String, parameter: Long): JsonObject {
        val jsonObject = JsonObject()
        jsonObject.addProperty("user_id", userId)
        jsonObject.addProperty("parameter", parameter)
        // When no match is found, the fallback is the Int 0, while matched values keep the bean
        // field's own numeric type.
        jsonObject.addProperty("weight", dataList.firstOrNull { it.weight > 0 }?.weight ?: 0)
        jsonObject.addProperty("bmi", dataList.firstOrNull { it.bmi > 0 }?.bmi ?: 0)
        jsonObject.addProperty("bmr", dataList.firstOrNull { it.bmr > 0 }?.bmr ?: 0)
        jsonObject.addProperty("body_shape", dataList.firstOrNull { it.bodyShape > 0 }?.bodyShape ?: 0)
        jsonObject.addProperty("bodyage", dataList.firstOrNull { it.bodyage > 0 }?.bodyage ?: 0)
        jsonObject.addProperty("bodyfat", dataList.firstOrNull { it.bodyfat > 0 }?.bodyfat ?: 0)
        jsonObject.addProperty("heart_rate", dataList.firstOrNull { it.heartRate > 0 }?.heartRate ?: 0)
        jsonObject.addProperty("cardiac_index", dataList.firstOrNull { it.cardiacIndex > 0 }?.cardiacIndex ?: 0)
        jsonObject.addProperty("fat_free_weight", dataList.firstOrNull { it.fatFreeWeight > 0 }?.fatFreeWeight ?: 0)
        jsonObject.addProperty("muscle", dataList.firstOrNull { it.muscle > 0 }?.muscle ?: 0)
        jsonObject.addProperty("protein", dataList.firstOrNull { it.protein > 0 }?.protein ?: 0)
        jsonObject.addProperty("sinew", dataList.firstOrNull { it.sinew > 0 }?.sinew ?: 0)
        jsonObject.addProperty("bone", dataList.firstOrNull { it.bone > 0 }?.bone ?: 0)
        jsonObject.addProperty("subfat", dataList.firstOrNull { it.subfat > 0 }?.subfat ?: 0)
        jsonObject.addProperty("visfat", dataList.firstOrNull { it.visfat > 0 }?.visfat ?: 0)
        jsonObject.addProperty("water", dataList.firstOrNull { it.water > 0 }?.water ?: 0)
        jsonObject.addProperty("pregnant_flag", dataList.firstOrNull { it.pregnantFlag > 0 }?.pregnantFlag ?: 0)
        jsonObject.addProperty("left_weight", dataList.firstOrNull { it.leftWeight > 0 }?.leftWeight ?: 0)
        jsonObject.addProperty("remark", dataList.firstOrNull { !it.remark.isNullOrEmpty() }?.remark ?: "")
        jsonObject.addProperty("bodyfat_left_arm", dataList.firstOrNull { it.bodyFatLeftArm > 0 }?.bodyFatLeftArm ?: 0)
        jsonObject.addProperty("bodyfat_left_leg", dataList.firstOrNull { it.bodyFatLeftLeg > 0 }?.bodyFatLeftLeg ?: 0)
        jsonObject.addProperty("bodyfat_right_arm", dataList.firstOrNull { it.bodyFatRightArm > 0 }?.bodyFatRightArm ?: 0)
        jsonObject.addProperty("bodyfat_right_leg", dataList.firstOrNull { it.bodyFatRightLeg > 0 }?.bodyFatRightLeg ?: 0)
        jsonObject.addProperty("bodyfat_trunk", dataList.firstOrNull { it.bodyFatTrunk > 0 }?.bodyFatTrunk ?: 0)
        jsonObject.addProperty("sinew_left_arm", dataList.firstOrNull { it.sinewLeftArm > 0 }?.sinewLeftArm ?: 0)
        jsonObject.addProperty("sinew_left_leg", dataList.firstOrNull { it.sinewLeftLeg > 0 }?.sinewLeftLeg ?: 0)
        jsonObject.addProperty("sinew_right_arm", dataList.firstOrNull { it.sinewRightArm > 0 }?.sinewRightArm ?: 0)
        jsonObject.addProperty("sinew_right_leg", dataList.firstOrNull { it.sinewRightLeg > 0 }?.sinewRightLeg ?: 0)
        jsonObject.addProperty("sinew_trunk", dataList.firstOrNull { it.sinewTrunk > 0 }?.sinewTrunk ?: 0)
        jsonObject.addProperty("score", dataList.firstOrNull { it.score > 0 }?.score ?: 0)
        jsonObject.addProperty("sea_waist", dataList.firstOrNull { it.seaWaist > 0 }?.seaWaist ?: 0)
        jsonObject.addProperty("sea_hip", dataList.firstOrNull { it.seaHip > 0 }?.seaHip ?: 0)
        jsonObject.addProperty("sea_whr_value", dataList.firstOrNull { it.seaWhrValue > 0 }?.seaWhrValue ?: 0)
        jsonObject.addProperty("sea_chest", dataList.firstOrNull { it.seaChest > 0 }?.seaChest ?: 0)
        jsonObject.addProperty("sea_abdomen", dataList.firstOrNull { it.seaAbdomen > 0 }?.seaAbdomen ?: 0)
        jsonObject.addProperty("sea_neck", dataList.firstOrNull { it.seaNeck > 0 }?.seaNeck ?: 0)
        jsonObject.addProperty("sea_left_arm", dataList.firstOrNull { it.seaLeftArm > 0 }?.seaLeftArm ?: 0)
        jsonObject.addProperty("sea_right_arm", dataList.firstOrNull { it.seaRightArm > 0 }?.seaRightArm ?: 0)
        jsonObject.addProperty("sea_left_thigh", dataList.firstOrNull { it.seaLeftThigh > 0 }?.seaLeftThigh ?: 0)
        jsonObject.addProperty("sea_right_thigh", dataList.firstOrNull { it.seaRightThigh > 0 }?.seaRightThigh ?: 0)
        jsonObject.addProperty("stature", dataList.firstOrNull { it.stature > 0 }?.stature ?: 0)
        return jsonObject
    }



    @Throws(PackageManager.NameNotFoundException::class)
    private fun getAppVersionName(): String? {
        val pm: PackageManager? = BaseApplication.instance.packageManager
        // 获取包信息
        val packageInfo: PackageInfo? = pm?.getPackageInfo(
            BaseApplication.instance.packageName ?: "", 0
        )
        return packageInfo?.versionName
    }

    /**
     * A result counts as eight-electrode when the data's method is an eight method or the user
     * runs the quad method on an eight scale. For such results, protocol 1 gives 2, protocol 0
     * gives 1 and protocol 2 gives 3. Every other combination, including non-eight results, gives
     * 0.
     */
    fun fetchMeaCategory(source: ScaleMeasuredBean): Int {
        if ((MethodUtils.isEightMethod(source.data.method) || source.user.isEightScaleUseQuadMethod) && source.scaleProtocolType == 1) {
            return 2
        }
        // Protocol 1 has already returned above, so only 0 and 2 can reach this branch.
        return if ((MethodUtils.isEightMethod(source.data.method) || source.user.isEightScaleUseQuadMethod)
            && (source.scaleProtocolType == 0 || source.scaleProtocolType == 2)
        ) {
            if (source.scaleProtocolType == 0) 1 else 3
        } else {
            0
        }
    }

    /**
     * Runs the eight-scale calculation with argument 1 only when the left-arm 20 resistance is
     * positive. It otherwise leaves the data untouched. It returns nothing; any change happens to
     * the bean's data object in place.
     */
    fun calcAlgorithm8VersionStorageData(bleScale: BleScale, scaleMeasuredBean: ScaleMeasuredBean) {
        val user = scaleMeasuredBean.user
        val scaleData = scaleMeasuredBean.data
        if (scaleMeasuredBean.data.resistanceLH20 > 0.0) {
            EightScaleCalc.normalEightScale(user, bleScale, scaleData, 1)
        }
    }

    /**
     * Recalculates the slim-scale result in place from the data's own method and the user's
     * height, precise age, gender and athlete flag.
     */
    fun calcSlimScaleStorageData(scaleMeasuredBean: ScaleMeasuredBean) {
        val user = scaleMeasuredBean.user
        val scaleData = scaleMeasuredBean.data
        val bmi = scaleData.bmi
        val weight = scaleData.weight
        val bodyFat = scaleData.bodyfat
        // BMI, weight and body fat are read before this call and written back after it. This keeps
        // the values the scale reported, whatever the recalculation sets them to.
        scaleData.initWithSecAthlete(
            scaleData.method, user.height, DateUtils.getAgePreciseDay(user.birthday),
            user.gender, if (user.athleteType == 1) 1 else 0, 0
        )
        scaleData.bmi = bmi
        scaleData.weight = weight
        scaleData.bodyfat = bodyFat
        // Reassigns the same object the bean already holds.
        scaleMeasuredBean.data = scaleData
    }

    /**
     * Builds an upload record from a live result. The tourist flag comes from comparing the stored
     * login user id with a fixed id. Names and hardware versions come from the bind record found
     * by mac. When that record is missing, the names stay null and both versions are 0.
     */
    fun toStorageData(it: ScaleMeasuredBean, screenType: Int, bleScale: BleScale? = null): StorageData {
        val isTouristLogin = StorageRepositoryImpl.getStringValue("login_userId", "") == "Tourist001"
        val scaleData = it.data
        return StorageData().apply {
            // 毫秒时间戳转为秒
            timestamp = if (scaleData.measureTime.time.toString().length > 10) {
                scaleData.measureTime.time / 1000
            } else {
                scaleData.measureTime.time
            }
            mac = scaleData.mac
            weight = scaleData.weight
            // Protocols 1 and 2 report true resistances, and any other protocol reports the raw
            // 50/500 values. The pregnant flag is set identically in both branches.
            if (it.scaleProtocolType == 1 || it.scaleProtocolType == 2) {
                resistance = scaleData.trueResistance50
                secResistance = scaleData.trueResistance500
                pregnantFlag = if (scaleData.isPregnantWoman) 1 else 0
            } else {
                resistance = scaleData.resistance50
                secResistance = scaleData.resistance500
                pregnantFlag = if (scaleData.isPregnantWoman) 1 else 0
            }
            heartRate = scaleData.heartRate
            // Scales the scale's left-weight value by weight × 0.01. Example: 40 with weight 70
            // gives 28.0. toBleScaleData applies the inverse division.
            leftWeight = scaleData.leftWeight * scaleData.weight * 0.01
            isTourist = if (isTouristLogin) 1 else 0
            val bindDeviceBean = BindDeviceRepositoryImpl.fetchBindDeviceBean(scaleData.mac)
            scaleName = bindDeviceBean?.scaleName
            internalModel = bindDeviceBean?.internalModel
            accuracyFlag = scaleData.lbPrecision
            hallSensor = scaleData.getHallSensor(bleScale?.isSupportShowWeightLevel ?: false)
            // Same bit rule as the UI path: type 1 adds 2, type 2 adds 8, other types leave the
            // precision value.
            when (screenType) {
                1 -> accuracyFlag = accuracyFlag or 2
                2 -> accuracyFlag = accuracyFlag or 8
            }
            meaCategory = fetchMeaCategory(it)
            resistance20LeftArm = scaleData.resistanceLH20
            resistance20LeftLeg = scaleData.resistanceLF20
            resistance20RightArm = scaleData.resistanceRH20
            resistance20RightLeg = scaleData.resistanceRF20
            resistance20Trunk = scaleData.resistanceT20
            resistance100LeftArm = scaleData.resistanceLH100
            resistance100LeftLeg = scaleData.resistanceLF100
            resistance100RightArm = scaleData.resistanceRH100
            resistance100RightLeg = scaleData.resistanceRF100
            resistance100Trunk = scaleData.resistanceT100
            // Stature comes from the measured height, and the measure mode comes from the height
            // mode.
            stature = scaleData.height
            measureMode = scaleData.heightMode
            bmi = scaleData.bmi
            appRevision = "2.47.0"
            if (bindDeviceBean != null) {
                hwBleVersion = bindDeviceBean.hwBleVersion
                firmwareVersion = bindDeviceBean.firmwareVersion
            } else {
                hwBleVersion = 0
                firmwareVersion = 0
            }
        }
    }

    /**
     * Builds an upload record from a major-scale result. The mac, names and versions come from the
     * supplied bind record, not from the data. The measure time is copied unchanged, so it must
     * already be in seconds; majorToScaleMeasuredBean likewise multiplies the same field by 1000
     * for a Date. The category is fixed at 4, the accuracy flag at 0, and the record is never
     * marked tourist.
     */
    fun toStorageData(it: MajorScaleData, bindDeviceBean: BindDeviceBean): StorageData {
        LogInterceptor.logAndWriteBle("专业秤数据转换成存储数据前:${JsonUtils.toJson(it)}")
        return StorageData().apply {
            isTourist = 0
            mac = bindDeviceBean.mac
            weight = it.weight
            timestamp = it.measureTime
            resistance20LeftArm = it.fitLH20K
            resistance20LeftLeg = it.fitLF20K
            resistance20RightArm = it.fitRH20K
            resistance20RightLeg = it.fitRF20K
            resistance20Trunk = it.fitT20K
            resistance100LeftArm = it.fitLH100K
            resistance100LeftLeg = it.fitLF100K
            resistance100RightArm = it.fitRH100K
            resistance100RightLeg = it.fitRF100K
            resistance100Trunk = it.fitT100K
            meaCategory = 4
            accuracyFlag = 0
            bmi = it.bmi
            userNumber = it.userNumber
            bodyFat = it.bodyFatRate.toFloat()
            scaleName = bindDeviceBean.scaleName
            internalModel = bindDeviceBean.internalModel
            // Joined as ten comma-separated values: left hand, right hand, left foot, right foot
            // and trunk at 20, then the same order at 100. majorToScaleMeasuredBean builds the
            // same string, and toBleScaleData reads list indexes 0 to 9 in this order.
            originResistances = listOf(
                it.originLeftHand20,
                it.originRightHand20,
                it.originLeftFoot20,
                it.originRightFoot20,
                it.originTrunk20,
                it.originLeftHand100,
                it.originRightHand100,
                it.originLeftFoot100,
                it.originRightFoot100,
                it.originTrunk100
            ).joinToString(",")
            appRevision = "2.47.0"
            hwBleVersion = bindDeviceBean.hwBleVersion
            firmwareVersion = bindDeviceBean.firmwareVersion
            // this@apply names the StorageData under construction rather than the mapper object,
            // so the log shows the finished record.
            LogInterceptor.logAndWriteBle("专业秤数据主转换成存储数据后:${JsonUtils.toJson(this@apply)}")
        }
    }

    /**
     * Produces one StorageData per bean, in argument order; no arguments give an empty list. The
     * resistances come from the actual fields. Every record is marked tourist, and the measure
     * mode comes from the bean's flags.
     */
    fun toStorageData(vararg dataList: MeasureDataBean): List<StorageData> {
        return dataList.map { bean ->
            StorageData().apply {
                timestamp = bean.timeStamp
                mac = bean.mac
                weight = bean.weight
                resistance = bean.actualResistance
                secResistance = bean.actualSecResistance
                heartRate = bean.heartRate
                pregnantFlag = bean.pregnantFlag
                leftWeight = bean.leftWeight
                isTourist = 1
                scaleName = bean.scaleName
                internalModel = bean.internalModel
                accuracyFlag = bean.accuracyFlag
                meaCategory = bean.meaCategory
                resistance20LeftArm = bean.resistance20LeftArm
                resistance20LeftLeg = bean.resistance20LeftLeg
                resistance20RightArm = bean.resistance20RightArm
                resistance20RightLeg = bean.resistance20RightLeg
                resistance20Trunk = bean.resistance20Trunk
                resistance100LeftArm = bean.resistance100LeftArm
                resistance100LeftLeg = bean.resistance100LeftLeg
                resistance100RightArm = bean.resistance100RightArm
                resistance100RightLeg = bean.resistance100RightLeg
                resistance100Trunk = bean.resistance100Trunk
                stature = bean.stature
                bmi = bean.bmi
                measureMode = bean.measureModeFlags
                hallSensor = bean.hallSensor
                appRevision = bean.appRevision
                hwBleVersion = bean.hwBleVersion
                firmwareVersion = bean.firmwareVersion
            }
        }
    }


    /**
     * Copies a bean field by field into a database row. Null originResistances and kalman are
     * stored as "". The app revision is the fixed string here, not the bean's value. Hardware and
     * firmware versions are read from the bind record at conversion time, and are 0 when the mac
     * is not bound.
     */
    fun toDbObject(source: MeasureDataBean): MeasureData {
        return MeasureData().apply {
            algorithm8Version = source.algorithm8Version
            measureId = source.measureId
            userId = source.userId
            timeStamp = source.timeStamp
            birthday = source.birthday
            gender = source.gender
            height = source.height
            personType = source.personType
            scaleName = source.scaleName
            internalModel = source.internalModel
            mac = source.mac
            method = source.method
            parameter = source.parameter
            resistance = source.resistance
            secResistance = source.secResistance
            actualResistance = source.actualResistance
            actualSecResistance = source.actualSecResistance
            weight = source.weight
            bmi = source.bmi
            bmr = source.bmr
            bodyShape = source.bodyShape
            bodyage = source.bodyage
            bodyfat = source.bodyfat
            heartRate = source.heartRate
            cardiacIndex = source.cardiacIndex
            fatFreeWeight = source.fatFreeWeight
            muscle = source.muscle
            protein = source.protein
            sinew = source.sinew
            bone = source.bone
            subfat = source.subfat
            visfat = source.visfat
            water = source.water
            pregnantFlag = source.pregnantFlag
            leftWeight = source.leftWeight
            remark = source.remark
            isUploadGoogleFit = source.isUploadGoogleFit
            isUploadFitbitWeight = source.isUploadFitbitWeight
            isUploadFitbitBodyfat = source.isUploadFitbitBodyfat
            isUploadSamsungHealth = source.isUploadSamsungHealth
            bodyFatLeftArm = source.bodyFatLeftArm
            bodyFatLeftLeg = source.bodyFatLeftLeg
            bodyFatRightArm = source.bodyFatRightArm
            bodyFatRightLeg = source.bodyFatRightLeg
            bodyFatTrunk = source.bodyFatTrunk
            sinewLeftArm = source.sinewLeftArm
            sinewLeftLeg = source.sinewLeftLeg
            sinewRightArm = source.sinewRightArm
            sinewRightLeg = source.sinewRightLeg
            sinewTrunk = source.sinewTrunk
            resistance20LeftArm = source.resistance20LeftArm
            resistance20LeftLeg = source.resistance20LeftLeg
            resistance20RightArm = source.resistance20RightArm
            resistance20RightLeg = source.resistance20RightLeg
            resistance20Trunk = source.resistance20Trunk
            resistance100LeftArm = source.resistance100LeftArm
            resistance100LeftLeg = source.resistance100LeftLeg
            resistance100RightArm = source.resistance100RightArm
            resistance100RightLeg = source.resistance100RightLeg
            resistance100Trunk = source.resistance100Trunk
            originResistances = source.originResistances ?: ""
            meaCategory = source.meaCategory
            score = source.score
            accuracyFlag = source.accuracyFlag
            seaWaist = source.seaWaist
            seaHip = source.seaHip
            seaWhrValue = source.seaWhrValue
            seaChest = source.seaChest
            seaAbdomen = source.seaAbdomen
            seaNeck = source.seaNeck
            seaLeftArm = source.seaLeftArm
            seaRightArm = source.seaRightArm
            seaLeftThigh = source.seaLeftThigh
            seaRightThigh = source.seaRightThigh
            stature = source.stature
            deviceUserInfo = source.deviceUserInfo
            isUploadHealthConnect = source.isUploadHealthConnect
            measureModeFlags = source.measureModeFlags
            isUploadScenario = source.isUploadScenario
            sourceType = source.sourceType
            proteinMass = source.proteinMass
            waterMass = source.waterMass
            bodyFatMass = source.bodyFatMass
            hallSensor = source.hallSensor
            kalman = source.kalman ?: ""
            dataBehavior = source.dataBehavior
            maclan = source.maclan
            ma_distance = source.ma_distance
            appRevision = "2.47.0"
            val bindDeviceBean = BindDeviceRepositoryImpl.fetchBindDeviceBean(source.mac)
            if (bindDeviceBean != null) {
                hwBleVersion = bindDeviceBean.hwBleVersion
                firmwareVersion = bindDeviceBean.firmwareVersion
            } else {
                hwBleVersion = 0
                firmwareVersion = 0
            }
        }
    }

    /**
     * Reverse of toDbObject, converting each column to the bean's numeric type. Nullable columns
     * get defaults: left weight 0.0, Samsung upload flag 0, device user info "", Health Connect
     * flag 0, mode flags 0, and Kalman "". Unlike toDbObject, the app revision and versions are
     * copied from the row.
     */
    fun toUiObject(source: MeasureData): MeasureDataBean {
        return MeasureDataBean().apply {
            algorithm8Version = source.algorithm8Version
            measureId = source.measureId
            userId = source.userId
            // The row's value is passed on as seconds, with no digit test, matching how the
            // storage conversions write it.
            setTimeStamp(source.timeStamp.toLong())
            birthday = source.birthday
            gender = source.gender.toInt()
            height = source.height.toDouble()
            personType = source.personType.toInt()
            scaleName = source.scaleName
            internalModel = source.internalModel
            mac = source.mac
            method = source.method.toInt()
            parameter = source.parameter
            resistance = source.resistance.toInt()
            secResistance = source.secResistance.toInt()
            actualResistance = source.actualResistance.toInt()
            actualSecResistance = source.actualSecResistance.toInt()
            weight = source.weight.toDouble()
            bmi = source.bmi.toDouble()
            bmr = source.bmr.toDouble()
            bodyShape = source.bodyShape.toInt()
            bodyage = source.bodyage.toInt()
            bodyfat = source.bodyfat.toDouble()
            heartRate = source.heartRate.toInt()
            cardiacIndex = source.cardiacIndex.toDouble()
            fatFreeWeight = source.fatFreeWeight.toDouble()
            muscle = source.muscle.toDouble()
            protein = source.protein.toDouble()
            sinew = source.sinew.toDouble()
            bone = source.bone.toDouble()
            subfat = source.subfat.toDouble()
            visfat = source.visfat.toInt()
            water = source.water.toDouble()
            pregnantFlag = source.pregnantFlag.toInt()
            leftWeight = source.leftWeight ?: 0.0
            remark = source.remark
            isUploadGoogleFit = source.isUploadGoogleFit.toInt()
            isUploadFitbitWeight = source.isUploadFitbitWeight.toInt()
            isUploadFitbitBodyfat = source.isUploadFitbitBodyfat.toInt()
            isUploadSamsungHealth = source.isUploadSamsungHealth ?: 0
            bodyFatLeftArm = source.bodyFatLeftArm
            bodyFatLeftLeg = source.bodyFatLeftLeg
            bodyFatRightArm = source.bodyFatRightArm
            bodyFatRightLeg = source.bodyFatRightLeg
            bodyFatTrunk = source.bodyFatTrunk
            sinewLeftArm = source.sinewLeftArm
            sinewLeftLeg = source.sinewLeftLeg
            sinewRightArm = source.sinewRightArm
            sinewRightLeg = source.sinewRightLeg
            sinewTrunk = source.sinewTrunk
            resistance20LeftArm = source.resistance20LeftArm
            resistance20LeftLeg = source.resistance20LeftLeg
            resistance20RightArm = source.resistance20RightArm
            resistance20RightLeg = source.resistance20RightLeg
            resistance20Trunk = source.resistance20Trunk
            resistance100LeftArm = source.resistance100LeftArm
            resistance100LeftLeg = source.resistance100LeftLeg
            resistance100RightArm = source.resistance100RightArm
            resistance100RightLeg = source.resistance100RightLeg
            resistance100Trunk = source.resistance100Trunk
            originResistances = source.originResistances ?: ""
            meaCategory = source.meaCategory
            score = source.score
            accuracyFlag = source.accuracyFlag
            seaWaist = source.seaWaist
            seaHip = source.seaHip
            seaWhrValue = source.seaWhrValue
            seaChest = source.seaChest
            seaAbdomen = source.seaAbdomen
            seaNeck = source.seaNeck
            seaLeftArm = source.seaLeftArm
            seaRightArm = source.seaRightArm
            seaLeftThigh = source.seaLeftThigh
            seaRightThigh = source.seaRightThigh
            stature = source.stature
            deviceUserInfo = source.deviceUserInfo ?: ""
            isUploadHealthConnect = source.isUploadHealthConnect ?: 0
            measureModeFlags = source.measureModeFlags ?: 0
            isUploadScenario = source.isUploadScenario
            sourceType = source.sourceType
            proteinMass = source.proteinMass
            waterMass = source.waterMass
            bodyFatMass = source.bodyFatMass
            hallSensor = source.hallSensor
            kalman = source.kalman ?: ""
            dataBehavior = source.dataBehavior
            maclan = source.maclan
            ma_distance = source.ma_distance
            appRevision = source.appRevision
            hwBleVersion = source.hwBleVersion
            firmwareVersion = source.firmwareVersion
        }
    }


    /**
     * Rebuilds Bluetooth scale data from a saved bean. Both the raw and the true resistances take
     * the bean's raw resistance values. The origin resistances are unpacked only when the list
     * holds at least ten entries; with fewer or none, those fields keep their defaults.
     */
    fun toBleScaleData(newMeasureData: MeasureDataBean): BleScaleData {
        return BleScaleData().apply {
            // Date expects milliseconds, while the storage conversions keep timeStamp in seconds,
            // so a seconds value is scaled up first.
            measureTime = Date(if (newMeasureData.timeStamp.toString().length > 10) newMeasureData.timeStamp else newMeasureData.timeStamp * 1000L)
            mac = newMeasureData.mac
            weight = newMeasureData.weight
            resistance50 = newMeasureData.resistance
            resistance500 = newMeasureData.secResistance
            trueResistance50 = newMeasureData.resistance
            trueResistance500 = newMeasureData.secResistance
            heartRate = newMeasureData.heartRate
            isPregnantWoman = newMeasureData.pregnantFlag == 1
            // Inverse of toStorageData's scaling. Example: left weight 28 with weight 70 gives 28
            // / 70 / 0.01 = 40.
            leftWeight = newMeasureData.leftWeight / newMeasureData.weight / 0.01
            resistanceRH20 = newMeasureData.resistance20RightArm
            resistanceLH20 = newMeasureData.resistance20LeftArm
            resistanceT20 = newMeasureData.resistance20Trunk
            resistanceRF20 = newMeasureData.resistance20RightLeg
            resistanceLF20 = newMeasureData.resistance20LeftLeg
            resistanceRH100 = newMeasureData.resistance100RightArm
            resistanceLH100 = newMeasureData.resistance100LeftArm
            resistanceT100 = newMeasureData.resistance100Trunk
            resistanceRF100 = newMeasureData.resistance100RightLeg
            resistanceLF100 = newMeasureData.resistance100LeftLeg
            originResistances = newMeasureData.originResistances
            newMeasureData.originResistancesList?.let {
                if (it.size >= 10) {
                    originResistanceLH20 = it[0]
                    originResistanceRH20 = it[1]
                    originResistanceLF20 = it[2]
                    originResistanceRF20 = it[3]
                    originResistanceT20 = it[4]
                    originResistanceLH100 = it[5]
                    originResistanceRH100 = it[6]
                    originResistanceLF100 = it[7]
                    originResistanceRF100 = it[8]
                    originResistanceT100 = it[9]
                }
            }
            // Hall sensor 1 maps to not holding the handle, 2 to holding it, and any other value
            // to unsupported.
            hallDetectionState = when (newMeasureData.hallSensor) {
                1 -> {
                    HallDetectionState.NOT_HOLD_HANDLE
                }
                2 -> {
                    HallDetectionState.HOLD_HANDLE
                }
                else -> {
                    HallDetectionState.NOT_SUPPORT
                }
            }
        }
    }

    /**
     * Wraps a major-scale result in a ScaleMeasuredBean. It also writes the data's user index into
     * the caller's BleUser, so that object changes. The measure time is multiplied by 1000 from
     * seconds to milliseconds. The height is taken from the user, not the data. The body
     * calculation runs only when needCalc is true.
     */
    fun majorToScaleMeasuredBean(bleUser: BleUser, data: MajorScaleData, mac: String, lbPrecision: Int, needCalc: Boolean): ScaleMeasuredBean {
        val bleScaleData = BleScaleData()
        bleUser.userIndex = data.userIndex
        bleScaleData.measureTime = Date(data.measureTime * 1000)
        bleScaleData.weight = data.weight
        bleScaleData.bodyfat = data.bodyFatRate

        // Same ten-value order as the major-scale toStorageData, so a round trip through either
        // path keeps index positions.
        bleScaleData.originResistances = listOf(
            data.originLeftHand20,
            data.originRightHand20,
            data.originLeftFoot20,
            data.originRightFoot20,
            data.originTrunk20,
            data.originLeftHand100,
            data.originRightHand100,
            data.originLeftFoot100,
            data.originRightFoot100,
            data.originTrunk100
        ).joinToString(",")

        bleScaleData.resistanceLH20 = data.fitLH20K
        bleScaleData.resistanceLF20 = data.fitLF20K
        bleScaleData.resistanceRH20 = data.fitRH20K
        bleScaleData.resistanceRF20 = data.fitRF20K
        bleScaleData.resistanceT20 = data.fitT20K

        bleScaleData.resistanceLH100 = data.fitLH100K
        bleScaleData.resistanceLF100 = data.fitLF100K
        bleScaleData.resistanceRH100 = data.fitRH100K
        bleScaleData.resistanceRF100 = data.fitRF100K
        bleScaleData.resistanceT100 = data.fitT100K

        bleScaleData.bmi = data.bmi
        bleScaleData.bodyfat = data.bodyFatRate
        bleScaleData.height = bleUser.height.toDouble()
        bleScaleData.mac = mac

        // Every result from this function carries the fixed method 13, whatever the user's own
        // algorithm is.
        bleScaleData.method = 13

        val scaleMeasuredBean = ScaleMeasuredBean()
        scaleMeasuredBean.user = bleUser
        scaleMeasuredBean.data = bleScaleData
        // Set after the data is attached; the bean holds the same object, so this writes into
        // bleScaleData itself.
        scaleMeasuredBean.data.lbPrecision = lbPrecision

        if (needCalc) {
            // Fills the body-composition fields into bleScaleData in place from height, gender and
            // age. The following assignment re-attaches the same object.
            EightScaleCalc.calcMajorBodyData(
                bleUser.height,
                bleUser.gender,
                bleUser.calcAge(),
                bleScaleData
            )
            scaleMeasuredBean.data = bleScaleData
        }

        return scaleMeasuredBean
    }

    /**
     * Converts a device measurement into a storage-typed MajorScaleData. Both the user index and
     * the user number take the measurement's user id. A missing weight, height, BMI or body fat
     * becomes 0.0. impedanceArray must hold at least ten entries, or the indexing below throws.
     */
    fun toMajorScaleData(data: DeviceMeasurementData): MajorScaleData {
        return MajorScaleData().apply {
            dataType = MajorScaleDataType.STORAGE
            userIndex = data.userId
            userNumber = data.userId
            measureTime = data.measureTime
            weight = data.weight?.toDouble() ?: 0.0
            gender = data.gender
            age = data.age
            height = data.height?.toDouble() ?: 0.0
            bmi = data.bodyData.bmi?.toDouble() ?: 0.0
            bodyFatRate = data.bodyData.bodyFatRate?.toDouble() ?: 0.0

            //数组：0:右手20  1:左手20 2:躯干20 3:右脚20 4:左脚20 5:右手100 6:左手100 7:躯干100 8:右腿100 9:左腿100
            fitLH20K = data.impedanceArray[1].toDouble()
            fitLF20K = data.impedanceArray[4].toDouble()
            fitRH20K = data.impedanceArray[0].toDouble()
            fitRF20K = data.impedanceArray[3].toDouble()
            fitT20K = data.impedanceArray[2].toDouble()
            fitLH100K = data.impedanceArray[6].toDouble()
            fitLF100K = data.impedanceArray[9].toDouble()
            fitRH100K = data.impedanceArray[5].toDouble()
            fitRF100K = data.impedanceArray[8].toDouble()
            fitT100K = data.impedanceArray[7].toDouble()
        }
    }


    @JvmStatic
    fun toMeasureDataBeanList(dataList: List<MeasureData>): ArrayList<MeasureDataBean> {
        return ArrayList<MeasureDataBean>().apply {
            dataList.forEach { measureData -> this.add(toUiObject(measureData)) }
        }
    }

    /**
     * Wraps a slim-scale result in a ScaleMeasuredBean with protocol type 2, so fetchMeaCategory
     * later gives 3 for eight-electrode results. The raw and true resistances are equal, the time
     * goes from seconds to milliseconds, and the caller's BleUser gets the data's user index.
     * Stored results skip both resistance adjustment and recalculation.
     */
    fun toScaleMeasuredBean(bleUser: BleUser, data: SlimScaleData, device: SlimScaleDevice, isStorageData: Boolean): ScaleMeasuredBean {
        val bleScaleData = BleScaleData()
        bleScaleData.bmi = data.bmi
        bleScaleData.weight = data.weight
        bleScaleData.resistance50 = data.resistance50
        bleScaleData.resistance500 = data.resistance500
        bleScaleData.trueResistance50 = data.resistance50
        bleScaleData.trueResistance500 = data.resistance500
        bleScaleData.bodyfat = data.bodyFatRate
        bleScaleData.measureTime = Date(data.measureTime * 1000)
        bleScaleData.lbPrecision = device.slimScaleInfo.lbPrecision
        bleScaleData.mac = device.mac
        bleUser.userIndex = data.userIndex
        var scaleMeasuredBean = ScaleMeasuredBean()
        scaleMeasuredBean.user = bleUser
        scaleMeasuredBean.data = bleScaleData
        scaleMeasuredBean.scaleProtocolType = 2

        val resistanceAdjust = ResistanceAdjustManager.getInstance().adjustAdapter
        val deviceInfo = DeviceInfoRepositoryImpl.fetchDeviceInfoBean(device.bluetoothName, device.internalModel)
        var method = bleUser.algorithm
        // 非八电极秤或八电极秤使用四电极算法时，还原用户算法
        if (deviceInfo?.isEightScale == false || bleUser.isEightScaleUseQuadMethod) {
            method = if (bleUser.athleteType == 1) {
                MethodUtils.restoreWspUserAthleteAlgorithm(bleUser.algorithm)
            } else {
                method
            }
            method = MethodUtils.restoreWspUserAlgorithm(method)
            bleScaleData.method = method
        }

        if (!isStorageData) {
            // With no adapter, the bean is unchanged. With one, the returned bean replaces the
            // local one, and its data is set to bleScaleData again at the end of this branch.
            resistanceAdjust?.let { scaleMeasuredBean = it.adjustResistance(scaleMeasuredBean) }
            val bmi = bleScaleData.bmi
            val weight = bleScaleData.weight
            val bodyfat = bleScaleData.bodyfat
            // Uses the local method, which is either the restored value or the user's unrestored
            // algorithm. The BMI, weight and body fat are saved before this call and written back
            // after it, so the scale's values are kept.
            bleScaleData.initWithSecAthlete(
                method,
                bleUser.height,
                DateUtils.getAgePreciseDay(bleUser.birthday),
                bleUser.gender,
                if (bleUser.athleteType == 1) 1 else 0,
                0
            )
            bleScaleData.bmi = bmi
            bleScaleData.weight = weight
            bleScaleData.bodyfat = bodyfat
            scaleMeasuredBean.data = bleScaleData
        }

        return scaleMeasuredBean
    }
}
