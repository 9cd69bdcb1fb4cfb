/*
 * Converts a user between the stored entity and the account bean, and builds the user objects that
 * each scale protocol needs from a BleUser. A stored user is written with toUser and read back
 * with toUserInfoBean. For a measurement, transformToBleUser turns the bean into a BleUser, and
 * the Major, SelleLor or Slim builder turns that into the protocol's user type. The SelleLor
 * builder picks its algorithm through fetchVaAlgorithm. For eight-electrode mode, that method
 * reads the user's earlier measurement and stored profile from repositories, and it may fall back
 * to a single-frequency algorithm. userSettings is a JSON string in the entity and a map in the
 * bean.
 */
package com.dravanex.oversea.repository.mapper

import android.text.TextUtils

import com.google.gson.Gson
import com.dravanex.greendao.table.ScaleUser
import com.dravanex.greendao.table.User
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.MeasureDataRepositoryImpl
import com.dravanex.oversea.repository.UserRepositoryImpl
import com.dravanex.oversea.user.bean.DeviceInfoBean
import com.dravanex.oversea.user.bean.UserInfoBean
import com.dravanex.oversea.util.DateUtils
import com.dravanex.base.utils.JsonUtils
import com.dravanex.oversea.util.MethodUtils
import com.dravanex.oversea.util.calc.EightScaleCalc
import com.dravanex.scale.model.BleScaleData
import com.dravanex.scale.model.BleUser
import com.dravanex.struct.blecenter.constant.Gender
import com.dravanex.struct.majorscale.constant.MajorAlgorithm
import com.dravanex.struct.majorscale.model.MajorScaleUser
import com.dravanex.struct.slimscale.constant.SlimAlgorithm
import com.dravanex.struct.slimscale.constant.SlimUserType
import com.dravanex.struct.slimscale.constant.SlimWorkMode
import com.dravanex.struct.slimscale.model.SlimScaleUser
import com.dravanex.struct.sellelor.constant.VaAlgorithm
import com.dravanex.struct.sellelor.model.SelleLorUser

import kotlin.math.abs

/**
 * Holds no state of its own; each call builds and returns a new result object.
 */
object UserMapper {
    /**
     * Copies the bean into the entity field by field. userSettings is turned into JSON. age is not
     * copied because toUserInfoBean works it out from birthday on every read.
     */
    fun toUser(userInfoBean: UserInfoBean): User {
        val realmUser = User()
        realmUser.userId = userInfoBean.userId
        realmUser.email = userInfoBean.email // 邮箱
        realmUser.accountName = userInfoBean.accountName
        realmUser.gender = userInfoBean.gender
        realmUser.birthday = userInfoBean.birthday
        realmUser.height = userInfoBean.height
        realmUser.heightUnit = userInfoBean.heightUnit
        realmUser.weightUnit = userInfoBean.weightUnit
        realmUser.capacityUnit = userInfoBean.capacityUnit
        realmUser.heatUnit = userInfoBean.heatUnit
        realmUser.locale = userInfoBean.locale
        realmUser.country = userInfoBean.country
        realmUser.personType = userInfoBean.personType
        realmUser.avatar = userInfoBean.avatar
        realmUser.areaMethod = userInfoBean.areaMethod
        realmUser.registerAreaCode = userInfoBean.registerAreaCode
        realmUser.migrateFlag = userInfoBean.migrateFlag
        realmUser.userType = userInfoBean.userType
        realmUser.primaryUserId = userInfoBean.primaryUserId
        realmUser.createdAt = userInfoBean.createdAt
        realmUser.setPersonBodyShape(userInfoBean.personBodyShape)
        realmUser.setPersonGoal(userInfoBean.personGoal)
        // A null settings map is stored as the JSON of an empty map. The column therefore always
        // gets a JSON string here, and toUserInfoBean turns a blank one back into an empty map.
        realmUser.userSettings = Gson().toJson(userInfoBean.userSettings ?: emptyMap<String, Any>())
        realmUser.isUploadUserSettings = userInfoBean.isUploadUserSettings
        realmUser.weighingMode = userInfoBean.weighingMode
        realmUser.fitbitFlag = userInfoBean.fitbitFlag
        realmUser.weight = userInfoBean.weight
        realmUser.timestamp = userInfoBean.timestamp
        realmUser.multiDeviceModeFlag = userInfoBean.multiDeviceModeFlag
        realmUser.multiDeviceRegisterFlag = userInfoBean.multiDeviceRegisterFlag
        realmUser.eightToFourAlgorithmFlag = userInfoBean.eightToFourAlgorithmFlag
        realmUser.isUploadSamsungHealth = userInfoBean.isUploadSamsungHealth
        realmUser.pregnantFlag = userInfoBean.pregnantFlag
        realmUser.accuracyFlag = userInfoBean.accuracyFlag
        realmUser.memberVersionFlag = userInfoBean.memberVersionFlag
        realmUser.prePregnancyWeight = userInfoBean.prePregnancyWeight
        realmUser.prePregnancyWeightUnit = userInfoBean.prePregnancyWeightUnit
        realmUser.setEstimatedDateOfDelivery(userInfoBean.estimatedDateOfDelivery)
        realmUser.algorithm8Version = userInfoBean.algorithm8Version
        realmUser.displayIndicatorMode = userInfoBean.displayIndicatorMode
        realmUser.eightScaleCredibility = userInfoBean.eightScaleCredibility
        return realmUser
    }

    /**
     * A null entity gives null, so a lookup result can be passed straight through without a check.
     */
    fun toUserInfoBean(user: User?): UserInfoBean? {
        if (user == null) return null
        val userInfoBean = UserInfoBean()
        userInfoBean.userId = user.userId
        userInfoBean.email = user.email
        userInfoBean.accountName = user.accountName
        userInfoBean.gender = user.gender
        userInfoBean.birthday = user.birthday
        userInfoBean.height = user.height
        userInfoBean.heightUnit = user.heightUnit
        userInfoBean.weightUnit = user.weightUnit
        userInfoBean.capacityUnit = user.capacityUnit
        userInfoBean.heatUnit = user.heatUnit
        userInfoBean.locale = user.locale
        userInfoBean.country = user.country
        userInfoBean.personType = user.personType
        userInfoBean.avatar = user.avatar
        userInfoBean.areaMethod = user.areaMethod
        // An empty or null birthday gives age 0 instead of being passed to the date parser.
        if (TextUtils.isEmpty(user.birthday)) {
            userInfoBean.age = 0
        } else {
            // Age comes from the stored birthday at read time, so the same entity gives an older
            // age as time passes.
            userInfoBean.age = DateUtils.getAgePreciseDay(DateUtils.stringToDate(user.birthday))
        }
        userInfoBean.registerAreaCode = user.registerAreaCode
        userInfoBean.migrateFlag = user.migrateFlag
        userInfoBean.userType = user.userType
        userInfoBean.primaryUserId = user.primaryUserId
        userInfoBean.createdAt = user.createdAt
        userInfoBean.personBodyShape = user.personBodyShape
        userInfoBean.personGoal = user.personGoal
        // Null or blank JSON becomes an empty HashMap. Otherwise the text is parsed with a raw
        // HashMap class token, which has no type arguments, so the String value type is not
        // checked by the parse.
        userInfoBean.userSettings = if (user.userSettings.isNullOrBlank()) {
            HashMap()
        } else {
            JsonUtils.jsonToBean(user.userSettings, HashMap<String, String>().javaClass)
        }
        userInfoBean.isUploadUserSettings = user.isUploadUserSettings
        userInfoBean.weighingMode = user.weighingMode
        userInfoBean.fitbitFlag = user.fitbitFlag
        userInfoBean.weight = user.weight
        userInfoBean.timestamp = user.timestamp
        userInfoBean.multiDeviceModeFlag = user.multiDeviceModeFlag
        userInfoBean.multiDeviceRegisterFlag = user.multiDeviceRegisterFlag
        userInfoBean.eightToFourAlgorithmFlag = user.eightToFourAlgorithmFlag
        userInfoBean.isUploadSamsungHealth = user.isUploadSamsungHealth
        userInfoBean.pregnantFlag = user.pregnantFlag
        userInfoBean.accuracyFlag = user.accuracyFlag
        userInfoBean.memberVersionFlag = user.memberVersionFlag
        userInfoBean.prePregnancyWeight = user.prePregnancyWeight
        userInfoBean.prePregnancyWeightUnit = user.prePregnancyWeightUnit
        userInfoBean.estimatedDateOfDelivery = user.estimatedDateOfDelivery
        userInfoBean.algorithm8Version = user.algorithm8Version
        userInfoBean.displayIndicatorMode = user.displayIndicatorMode
        userInfoBean.eightScaleCredibility = user.eightScaleCredibility
        return userInfoBean
    }

    /**
     * Height goes through toInt, so a fractional height such as 175.9 becomes 175.
     */
    fun transformToBleUser(bean: UserInfoBean, isVisitorMode: Boolean = false): BleUser {
        val bleUser = BleUser()
        bleUser.birthday = DateUtils.stringToDate(bean.birthday)
        bleUser.height = bean.height.toInt()
        bleUser.gender = bean.gender
        bleUser.userId = bean.userId
        bleUser.isVisitorMode = isVisitorMode
        bleUser.athleteType = bean.personType
        // Whatever personType says, a user younger than 18 by the precise-day age is sent with
        // athleteType 0.
        if (DateUtils.getAgePreciseDay(bleUser.birthday) < 18) bleUser.athleteType = 0
        return bleUser
    }

    /**
     * Uses only userId from bleUser. The record is tied to the device by mac, and gets index -1,
     * an empty scaleUserId and key 1000 instead of values from the user.
     */
    fun createScaleUser(bleUser: BleUser, mac: String): ScaleUser {
        val scaleUser = ScaleUser()
        scaleUser.index = -1
        scaleUser.scaleUserId = ""
        scaleUser.mac = mac
        scaleUser.userId = bleUser.userId
        scaleUser.key = 1000
        return scaleUser
    }

    fun transformToMajorScaleScaleUser(bleUser: BleUser): MajorScaleUser {
        // Gender 0 maps to female; every other value, including unexpected ones, maps to male.
        val gender = if (bleUser.gender == 0) Gender.FEMALE else Gender.MALE
        // True when the user has a positive slot index or is a visitor. The builder receives the
        // negation, so userIndex 0 for a non-visitor passes true.
        val calcResistance = bleUser.userIndex > 0 || bleUser.isVisitorMode
        return MajorScaleUser.buildUser(
            gender,
            bleUser.calcAge(),
            bleUser.height.toDouble(),
            MajorAlgorithm.EIGHT_ELECTRODES,
            bleUser.userIndex,
            bleUser.userKey,
            bleUser.athleteType == 1,
            !calcResistance
        )
    }

    /**
     * The algorithm is settled in three steps: the four-electrode restore, then the baby override,
     * then the integer-to-VaAlgorithm mapping in fetchVaAlgorithm.
     */
    fun transformToSelleLorUser(bleUser: BleUser, deviceInfo: DeviceInfoBean, userInfo: UserInfoBean): SelleLorUser {
        val gender = if (bleUser.gender == 0) Gender.FEMALE else Gender.MALE
        val calcResistance = bleUser.userIndex > 0 || bleUser.isVisitorMode
        var bleAlgorithm = bleUser.algorithm
        //4电极处理
        if (!deviceInfo.isEightScale || bleUser.isEightScaleUseQuadMethod) {
            if (bleUser.athleteType == 1) {
                bleAlgorithm = MethodUtils.restoreWspUserAthleteAlgorithm(bleUser.algorithm)
            }
            bleAlgorithm = MethodUtils.restoreWspUserAlgorithm(bleAlgorithm)
        }
        // Comes after the restore, so it wins over it. Either a hold-baby device or a baby user
        // forces code 1, which fetchVaAlgorithm maps to WEIGHT_ALGORITHM.
        if (deviceInfo.isHoldBabyScale || userInfo.isBabyUser) {
            LogInterceptor.logAndWriteBle("抱婴秤固定为体重算法")
            bleAlgorithm = 1
        } //然后使用最终方法进行处理。
        return SelleLorUser.buildUser(
            gender, bleUser.calcAge(), bleUser.height.toDouble(),
            fetchVaAlgorithm(bleAlgorithm, bleUser),
            bleUser.userIndex,
            bleUser.userKey,
            bleUser.athleteType == 1,
            !calcResistance,
            bleUser.isVisitorMode,
            bleUser.fatGrade, false
        )
    }
    /**
     * Uses the same restore step as the SelleLor builder, then adds a user type and a work mode,
     * and maps the code with SlimAlgorithm.createByInt instead of fetchVaAlgorithm.
     */
    fun transformToSlimScaleUser(
        bleUser: BleUser, deviceInfo: DeviceInfoBean,
        userInfo: UserInfoBean,
    ): SlimScaleUser {
        val gender = if (bleUser.gender == 0) Gender.FEMALE else Gender.MALE
        val calcResistance = bleUser.userIndex > 0 || bleUser.isVisitorMode
        var bleAlgorithm = bleUser.algorithm
        //4电极处理
        if (!deviceInfo.isEightScale || bleUser.isEightScaleUseQuadMethod) {
            if (bleUser.athleteType == 1) {
                bleAlgorithm = MethodUtils.restoreWspUserAthleteAlgorithm(bleUser.algorithm)
            }
            bleAlgorithm = MethodUtils.restoreWspUserAlgorithm(bleAlgorithm)
        }
        // Only the device flag forces code 1 here. A baby user on another scale keeps the restored
        // algorithm and is marked through SlimUserType.BABY instead.
        if (deviceInfo.isHoldBabyScale) {
            LogInterceptor.logAndWriteBle("抱婴秤固定为体重算法")
            bleAlgorithm = 1
        }
        // Pregnancy is checked first, so a user flagged as both pregnant and baby gets PREGNANT.
        val userType = when {
            userInfo.isPregnant -> {
                SlimUserType.PREGNANT
            }
            userInfo.isBabyUser -> {
                SlimUserType.BABY
            }
            else -> {
                SlimUserType.NORMAL
            }
        }
        // Hold-baby mode needs both a baby user and weighingMode 0. A baby with weighingMode 1, or
        // any non-baby, gets NORMAL_MODE.
        val workMode = if (!userInfo.isBabyUser || userInfo.weighingMode != 0) {
            SlimWorkMode.NORMAL_MODE
        } else {
            SlimWorkMode.HOLD_BABY_MODE
        }

        //然后使用最终方法进行处理。
        return SlimScaleUser.buildUser(
            gender, bleUser.calcAge(), bleUser.height.toDouble(),
            SlimAlgorithm.createByInt(bleAlgorithm),
            bleUser.userIndex,
            bleUser.userKey,
            bleUser.athleteType == 1,
            !calcResistance,
            bleUser.isVisitorMode,
            bleUser.fatGrade, 0.0,
            userType,
            workMode
        )
    }

    /**
     * Codes not listed, such as 0 or 5, keep the default SINGLE_FREQUENCY_V2. Codes 8 and 18 share
     * one result, and so do 9 and 19.
     */
    fun fetchVaAlgorithm(method: Int, bleUser: BleUser): VaAlgorithm {
        var algorithm = VaAlgorithm.SINGLE_FREQUENCY_V2 //算法
        when (method) {
            8, 18 -> {
                algorithm = VaAlgorithm.WEIGHT_RECKON_V1
            }
            9, 19 -> {
                algorithm = VaAlgorithm.WEIGHT_RECKON_V2
            }
            1 -> {
                algorithm = VaAlgorithm.WEIGHT_ALGORITHM
            }
            2 -> {
                algorithm = VaAlgorithm.SINGLE_FREQUENCY_V1
            }
            3 -> {
                algorithm = VaAlgorithm.DOUBLE_FREQUENCY_V1
            }
            4 -> {
                algorithm = VaAlgorithm.DOUBLE_FREQUENCY_V2
            }
            6 -> {
                algorithm = VaAlgorithm.SINGLE_FREQUENCY_V3
            }
            7 -> {
                algorithm = VaAlgorithm.EIGHT_ELECTRODES
            }
        }
        // An eight-electrode choice is checked against the user's saved data. When no earlier
        // valid eight-electrode record exists, the check is skipped and EIGHT_ELECTRODES is kept.
        if (algorithm == VaAlgorithm.EIGHT_ELECTRODES) {
            //用8电极算法重新计算上一次有效的8电极数据，体脂率偏差超过1时改用默认算法
            val earlyEightElectrodesValidMeasureData = MeasureDataRepositoryImpl
                .getEarlyEightElectrodesValidMeasureData(bleUser.userId, true, true)
                ?: return algorithm

            // newDataVersion is 1 only when a stored profile exists and reports the new version
            // for this method code. A missing profile gives 0.
            val userInfoBean = UserRepositoryImpl.fetchUserInfo(bleUser.userId)
            val newDataVersion =
                if (userInfoBean != null && userInfoBean.isNewAlgorithm8Version(method)) 1 else 0
            // A new BleScaleData is used only to hold the recomputed result. The saved record's
            // weight and its 20 and 100 impedance values for each arm, leg and the trunk are fed
            // in with the current height, gender and age.
            val scaleData = BleScaleData()
            scaleData.calcKalmanSpecialtyV2BodyData(
                EightScaleCalc.eightVersion(bleUser),
                EightScaleCalc.eightAthlete(bleUser),
                newDataVersion,
                bleUser.height,
                bleUser.gender,
                bleUser.calcAge(),
                earlyEightElectrodesValidMeasureData.weight,
                earlyEightElectrodesValidMeasureData.resistance20RightArm,
                earlyEightElectrodesValidMeasureData.resistance20LeftArm,
                earlyEightElectrodesValidMeasureData.resistance20Trunk,
                earlyEightElectrodesValidMeasureData.resistance20RightLeg,
                earlyEightElectrodesValidMeasureData.resistance20LeftLeg,
                earlyEightElectrodesValidMeasureData.resistance100RightArm,
                earlyEightElectrodesValidMeasureData.resistance100LeftArm,
                earlyEightElectrodesValidMeasureData.resistance100Trunk,
                earlyEightElectrodesValidMeasureData.resistance100RightLeg,
                earlyEightElectrodesValidMeasureData.resistance100LeftLeg,
                0,
                ""
            )
            val oldBodyFat = earlyEightElectrodesValidMeasureData.bodyfat
            val newBodyFat = scaleData.bodyfat.toDouble()
            // For example, a stored 22.0 against a recomputed 23.5 differs by 1.5, so both values
            // are logged and SINGLE_FREQUENCY_V2 is returned. A difference of exactly 1.0 keeps
            // eight electrodes.
            if (abs(newBodyFat - oldBodyFat) > 1) {
                LogInterceptor.logAndWriteBle(
                    ("兼容处理 scaleData.bodyfat:" + scaleData.bodyfat
                            + "" + " lastData.bodyfat:" + oldBodyFat)
                )
                LogInterceptor.logAndWriteBle(
                    ("兼容处理 scaleData.fatLH:" + scaleData.fatLH
                            + "" + " lastData.bodyFatLeftArm:" + earlyEightElectrodesValidMeasureData.bodyFatLeftArm)
                )
                return VaAlgorithm.SINGLE_FREQUENCY_V2
            }
        }
        // Reached for every code that did not map to EIGHT_ELECTRODES, and for eight-electrode
        // results that stayed within 1 of the stored body fat.
        return algorithm
    }
}
