/*
 * Converts SelleLor scale readings into the app's ScaleMeasuredBean model and back.
 * vaToScaleMeasuredBean is the main path: buildEightData copies the segment resistances into a
 * BleScaleData, buildBean wraps it with the user, and then buildSecBodyComposition and
 * buildThirdBodyComposition fill in composition fields, in that order. Device flags
 * (isVaEightScale, isSupportKalman and the selleLorInfo capabilities) decide which fields are
 * copied. vaDataToScaleMeasure merges positive scale values into a regenerated copy of a bean, and
 * toVisitorVaData writes bean values back into a SelleLorData. toQNSelleLorUserInfo maps a user
 * profile to the vaconfig user type.
 */
package com.dravanex.oversea.device.struct.va

import android.text.TextUtils

import com.google.gson.Gson
import com.dravanex.oversea.device.AppMethod
import com.dravanex.scale.model.BleScale
import com.dravanex.scale.model.BleScaleData
import com.dravanex.scale.model.BleUser
import com.dravanex.scale.model.ScaleMeasuredBean
import com.dravanex.scale.model.SimpleScaleUserInfo
import com.dravanex.scale.model.vaconfig.SelleLorUserInfo
import com.dravanex.struct.blecenter.constant.Gender
import com.dravanex.struct.sellelor.constant.HallDetectionState
import com.dravanex.struct.sellelor.constant.VaAlgorithm
import com.dravanex.struct.sellelor.model.SelleLorData
import com.dravanex.struct.sellelor.model.SelleLorDevice

import java.util.Date

/**
 * The object has no fields, so each method's result depends only on its arguments.
 */
object SelleLorStructHelper {

    /**
     * Wraps the given data and user in a new bean. Callers in this object pass a non-null
     * BleScaleData and then fill more fields through bean.data.
     */
    fun buildBean(data: BleScaleData?, user: BleUser) =
        ScaleMeasuredBean().also {
            it.data = data
            it.user = user
        }

    /**
     * Copies the first group of composition values onto bean.data. For scales that are not
     * eight-electrode, it can also attach the profile stored on the scale, which
     * buildThirdBodyComposition then needs.
     */
    fun buildSecBodyComposition(
        data: SelleLorData,
        bean: ScaleMeasuredBean,
        device: SelleLorDevice
    ) {
        bean.data.bmi = data.bmi
        bean.data.water = data.bodyWaterRate
        bean.data.muscleMass = data.muscleMass
        bean.data.visfat = data.visceralFatLevel
        bean.data.bodyAge = data.bodyAge
        // BMR is copied for every non-eight scale, and for eight-electrode scales only when they
        // support Kalman. The same rule guards lbm and score in buildThirdBodyComposition.
        if (!device.isVaEightScale || device.isSupportKalman) {
            bean.data.bmr = data.bmr
        }
        bean.data.protein = data.proteinRate
        if (device.isVaEightScale) {
            bean.data.bodyfat = data.bodyFatRate
            if (device.selleLorInfo.isSupportHeart) {
                bean.data.heartRate = data.heartRate
            }
        } else {
            // The scale's stored profile is attached only when the device reports that it stores
            // one, the user index is not 240 and the record carries the profile. Otherwise
            // simpleScaleUserInfo is left as it was, and this also turns off the algorithm step in
            // buildThirdBodyComposition.
            if (device.selleLorInfo.isStorageDataHasScaleUserInfo && bean.user.userIndex != 240 && data.scaleSimpleUserInfo != null) {
                val simpleScaleUserInfo = SimpleScaleUserInfo()
                // MALE maps to 0 and FEMALE to 1. Any other Gender value throws
                // NoWhenBranchMatchedException, which aborts the whole conversion.
                val genderFlag = when (data.scaleSimpleUserInfo.gender) {
                    Gender.MALE -> 0
                    Gender.FEMALE -> 1
                    else -> throw NoWhenBranchMatchedException()
                }
                simpleScaleUserInfo.setGenderFromScaleData(genderFlag)
                simpleScaleUserInfo.age = data.scaleSimpleUserInfo.age
                simpleScaleUserInfo.height = data.scaleSimpleUserInfo.height
                bean.simpleScaleUserInfo = simpleScaleUserInfo
            }
        }
    }

    /**
     * Copies the remaining composition values and, when a scale profile is attached, records which
     * algorithm produced them. On a bean built by vaToScaleMeasuredBean, only
     * buildSecBodyComposition sets simpleScaleUserInfo, so it must run first.
     */
    private fun buildThirdBodyComposition(
        data: SelleLorData,
        bean: ScaleMeasuredBean,
        device: SelleLorDevice
    ) {
        if (device.selleLorInfo.isSupportHeart) {
            bean.data.heartIndex = data.heartIndex
        }
        bean.data.bone = data.boneMass
        if (!device.isVaEightScale || device.isSupportKalman) {
            bean.data.lbm = data.leanBodyMass
        }
        bean.data.subfat = data.subcutaneousFatRate
        bean.data.muscle = data.skeletalMuscleRate
        if (!device.isVaEightScale || device.isSupportKalman) {
            bean.data.score = data.healthScore
        }
        bean.data.bodyShape = data.bodyType
        // data.scaleSimpleUserInfo is read here with no null check. The attached profile is only
        // created when that field is non-null, so this condition carries that precondition.
        if (device.selleLorInfo.isStorageDataHasScaleUserInfo && bean.simpleScaleUserInfo != null) {
            val algorithm = data.scaleSimpleUserInfo.algorithm
            // VaAlgorithm values not listed here fall back to EIGHT_ELECTRODES. The chosen
            // AppMethod's method value is then stored on the profile.
            val algorithmScaleData = when (algorithm) {
                VaAlgorithm.SINGLE_FREQUENCY_V1 -> AppMethod.SINGLE_FREQUENCY_V1
                VaAlgorithm.DOUBLE_FREQUENCY_V1 -> AppMethod.DOUBLE_FREQUENCY_V1
                VaAlgorithm.DOUBLE_FREQUENCY_V2 -> AppMethod.DOUBLE_FREQUENCY_V2
                VaAlgorithm.SINGLE_FREQUENCY_V2 -> AppMethod.SINGLE_FREQUENCY_V2
                VaAlgorithm.EIGHT_ELECTRODES -> AppMethod.EIGHT_ELECTRODES
                VaAlgorithm.WEIGHT_ALGORITHM->{
                    AppMethod.WEIGHT_ALGORITHM
                }
                else -> AppMethod.EIGHT_ELECTRODES
            }
            bean.simpleScaleUserInfo.setAlgorithmScaleData(algorithmScaleData.method)
        }
    }

    /**
     * Builds the record for one reading: weight, time, device MAC, all ten segment resistances
     * (filtered and origin), and the foot sums used as the two whole-body resistances.
     */
    fun buildEightData(
        allWeight: Double,
        measureDate: Date,
        hasMeasuredResistance: Boolean,
        resistanceLH20: Double,
        resistanceLH100: Double,
        resistanceRH20: Double,
        resistanceRH100: Double,
        resistanceLF20: Double,
        resistanceLF100: Double,
        resistanceRF20: Double,
        resistanceRF100: Double,
        resistanceT20: Double,
        resistanceT100: Double,
        originResistanceLH20: Double,
        originResistanceLH100: Double,
        originResistanceRH20: Double,
        originResistanceRH100: Double,
        originResistanceLF20: Double,
        originResistanceLF100: Double,
        originResistanceRF20: Double,
        originResistanceRF100: Double,
        originResistanceT20: Double,
        originResistanceT100: Double,
        device: SelleLorDevice
    ) = BleScaleData().also {
        it.isHasMeasured = hasMeasuredResistance
        it.weight = allWeight
        it.measureTime = measureDate
        it.mac = device.mac
        // Fixed method code for this path. For non-eight scales, vaToScaleMeasuredBean replaces it
        // with bleScale.algorithm.
        it.method = 7
        // Whole-body resistance is the left-foot value plus the right-foot value, and toInt
        // truncates toward zero. For example, 250.6 + 260.7 = 511.3 becomes 511.
        var rawResistance = (resistanceLF20 + resistanceRF20).toInt()
        var rawResistance100 = (resistanceLF100 + resistanceRF100).toInt()
        // A sum of zero or less means the filtered foot values are absent, so the origin foot
        // values are summed instead. For example, 0 + 0 falls back to 250.4 + 260.3 = 510.7, which
        // is stored as 510.
        if (rawResistance <= 0) rawResistance =
            (originResistanceLF20 + originResistanceRF20).toInt()
        if (rawResistance100 <= 0) rawResistance100 =
            (originResistanceLF100 + originResistanceRF100).toInt()
        it.resistance50 = rawResistance
        it.resistance500 = rawResistance100

        // The true resistances start equal to the raw sums. Only the non-eight branch of
        // vaToScaleMeasuredBean replaces both pairs.
        it.trueResistance50 = rawResistance
        it.trueResistance500 = rawResistance100

        //LeftHand
        it.resistanceLH20 = resistanceLH20
        it.resistanceLH100 = resistanceLH100

        //LeftFoot
        it.resistanceLF20 = resistanceLF20
        it.resistanceLF100 = resistanceLF100

        //RightHand
        it.resistanceRH20 = resistanceRH20
        it.resistanceRH100 = resistanceRH100

        //RightFoot
        it.resistanceRF20 = resistanceRF20
        it.resistanceRF100 = resistanceRF100

        //trunk
        it.resistanceT20 = resistanceT20
        it.resistanceT100 = resistanceT100

        it.originResistanceLH20 = originResistanceLH20
        it.originResistanceRH20 = originResistanceRH20
        it.originResistanceLF20 = originResistanceLF20
        it.originResistanceRF20 = originResistanceRF20
        it.originResistanceT20 = originResistanceT20

        it.originResistanceLH100 = originResistanceLH100
        it.originResistanceRH100 = originResistanceRH100
        it.originResistanceLF100 = originResistanceLF100
        it.originResistanceRF100 = originResistanceRF100
        it.originResistanceT100 = originResistanceT100
        // The origin values are also stored as one comma-joined string, in the order set by
        // createOriginResistances.
        it.originResistances = createOriginResistances(
            originResistanceLH20,
            originResistanceRH20,
            originResistanceLF20,
            originResistanceRF20,
            originResistanceT20,
            originResistanceLH100,
            originResistanceRH100,
            originResistanceLF100,
            originResistanceRF100,
            originResistanceT100
        )
    }

    /**
     * Joins the ten origin resistances into one string: the five 20 values (LH, RH, LF, RF, T)
     * first, then the five 100 values in the same order. Each Double uses Kotlin's default text
     * form, so 500.0 is written as 500.0, which gives ten fields separated by nine commas.
     */
    fun createOriginResistances(
        originResistanceLH20: Double,
        originResistanceRH20: Double,
        originResistanceLF20: Double,
        originResistanceRF20: Double,
        originResistanceT20: Double,
        originResistanceLH100: Double,
        originResistanceRH100: Double,
        originResistanceLF100: Double,
        originResistanceRF100: Double,
        originResistanceT100: Double
    ) = "$originResistanceLH20," + "$originResistanceRH20," + "$originResistanceLF20," +
            "$originResistanceRF20," + "$originResistanceT20," + "$originResistanceLH100," +
            "$originResistanceRH100," + "$originResistanceLF100," + "$originResistanceRF100," +
            originResistanceT100

    /**
     * Builds a complete bean from one scale record. Resistances, heart rate, hall state and the
     * Kalman string come first, then the user index, then composition fields, then the overrides
     * for non-eight scales.
     */
    fun vaToScaleMeasuredBean(
        data: SelleLorData,
        device: SelleLorDevice,
        bleUser: BleUser,
        bleScale: BleScale
    ): ScaleMeasuredBean {
        val userIndex: Int = data.userIndex
        val allWeight = data.weight

        val originResistanceLH20 = data.originLeftHand20
        val originResistanceLH100 = data.originLeftHand100

        val originResistanceRH20 = data.originRightHand20
        val originResistanceRH100 = data.originRightHand100

        val originResistanceLF20 = data.originLeftFoot20
        val originResistanceLF100 = data.originLeftFoot100

        val originResistanceRF20 = data.originRightFoot20
        val originResistanceRF100 = data.originRightFoot100

        val originResistanceT20 = data.originTrunk20
        val originResistanceT100 = data.originTrunk100

        val resistanceLH20 = data.leftHand20
        val resistanceLH100 = data.leftHand100

        val resistanceRH20 = data.rightHand20
        val resistanceRH100 = data.rightHand100

        val resistanceLF20 = data.leftFoot20
        val resistanceLF100 = data.leftFoot100

        val resistanceRF20 = data.rightFoot20
        val resistanceRF100 = data.rightFoot100

        val resistanceT20 = data.trunk20
        val resistanceT100 = data.trunk100

        val bodyFatRate = data.bodyFatRate
        val heartRate = data.heartRate

        // Multiplying by 1000L turns the seconds value into the milliseconds that Date takes,
        // using Long arithmetic so the product cannot overflow an Int.
        val measureDate = Date(data.measureTime * 1000L)
        // hasMeasuredResistance is true only when the left-hand 20 origin resistance is greater
        // than zero.
        val scaleData = buildEightData(
            allWeight,
            measureDate,
            originResistanceLH20 > 0,
            resistanceLH20,
            resistanceLH100,
            resistanceRH20,
            resistanceRH100,
            resistanceLF20,
            resistanceLF100,
            resistanceRF20,
            resistanceRF100,
            resistanceT20,
            resistanceT100,
            originResistanceLH20,
            originResistanceLH100,
            originResistanceRH20,
            originResistanceRH100,
            originResistanceLF20,
            originResistanceLF100,
            originResistanceRF20,
            originResistanceRF100,
            originResistanceT20,
            originResistanceT100,
            device
        )
        // Heart rate is copied only for devices that report heart support. Otherwise the field
        // keeps the default of BleScaleData.
        if (device.selleLorInfo.isSupportHeart) {
            scaleData.heartRate = heartRate
        }
        val hallDetectionStateValue = data.hallDetectionState
        // Maps the struct-layer hall state to the model-layer enum of the same name. Any other
        // value throws NoWhenBranchMatchedException.
        val hallDetectionState = when (hallDetectionStateValue) {
            HallDetectionState.NOT_SUPPORT -> com.dravanex.scale.model.HallDetectionState.NOT_SUPPORT
            HallDetectionState.NOT_HOLD_HANDLE -> com.dravanex.scale.model.HallDetectionState.NOT_HOLD_HANDLE
            HallDetectionState.HOLD_HANDLE -> com.dravanex.scale.model.HallDetectionState.HOLD_HANDLE
            else -> throw NoWhenBranchMatchedException()
        }
        scaleData.hallDetectionState = hallDetectionState
        // The Kalman string is copied only when a Kalman bean exists and its string is non-empty.
        if (data.kalmanBean != null && !TextUtils.isEmpty(data.kalmanBean.kalmanStr)) {
            scaleData.kalman = data.kalmanBean.kalmanStr
        }
        val bean = buildBean(scaleData, bleUser)
        // Every bean from this path gets protocol type 2.
        bean.scaleProtocolType = 2
        // The user index comes from the scale record and replaces the one on the passed BleUser.
        // The checks below and buildSecBodyComposition read this value.
        bean.user.userIndex = userIndex
        // For user index 254, body fat and every composition field are skipped, so the bean keeps
        // only the weight, resistances, heart rate, hall state and Kalman data.
        if (bean.user.userIndex != 254) {
            bean.data.bodyfat = bodyFatRate
        }

        // buildSecBodyComposition must run before buildThirdBodyComposition. Body fat is set again
        // after both calls, so it always ends as data.bodyFatRate.
        if (bean.user.userIndex != 254) {
            buildSecBodyComposition(data, bean, device)
            buildThirdBodyComposition(data, bean, device)
            bean.data.bodyfat = bodyFatRate
        }

        // Non-eight scales report a single pair of whole-body resistances. These values replace
        // the foot sums and the fixed method code set in buildEightData.
        if (!device.isVaEightScale) {
            bean.data.method = bleScale.algorithm
            bean.data.resistance50 = data.resistance50
            bean.data.resistance500 = data.resistance500

            bean.data.trueResistance50 = data.resistance50
            bean.data.trueResistance500 = data.resistance500
        }
        // The check on selleLorInfo comes after earlier lines in this method that already read
        // selleLorInfo.isSupportHeart.
        if (device.selleLorInfo != null) {
            bean.data.lbPrecision = device.selleLorInfo.lbPrecision
        }

        return bean
    }

    /**
     * VaData转ScaleMeasure
     */
    fun vaDataToScaleMeasure(
        source: ScaleMeasuredBean,
        data: SelleLorData,
        device: SelleLorDevice
    ): ScaleMeasuredBean {
        // A Gson JSON round trip makes a separate copy of source, so generate() is called on the
        // copy rather than on source.
        val gson = Gson()
        val copyObj = gson.fromJson(gson.toJson(source), ScaleMeasuredBean::class.java)
        val cloneData = copyObj.data.clone() as BleScaleData
        val vaBean = copyObj.generate()
        // Weight-only scales skip the merge: source itself is changed and returned, and BMI comes
        // from the record when it is positive, otherwise from the generated bean.
        if (device.isWeightScale) {
            source.data.bmi = if (data.bmi > 0) data.bmi else vaBean.data.bmi
            return source
        }
        // Each scale value replaces the generated one only when it is positive. Zero or a negative
        // value keeps the generated value: bmi 0 keeps vaBean's BMI, while bmi 22.4 replaces it.
        if (data.heartRate > 0) vaBean.data.heartRate = data.heartRate
        if (data.bodyFatRate > 0) vaBean.data.bodyfat = data.bodyFatRate
        if (data.bmi > 0) vaBean.data.bmi = data.bmi
        if (data.bodyWaterRate > 0) vaBean.data.water = data.bodyWaterRate
        if (data.muscleMass > 0) vaBean.data.muscleMass = data.muscleMass
        if (data.visceralFatLevel > 0) vaBean.data.visfat = data.visceralFatLevel
        if (data.bodyAge > 0) vaBean.data.bodyAge = data.bodyAge
        if (data.bmr > 0) vaBean.data.bmr = data.bmr
        if (data.proteinRate > 0) vaBean.data.protein = data.proteinRate
        if (data.heartIndex > 0) vaBean.data.heartIndex = data.heartIndex
        if (data.boneMass > 0) vaBean.data.bone = data.boneMass
        if (data.leanBodyMass > 0) vaBean.data.lbm = data.leanBodyMass
        if (data.subcutaneousFatRate > 0) vaBean.data.subfat = data.subcutaneousFatRate
        if (data.skeletalMuscleRate > 0) vaBean.data.muscle = data.skeletalMuscleRate
        if (data.healthScore > 0) vaBean.data.score = data.healthScore
        if (data.bodyType > 0) vaBean.data.bodyShape = data.bodyType
        return vaBean
    }

    /**
     * 将测量数据写入Va数据
     */
    fun toVisitorVaData(
        source: ScaleMeasuredBean,
        data: SelleLorData
    ): SelleLorData {
        // Overwrites eight fields of data in place and returns that same instance. All other
        // fields of data are left unchanged.
        data.bodyFatRate = source.data.bodyfat
        data.bmi = source.data.bmi
        data.skeletalMuscleRate = source.data.muscle
        data.bodyWaterRate = source.data.water
        data.muscleMass = source.data.muscleMass
        data.boneMass = source.data.bone
        data.visceralFatLevel = source.data.visfat
        data.bodyAge = source.data.bodyAge
        return data
    }

    /**
     * Builds a new vaconfig profile for the given register index. Any gender other than MALE
     * becomes FEMALE, and the key, age, height and athlete flag are copied unchanged.
     */
    fun toQNSelleLorUserInfo(
        registerIndex: Int,
        info: com.dravanex.struct.sellelor.model.SelleLorUserInfo,
        device: SelleLorDevice
    ): SelleLorUserInfo {
        val vaConfigUserInfo = SelleLorUserInfo()
        vaConfigUserInfo.index = registerIndex
        vaConfigUserInfo.key = info.key
        vaConfigUserInfo.gender =
            if (info.gender == Gender.MALE) com.dravanex.qnble.constant.Gender.MALE else com.dravanex.qnble.constant.Gender.FEMALE
        vaConfigUserInfo.age = info.age
        vaConfigUserInfo.height = info.height
        vaConfigUserInfo.isAthlete = info.isAthlete
        return vaConfigUserInfo
    }
}
