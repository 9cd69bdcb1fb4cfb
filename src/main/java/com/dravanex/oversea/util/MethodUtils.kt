/*
 * Turns a stored scale record into a computed measurement and chooses which body-composition
 * algorithm code to use for it. getMeasureData drives the path: it loads the user, the bound
 * device and the device info, then builds a ScaleMeasuredBean through getScaleMeasuredBean. It
 * then picks the algorithm with getMethod, runs the four- or eight-electrode calculation and maps
 * the result into a MeasureDataBean. getMethod writes its choice into the BleUser, and
 * fetchMethodForStorage reads bleUser.algorithm and isEightScaleUseQuadMethod, so it is only
 * meaningful after getMethod has run. Two code spaces meet here: device codes, which getMethod
 * returns, and server codes, which end up in bleUser.algorithm; the fetchWsp* and restore* pairs
 * convert between them.
 */
package com.dravanex.oversea.util

import com.dravanex.base.utils.JsonUtils
import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils
import com.dravanex.greendao.table.StorageData
import com.dravanex.oversea.constant.UserConst
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.mvp.activity.HtmlActivity
import com.dravanex.oversea.repository.BindDeviceRepositoryImpl
import com.dravanex.oversea.repository.DeviceInfoRepositoryImpl
import com.dravanex.oversea.repository.MeasureDataRepositoryImpl
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.repository.UserRepositoryImpl
import com.dravanex.oversea.repository.mapper.MeasureDataMapper
import com.dravanex.oversea.repository.mapper.UserMapper
import com.dravanex.oversea.user.bean.DeviceInfoBean
import com.dravanex.oversea.user.bean.MeasureDataBean
import com.dravanex.oversea.user.bean.UserInfoBean
import com.dravanex.oversea.util.calc.EightScaleCalc
import com.dravanex.qnble.utils.QNLogUtils
import com.dravanex.scale.model.BleScaleData
import com.dravanex.scale.model.BleUser
import com.dravanex.scale.model.HallDetectionState
import com.dravanex.scale.model.ScaleMeasuredBean
import java.util.Date
import kotlin.math.abs
import kotlin.math.roundToInt

object MethodUtils {

    /**
     * Copies one stored record field by field into a fresh BleScaleData and pairs it with the
     * user. No calculation runs here; getMeasureData fills the body-composition fields later.
     */
    private fun getScaleMeasuredBean(
        storageData: StorageData,
        bleUser: BleUser,
    ): ScaleMeasuredBean {
        LogInterceptor.logAndWriteBle(
            MethodUtils::class.java.simpleName,
            "构建测量数据 storage:${JsonUtils.toJson(storageData)}  bleUser:${JsonUtils.toJson(bleUser)}"
        )
        val scaleMeasuredBean = ScaleMeasuredBean()
        val bleScaleData = BleScaleData()
        bleScaleData.measureTime = Date(storageData.timestamp)
        bleScaleData.mac = storageData.mac
        bleScaleData.weight = storageData.weight
        // The record carries one value for each frequency, so the reported and the true resistance
        // pairs get the same numbers.
        bleScaleData.resistance50 = storageData.resistance
        bleScaleData.resistance500 = storageData.secResistance
        bleScaleData.trueResistance50 = storageData.resistance
        bleScaleData.trueResistance500 = storageData.secResistance
        bleScaleData.heartRate = storageData.heartRate
        bleScaleData.isPregnantWoman = storageData.pregnantFlag == 1
        // Converts the left-side weight to a percentage of total weight: 35 of 70 gives 35 / 70 /
        // 0.01 = 50.0.
        bleScaleData.leftWeight = storageData.leftWeight / storageData.weight / 0.01
        bleScaleData.resistanceRH20 = storageData.resistance20RightArm
        bleScaleData.resistanceLH20 = storageData.resistance20LeftArm
        bleScaleData.resistanceT20 = storageData.resistance20Trunk
        bleScaleData.resistanceRF20 = storageData.resistance20RightLeg
        bleScaleData.resistanceLF20 = storageData.resistance20LeftLeg
        bleScaleData.resistanceRH100 = storageData.resistance100RightArm
        bleScaleData.resistanceLH100 = storageData.resistance100LeftArm
        bleScaleData.resistanceT100 = storageData.resistance100Trunk
        bleScaleData.resistanceRF100 = storageData.resistance100RightLeg
        bleScaleData.resistanceLF100 = storageData.resistance100LeftLeg
        // Code 0 and any unlisted value both map to NOT_SUPPORT, so an unknown sensor value is
        // treated like a scale without the handle sensor.
        bleScaleData.hallDetectionState = when (storageData.hallSensor) {
            0 -> HallDetectionState.NOT_SUPPORT
            1 -> HallDetectionState.NOT_HOLD_HANDLE
            2 -> HallDetectionState.HOLD_HANDLE
            else -> HallDetectionState.NOT_SUPPORT
        }
        scaleMeasuredBean.data = bleScaleData
        scaleMeasuredBean.user = bleUser
        return scaleMeasuredBean
    }

    /**
     * Converts a server algorithm code back to a device code. For 1 to 6 it undoes
     * fetchWspUserAlgorithm: server 1 gives device 3, and fetchWspUserAlgorithm(3) gives 1 again.
     * Codes not listed pass through unchanged.
     */
    fun restoreWspUserAlgorithm(serverMethod: Int): Int {
        return when (serverMethod) {
            1 -> 3
            2 -> 4
            3 -> 2
            4 -> 5
            5 -> 6
            6 -> 1
            // Both 10 and 12 restore to 10, so device 10, which fetchWspUserAlgorithm sends as 12,
            // comes back as 10.
            10,
            12,
            -> 10

            else -> serverMethod
        }
    }

    /**
     * Strips the athlete offset from codes 11 to 16, giving 1 to 6, as the inverse of
     * fetchWspUserAthleteAlgorithm; any other code is returned as is. It must run before
     * restoreWspUserAlgorithm, as fetchMethodForStorage does, because 12 would otherwise be read
     * as a plain server code and become 10.
     */
    fun restoreWspUserAthleteAlgorithm(wspUserAlgorithm: Int): Int {
        var method = wspUserAlgorithm
        when (wspUserAlgorithm) {
            11 -> {
                method = 1
            }

            12 -> {
                method = 2
            }

            13 -> {
                method = 3
            }

            14 -> {
                method = 4
            }

            15 -> {
                method = 5
            }

            16 -> {
                method = 6
            }
        }
        return method
    }

    /**
     * Infers which of algorithms 2, 3, 4 or 5 produced a stored body-fat value. It recomputes body
     * fat with each of them from the same weight, resistances and profile and picks the closest.
     * It returns -1 when even the best candidate differs by more than about 0.1.
     */
    private fun initAdjustMethod(
        bodyFat: Double,
        height: Double,
        birthday: Date,
        gender: Int,
        personType: Int,
        weight: Double,
        resistance: Int,
        secResistance: Int,
    ): Int {
        val bleUser = BleUser()
        bleUser.height = height.roundToInt()
        bleUser.birthday = birthday
        bleUser.gender = gender
        bleUser.athleteType = personType

        val methodArray = intArrayOf(2, 3, 4, 5)
        val differences: MutableList<Double> = ArrayList()
        val mapping: MutableMap<Int, Double> = HashMap()
        for (method in methodArray) {
            val bleScaleData = BleScaleData()
            bleScaleData.weight = weight
            bleScaleData.resistance50 = resistance
            bleScaleData.resistance500 = secResistance
            // Each candidate method gets a fresh BleScaleData with identical inputs, and init
            // fills its bodyfat for that method.
            bleScaleData.init(method, bleUser, 0)

            val scaleBodyFat = bleScaleData.bodyfat
            val difference = abs(bodyFat - scaleBodyFat)
            differences.add(difference)
            mapping[method] = difference
        }
        // Sorting only finds the smallest difference; the method itself is recovered from the map.
        differences.sort()
        val minDifference = differences[0]
        var method = -1
        // Example: differences of 0.05, 0.4, 0.7 and 1.2 for methods 2 to 5 select method 2. If
        // the smallest difference were 0.2, the result would stay -1.
        if (minDifference <= 0.10000000149011612) {
            for ((key, value) in mapping) {
                // When differences are equal, the key visited last in HashMap iteration wins, so
                // ties follow hash order rather than the order of methodArray.
                if (value == minDifference) {
                    method = key
                }
            }
        }
        return method
    }

    /**
     * 根据该型号下的历史测量数据调整算法，找不到合适的算法时使用传入的算法
     */
    fun fetchMethod(method: Int, user: BleUser, internalModel: String): Int {
        // Prefers the algorithm stored on a history entry that the repository returns for this
        // internal model, person type and user; the false flag is passed through unchanged.
        var newMethod = method
        val personType = user.athleteType
        val userId: String = user.userId
        val measuredData = MeasureDataRepositoryImpl.getMeasureDateWithInternalModel(
            internalModel,
            personType,
            userId,
            false
        )
        // With no history entry, the method passed in is returned unchanged.
        if (null != measuredData) {
            val measuredMethod: Int = measuredData.method.toInt()
            if (measuredMethod > 0) {
                newMethod = measuredMethod
                QNLogUtils.error("算法调整,measuredData.method：${measuredData.method}")
            } else {
                // An entry whose stored method is 0 or less gets its method reconstructed from its
                // own body fat and raw inputs through initAdjustMethod. A result of -1 keeps the
                // method passed in.
                val measuredBirthday: Date = DateUtils.stringToDate(measuredData.birthday)
                val measuredBodyFat = measuredData.bodyfat.toDouble()
                val measuredHeight = measuredData.height.toDouble()
                val measuredGender = measuredData.gender.toInt()
                val measuredPersonType = measuredData.personType.toInt()
                val measuredWeight = measuredData.weight
                val measuredResistance = measuredData.resistance.toInt()
                val measuredSecResistance = measuredData.secResistance.toInt()
                val initMethod: Int = initAdjustMethod(
                    measuredBodyFat,
                    measuredHeight,
                    measuredBirthday,
                    measuredGender,
                    measuredPersonType,
                    measuredWeight,
                    measuredResistance,
                    measuredSecResistance,
                )
                if (initMethod > 0) {
                    QNLogUtils.error("算法调整,initAdjustMethod：$initMethod")
                    newMethod = initMethod
                } else {
                    QNLogUtils.error("算法调整,else：$initMethod")
                }
            }
        }
        return newMethod
    }

    /**
     * Chooses the device algorithm code that goes with a stored record. Major eight-electrode
     * scales are fixed at 13. Eight-electrode scales running a four-electrode algorithm recover
     * the device code from bleUser.algorithm, which getMethod has already turned into a server
     * code. Every other device uses its configured method.
     */
    fun fetchMethodForStorage(
        deviceInfoBean: DeviceInfoBean,
        bleUser: BleUser,
    ): Int {
        if (deviceInfoBean.isEightScale) {
            //如果是专业秤，则返回13算法
            if (deviceInfoBean.isMajorScale) {
                LogInterceptor.logAndWriteBle("fetchMethodForStorage 专业秤算法固定为13");
                return 13;
            } else {
                if (bleUser.isEightScaleUseQuadMethod) {
                    LogInterceptor.logAndWriteBle("fetchMethodForStorage 开启了八转四 算法情况：bleUser.algorithm:${bleUser.algorithm} bleUser.athleteType:${bleUser.athleteType}");
                    var method = bleUser.algorithm
                    // Example: an athlete whose bleUser.algorithm is 13 becomes 3 here, and
                    // restoreWspUserAlgorithm then gives device code 2.
                    if (bleUser.athleteType == 1) {
                        method = restoreWspUserAthleteAlgorithm(method)
                    }
                    LogInterceptor.logAndWriteBle("fetchMethodForStorage 还原前算法method:$method");
                    return restoreWspUserAlgorithm(method)
                } else {
                    LogInterceptor.logAndWriteBle("fetchMethodForStorage 八电极设备未使用四电极算法使用八电极算法赋值：${deviceInfoBean.method}");
                    return deviceInfoBean.method
                }
            }
        }
        LogInterceptor.logAndWriteBle("fetchMethodForStorage 非八电极设备直接使用设备算法赋值：${deviceInfoBean.method}");
        return deviceInfoBean.method
    }

    /**
     * 根据体质计算类型获取算法
     *
     * @param physiqueCalculationType 体质计算类型
     * @return 亚洲返回8，其他返回1
     */
    fun fetchWithAthleteAlgorithm(
        physiqueCalculationType: String,
    ): Int {
        // The default is 1. Only "asia", or no type together with a current user whose
        // registerAreaCode is in UserConst.ASIA_AREA, gives 8; any other type string returns 1.
        var method = 1

        LogInterceptor.logAndWriteBle(
            "IndicatorUtils", "fetchWithAthleteAlgorithm physiqueCalculationType => $physiqueCalculationType"
        )

        when (physiqueCalculationType) {
            "" -> {
                // Reads the current user under the "current_userId" key; if no such user is found,
                // the result stays 1.
                val userInfo =
                    UserRepositoryImpl.fetchUserInfo(StorageRepositoryImpl.getStringValue("current_userId", ""))
                if (userInfo == null) {
                    LogInterceptor.logAndWriteBle(
                        "IndicatorUtils", "fetchWithAthleteAlgorithm userInfo null"
                    )
                } else {
                    LogInterceptor.logAndWriteBle(
                        "IndicatorUtils", "fetchWithAthleteAlgorithm registerAreaCode: ${userInfo.registerAreaCode}"
                    )

                    if (userInfo.registerAreaCode in UserConst.ASIA_AREA) {
                        method = 8
                    }
                }
            }

            "asia" -> method = 8
        }
        return method
    }

    /**
     * 根据当前设备的算法，返回原来传给服务器的算法
     */
    fun fetchWspUserAlgorithm(deviceMethod: Int): Int {
        // Converts a device algorithm code to the code sent to the server. Codes other than 1 to 6
        // and 10 are returned unchanged; for example, device 3 becomes 1 and device 10 becomes 12.
        return when (deviceMethod) {
            10 -> 12
            1 -> 6
            2 -> 3
            3 -> 1
            4 -> 2
            5 -> 4
            6 -> 5
            else -> deviceMethod
        }
    }

    /**
     * 获取运动员算法
     */
    fun fetchWspUserAthleteAlgorithm(wspUserAlgorithm: Int): Int {
        // Adds an offset of 10 to server codes 1 to 6. Other codes pass through, including any
        // already in 11 to 16.
        return when (wspUserAlgorithm) {
            1 -> 11
            2 -> 12
            3 -> 13
            4 -> 14
            5 -> 15
            6 -> 16
            else -> wspUserAlgorithm
        }
    }

    /**
     * Null never counts as a major-scale method, and only 13 matches.
     */
    fun isMajorScaleMethod(method: Int?): Boolean {
        if (method == null) return false
        return method in arrayOf(13)
    }

    /**
     * Matches only 7 and 14; null gives false.
     */
    fun isEightMethod(method: Int?): Boolean {
        if (method == null) return false
        return method in arrayOf(7, 14, 7)
    }

    /**
     * Returns null when the user, the binding for the record's MAC or the device info cannot be
     * found, so callers must handle a missing result. Otherwise the steps run in a fixed order:
     * build, choose the algorithm, calculate, map, then patch special cases.
     */
    fun getMeasureData(
        storageData: StorageData,
        userId: String,
    ): MeasureDataBean? {
        val userInfoBean = UserRepositoryImpl.fetchUserInfo(userId) ?: return null
        val bindDeviceBean = BindDeviceRepositoryImpl.fetchBindDeviceBean(storageData.mac)
        if (bindDeviceBean == null) {
            LogInterceptor.logAndWriteBle(MethodUtils::class.java.simpleName, "getMeasureData 获取绑定设备为null")
            return null
        }
        val deviceBean = DeviceInfoRepositoryImpl.fetchDeviceInfoBean(
            bindDeviceBean.scaleName,
            bindDeviceBean.internalModel,
        )
        if (deviceBean == null) {
            LogInterceptor.logAndWriteBle(MethodUtils::class.java.simpleName, "getMeasureData 获取绑定设备信息为null")
            return null
        }
        val bleUser: BleUser = UserMapper.transformToBleUser(userInfoBean, userInfoBean.isVisitorMode)
        val scaleMeasuredBean = getScaleMeasuredBean(storageData, bleUser)
        // getMethod returns the device code used for the calculation. As a side effect it sets
        // bleUser.algorithm, and it may also set isEightScaleUseQuadMethod and deviceBean.method,
        // which later steps read.
        val getMethod = getMethod(bleUser, userInfoBean, deviceBean, storageData.resistance20LeftArm, storageData.mac)
        val measureCategory = storageData.meaCategory
        LogInterceptor.logAndWriteBle(MethodUtils::class.java.simpleName, "最终确认的算法：${bleUser.algorithm}")
        LogInterceptor.logAndWriteBle(MethodUtils::class.java.simpleName, "构建完成的蓝牙测量数据:${scaleMeasuredBean.toJson()}")
        var isNewAlgorithm8Version = 0
        // fetchMethodForStorage depends on the values getMethod just wrote into bleUser, so this
        // check must stay after getMethod. The outcome reaches the eight-electrode calculation as
        // 0 or 1.
        if (userInfoBean.isNewAlgorithm8Version(fetchMethodForStorage(deviceBean, bleUser))) {
            isNewAlgorithm8Version = 1
        }
        // Category 0 runs the four-electrode calculation with getMethod's code. Categories 1 and 3
        // run the eight-electrode calculation with true as the third argument, and category 2 runs
        // it with false. Any other category, such as 4, leaves the copied raw values uncalculated.
        when (measureCategory) {
            0 -> {
                scaleMeasuredBean.data.initWithSecAthlete(
                    getMethod,
                    bleUser.height,
                    bleUser.calcAge(),
                    bleUser.gender,
                    bleUser.athleteType,
                    0
                )
            }

            1, 3 -> {
                EightScaleCalc.calcEightData(bleUser, scaleMeasuredBean.data, true, isNewAlgorithm8Version)
            }

            2 -> {
                EightScaleCalc.calcEightData(bleUser, scaleMeasuredBean.data, false, isNewAlgorithm8Version)
            }
        }
        LogInterceptor.logAndWriteBle(MethodUtils::class.java.simpleName, "经过算法库后的蓝牙测量数据:${scaleMeasuredBean.toJson()}")
        // Reads bits of accuracyFlag: bit 1 set gives 1, otherwise bit 3 set gives 2, otherwise 0.
        // For example, a flag of 10 (binary 1010) gives 1 because bit 1 is checked first, and a
        // flag of 8 gives 2.
        val visitor = if (storageData.accuracyFlag shr 1 and 1 == 1) {
            1
        } else if (storageData.accuracyFlag shr 3 and 1 == 1) {
            2
        } else {
            0
        }

        val measureData = MeasureDataMapper.toUiObjectForStorageData(
            scaleMeasuredBean,
            userInfoBean,
            visitor,
            storageData.scaleName,
            storageData.internalModel,
            null
        )
        if (measureData != null) {
            measureData.meaCategory = measureCategory
            //如果是专业秤，测量数据需要处理一下特殊情况
            if (measureCategory == 4) {
                // Category 4 records are labelled with method 13 whatever getMethod chose,
                // matching the fixed value in fetchMethodForStorage.
                measureData.method = 13
                //专业秤青少年使用体重和Bmi，其他不处理
                if (bleUser.calcAge() < 18) {
                    LogInterceptor.logAndWriteBle("专业秤青少年使用秤给的体重和bmi，其他不处理")
                    measureData.weight = storageData.weight
                    measureData.bmi = storageData.bmi
                } else {
                    LogInterceptor.logAndWriteBle("getMeasureData 专业秤使用秤面上传的体脂率和bmi")
                    measureData.bodyfat = storageData.bodyFat.toDouble()
                    measureData.bmi = storageData.bmi
                }
            }
            // 解析测量数据参数，如果出现异常，保留之前的值
            kotlin.runCatching {
                // Only an HtmlActivity on top computes the parameter. With any other top activity
                // the block yields null, and onSuccess then sets parameter to null.
                val topActivity = QNActivityUtils.getTopActivity()
                val top = if (topActivity is HtmlActivity) {
                    topActivity
                } else {
                    null
                }
                top?.calcStorageDataParameter(measureData)
            }.onFailure {
                LogInterceptor.logAndWriteBle(MethodUtils::class.java.simpleName, "getMeasureData 获取测量数据parameter失败：${it.message}")
            }.onSuccess {
                measureData.parameter = it
            }
        }
        return measureData
    }

    /**
     * 获取测量数据使用的算法，并设置bleUser的算法
     *
     * @param resistance20LeftArm 20左手阻抗
     */
    fun getMethod(
        bleUser: BleUser,
        userBean: UserInfoBean,
        deviceInfoBean: DeviceInfoBean,
        resistance20LeftArm: Double,
        mac: String,
    ): Int {
        // Chooses the device algorithm code in priority order. A device method of 1 comes first.
        // Next, a record with a positive left-arm 20 resistance goes through the eight-electrode
        // rules below. Otherwise the code follows the four-electrode rule for userBean.
        val method = if (deviceInfoBean.method == 1) {
            //开启了体重估算时使用算法8
            if (deviceInfoBean.weightEstimationStatus == 1) 8 else 1
        } else if (resistance20LeftArm > 0) {
            // These eight-electrode rules look up the logged-in user under "login_userId", not the
            // userBean passed in, for both the follow flag and the follow calculation.
            val loginUserId: String = StorageRepositoryImpl.getStringValue("login_userId", "")
            val loginUserInfo: UserInfoBean? = UserRepositoryImpl.fetchUserInfo(loginUserId)
            //用户配置了跟随四电极就使用四电极算法
            if (loginUserInfo != null && loginUserInfo.eightToFourAlgorithmFlag == 1) {
                LogInterceptor.logAndWriteBle("用户八电极转四电极算法标志位开启，使用四电极算法跟随")
                bleUser.isEightScaleUseQuadMethod = true
                methodFollowForStorage(bleUser, loginUserInfo, deviceInfoBean)
            } else {
                if (isEightMethod(deviceInfoBean.method)) {
                    LogInterceptor.logAndWriteBle("设备配置的是八电极算法:${deviceInfoBean.method}")
                    if (null != loginUserInfo) {
                        // When the device is configured for 7 or 14, the order is as follows.
                        // Valid eight-to-four history forces four-electrode following. Otherwise
                        // Kalman history, a "key_enable_eight_v2" value of 0 or a
                        // "key_enable_use_eight_v2" value of 1 each give 7. Only the remaining
                        // case falls back to four-electrode following. A missing logged-in user
                        // gives 7.
                        if (MeasureDataRepositoryImpl.hasValid8ElectrodeDeviceWith4ElectrodeAlgo(bleUser.userId)) {
                            //如果存在八转四数据，就是用四电极算法
                            LogInterceptor.logAndWriteBle("用户存在历史有效的八转四数据,走四电极算法跟随")
                            bleUser.isEightScaleUseQuadMethod = true
                            methodFollowForStorage(bleUser, loginUserInfo, deviceInfoBean)
                        } else {
                            LogInterceptor.logAndWriteBle("用户不存在历史有效的八转四数据")
                            //如果用户存在历史卡曼数据，就使用八电极数据V2，因为设备只识别7，此处固定为7
                            if (MeasureDataRepositoryImpl.hasKalmanData(bleUser.userId)) {
                                LogInterceptor.logAndWriteBle("用户存在历史卡曼数据，使用八电极数据V2，因为设备只识别7，此处固定为7")
                                7
                            } else {
                                if (StorageRepositoryImpl.getIntValue("key_enable_eight_v2", 0) == 0) {
                                    LogInterceptor.logAndWriteBle("后台未开启新八电极V2算法限制，使用卡曼算法，因为设备只识别7，此处固定为7")
                                    7
                                } else {
                                    if (StorageRepositoryImpl.getIntValue("key_enable_use_eight_v2", 0) == 1) {
                                        LogInterceptor.logAndWriteBle("后台配置可切换八电极算法V2，使用卡曼算法")
                                        7
                                    } else {
                                        LogInterceptor.logAndWriteBle("设备被后台限制不允许使用卡曼，此时认为设备配置的算法是5")
                                        bleUser.isEightScaleUseQuadMethod = true
                                        // Overwrites the caller's device bean method with 5 before
                                        // following, so fetchMethodForStorage and any later reader
                                        // of deviceBean see 5, not the configured eight-electrode
                                        // code.
                                        deviceInfoBean.method = 5
                                        methodFollowForStorage(bleUser, loginUserInfo, deviceInfoBean)
                                    }
                                }
                            }
                        }
                    } else {
                        LogInterceptor.logAndWriteBle("出现了不可能的情况！登录用户为空！！！！！直接使用7")
                        7
                    }
                } else {
                    //当前设备没有配置八电极算法时，查找用户有没有八电极的有效数据，有则使用八电极算法7
                    //如果没有，使用四电极算法跟随
                    val lastEightData =
                        MeasureDataRepositoryImpl.getLastEightElectrodesValidMeasureData(bleUser.userId, mac)
                    // A valid eight-electrode record for this user and MAC gives 7, even though
                    // the device is not configured for an eight-electrode method.
                    if (lastEightData != null) {
                        LogInterceptor.logAndWriteBle("找到了有效八电极测量数据，测量数据的算法:${lastEightData.method} 固定为八电极算法:7")
                        7
                    } else {
                        LogInterceptor.logAndWriteBle("找不到有效八电极测量数据，使用四电极算法跟随")
                        if (loginUserInfo != null) {
                            bleUser.isEightScaleUseQuadMethod = true
                            methodFollowForStorage(bleUser, loginUserInfo, deviceInfoBean)
                        } else {
                            // Without a logged-in user, a device configured as 14 still gets 7;
                            // other configured codes are used unchanged.
                            if (deviceInfoBean.method == 14) {
                                LogInterceptor.logAndWriteBle("设备配置为八电极V2时，使用八电极V1为秤端算法")
                                7
                            } else {
                                deviceInfoBean.method
                            }
                        }
                    }
                }
            }
        } else { //没有20左手阻抗时，使用四电极算法跟随
            methodFollowForStorage(bleUser, userBean, deviceInfoBean)
        }
        // bleUser.algorithm starts as the device code. It is replaced by a server code for devices
        // that are not eight-electrode and for eight-electrode ones that follow four-electrode. A
        // plain eight-electrode device keeps its device code, such as 7.
        bleUser.algorithm = method
        // 转换为传给服务器的算法
        if (!deviceInfoBean.isEightScale || bleUser.isEightScaleUseQuadMethod) {
            // Example: method 2 on a four-electrode scale becomes server code 3, or 13 for an
            // athlete.
            val wspUserAlgorithm = fetchWspUserAlgorithm(method)
            bleUser.algorithm =
                if (bleUser.athleteType == 1) fetchWspUserAthleteAlgorithm(wspUserAlgorithm) else wspUserAlgorithm
        }
        // For VATN button scales this overrides the previous step and derives the server code from
        // useMethod() instead of the chosen method. The returned device code is unaffected.
        if (deviceInfoBean.isVATNButtonScale) {
            val wspUserAlgorithm = fetchWspUserAlgorithm(deviceInfoBean.useMethod())
            bleUser.algorithm =
                if (bleUser.athleteType == 1) fetchWspUserAthleteAlgorithm(wspUserAlgorithm) else wspUserAlgorithm
        }
        return method
    }

    /**
     * Four-electrode follow rule: baby users always get 5, a device method of 1 gives 1, and VATN
     * button scales use useMethod() directly. All other devices adjust useMethod() from the user's
     * history through fetchMethod.
     */
    fun methodFollowForStorage(
        bleUser: BleUser,
        userInfo: UserInfoBean,
        deviceInfo: DeviceInfoBean,
    ): Int {
        return if (userInfo.isBabyUser) {
            5
        } else if (deviceInfo.method == 1) {
            1
        } else if (deviceInfo.isVATNButtonScale) {
            deviceInfo.useMethod()
        } else {
            fetchMethod(deviceInfo.useMethod(), bleUser, deviceInfo.internalModel)
        }
    }
}
