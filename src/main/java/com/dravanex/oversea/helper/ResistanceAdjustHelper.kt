/*
 * Adjusts a measurement's 50 Hz or 500 Hz resistance by comparing it with the user's stored
 * records from MeasureDataRepositoryImpl. zeroAdjust replaces a zero reading with one of three
 * values: a recent stored value, the latest true reading plus a random offset, or a gender default
 * plus that offset. Only the true-reading case then goes through avgResistance. avgResistance
 * calls getResistanceAfterCal, which picks a strategy from two things. These are the time gap and
 * the resistance difference to the latest valid record, plus how much same-time-of-day history
 * exists within CAL_RESISTANCE_DAYS days. Each result is written back into the matching field of
 * BleScaleData.
 */
package com.dravanex.oversea.helper

import com.dravanex.greendao.table.MeasureData
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.MeasureDataRepositoryImpl
import com.dravanex.oversea.util.NumberUtils
import com.dravanex.scale.model.BleScaleData
import com.dravanex.scale.model.BleUser
import java.util.Calendar
import java.util.Date
import kotlin.math.abs

object ResistanceAdjustHelper {

    private const val TAG = "ResistanceAdjustHelper"

    // 电阻校准天数
    private const val CAL_RESISTANCE_DAYS = 30

    // 半小时
    private const val HALF_HOUR_MILLIS = 30 * 60 * 1000L

    // 计算调整后的电阻值，返回 -1 表示不做调整
    // type 0: 直接使用本次电阻
    // type 1: 使用最近一次有效电阻
    // type 2: 本次电阻与同一时间段历史数据的平均值
    // type 3: 不做调整
    // type 4: 本次电阻与 24 减当前小时数所在时间段历史数据的平均值
    private fun getResistanceAfterCal(
        currentTime: Date,
        thisTimeResistance: Int,
        userId: String,
        resistance500: Boolean
    ): Int {
        // A zero reading skips every lookup and comes back as 0, so avgResistance returns it
        // unchanged.
        if (thisTimeResistance == 0) {
            return 0
        }

        var type = 0
        var lastTimeValidResistance = 0

        val impl = MeasureDataRepositoryImpl

        // With no stored record the type stays 0, and the current reading is used as is.
        val latestValidMeasureDataForAdjust = impl.fetchLatestValidMeasureDataForAdjust(userId)

        if (latestValidMeasureDataForAdjust == null) {
            type = 0
        } else {
            lastTimeValidResistance = when {
                resistance500 -> {
                    latestValidMeasureDataForAdjust.secResistance
                }
                else -> {
                    latestValidMeasureDataForAdjust.resistance
                }
            }
            val impedenceDiff: Int =
                abs(lastTimeValidResistance - thisTimeResistance)
            // timeStamp is multiplied by 1000 so it can be subtracted from the millisecond value
            // of currentTime.
            val timeSubtract =
                currentTime.time - latestValidMeasureDataForAdjust.timeStamp * 1000
            // 距离此次测量时间大于 半小时
            if (timeSubtract > HALF_HOUR_MILLIS) {
                type = when {
                    impedenceDiff < 30 -> {
                        0
                    }
                    impedenceDiff in 30..99 -> {
                        // 同一时间段的历史数据
                        val userData =
                            impl.getUserSameTimeDataList(userId, currentTime, CAL_RESISTANCE_DAYS)
                        if (userData.isNotEmpty()) {
                            2
                        } else {
                            4
                        }
                    }
                    else -> {
                        // 电阻相差大于等于 100
                        val userData =
                            impl.getUserSameTimeDataList(userId, currentTime, CAL_RESISTANCE_DAYS)
                        // For a difference of 100 or more, two or more same-time records give type
                        // 3. That type leaves the result at -1, so the raw reading is kept.
                        if (userData.size >= 2) {
                            3
                        } else if (userData.size == 1) {
                            2
                        } else {
                            4
                        }
                    }
                }
            } else { // 时间相差不超过半小时
                // Example within half an hour: stored 450 and now 470 differ by 20, so type 1
                // returns 450.
                type = when {
                    impedenceDiff < 30 -> {
                        1
                    }
                    impedenceDiff in 30..59 -> {
                        2
                    }
                    else -> {
                        3
                    }
                }
            }
        }

        // Type 3 matches no branch below, so it keeps -1, which avgResistance reads as "no
        // adjustment".
        var resistance = -1

        when (type) {
            0 -> {
                resistance = thisTimeResistance
            }
            1 -> {
                resistance = lastTimeValidResistance
            }
            2 -> {
                // 最多取最近的 10 条历史数据求平均
                var sumResistance = 0
                var count = 0
                val historyUser30 =
                    impl.getUserSameTimeDataList(userId, currentTime, CAL_RESISTANCE_DAYS)
                if (historyUser30.isNotEmpty()) {
                    val listSize = historyUser30.size
                    // Only the first ten entries of the list are summed. A null field adds 0 but
                    // is still counted in the divisor.
                    count = if (listSize < 10) listSize else 10
                    for (i in 0 until count) {
                        val data: MeasureData = historyUser30[i]
                        sumResistance += if (resistance500) data.secResistance ?: 0 else data.resistance ?: 0
                    }
                }
                // 此次新数据也要参与计算
                sumResistance += thisTimeResistance
                // Counting the current reading keeps the divisor at least 1, even with empty
                // history. Example: history 500 and 520 with current 540 gives 1560 / 3 = 520. The
                // division truncates.
                count++
                resistance = sumResistance / count
            }

            4 -> {
                val c = Calendar.getInstance()
                c.time = currentTime
                // 这个API会改变自身 请注意
                c[Calendar.HOUR_OF_DAY] = 24 - c[Calendar.HOUR_OF_DAY]
                val lastSameTime = c.time
                val historyUser30 =
                    impl.getUserSameTimeDataList(userId, lastSameTime, CAL_RESISTANCE_DAYS)
                var sumResistance = 0
                var count = 0
                if (historyUser30.isNotEmpty()) {
                    val listSize = historyUser30.size
                    count = if (listSize < 10) listSize else 10
                    for (i in 0 until count) {
                        val data: MeasureData = historyUser30[i]
                        sumResistance += if (resistance500) data.secResistance ?: 0 else data.resistance ?: 0
                    }
                }
                // 此次新的数据也参与计算
                sumResistance += thisTimeResistance
                count++
                resistance = sumResistance / count
            }
        }

        LogInterceptor.logAndWriteBle(TAG, "计算后的电阻" + if (resistance500) " 500hz的电阻 " else " 电阻 ", resistance.toString())
        return resistance
    }


    fun isNormalBleScale(category: Int): Boolean {
        // Categories 0, 7 and 8 return true; every other value returns false.
        return category == 0 || category == 7 || category == 8
    }


    /**
     * 是否需要对电阻值做平均调整
     */
    fun isNeedAvgAdjust(data: BleScaleData): Boolean {
        // Methods 3 and 4 return true; every other value returns false.
        return data.method == 4 || data.method == 3
    }


    /**
     * 是否需要对电阻值做针对 0 电阻做调整
     */
    fun isNeedZeroAdjust(data: BleScaleData): Boolean {
        // Requires a finished measurement in which both frequencies read zero.
        return data.isHasMeasured && data.resistance50 == 0 && data.resistance500 == 0
    }


    /**
     *   // 人为调整的电阻值
     * @param isSecResistance 是否在处理 500hz 的电阻调整 true 为 500hz ， false 为 50hz
     */
    fun zeroAdjust(
        data: BleScaleData,
        bleUser: BleUser,
        isSecResistance: Boolean
    ) {
        val sex: Int = bleUser.gender
        // The one offset drawn here is added on every branch that adds an offset. The default is
        // 500 when gender is 0 and 400 otherwise.
        val random = NumberUtils.getRangeRandom(20)
        val defaultResistance = if (sex == 0) 500 else 400

        val impl = MeasureDataRepositoryImpl
        // 使用真实电阻值时需要再做平均调整
        var performAdjustAverage = false
        val calcResistance: Int

        val latestValidMeasureDataForAdjust = impl.fetchLatestValidMeasureDataForAdjust(bleUser.userId)
        if (latestValidMeasureDataForAdjust != null) {
            val timeDif =
                data.measureTime.time - latestValidMeasureDataForAdjust.timeStamp * 1000
            // The gap is taken from data.measureTime. Within half an hour the stored computed
            // value is reused with no offset and no averaging.
            if (timeDif < HALF_HOUR_MILLIS) {
                if (isSecResistance) {
                    calcResistance = latestValidMeasureDataForAdjust.secResistance
                } else {
                    calcResistance = latestValidMeasureDataForAdjust.resistance
                }
                LogInterceptor.logAndWriteBle(TAG, "使用30分中内的有效值的最近一次的计算电阻值--timeDif:$timeDif")
            } else {
                // 取最近一次真实且有效的真实电阻值
                val trueResistance =
                    impl.fetchLatestTrueValidMeasureDataForAdjust(bleUser.userId)
                if (trueResistance != null) {
                    if (isSecResistance) {
                        calcResistance = trueResistance.actualSecResistance + random
                    } else {
                        calcResistance = trueResistance.actualResistance + random
                    }
                    LogInterceptor.logAndWriteBle(TAG, "使用最近一次真实有效的真实电阻值--random:$random")
                    // This is the only branch that sets averaging, so the default-value paths are
                    // written without being averaged.
                    performAdjustAverage = true
                } else {
                    calcResistance = defaultResistance + random
                }
            }
        } else {
            calcResistance = defaultResistance + random
            LogInterceptor.logAndWriteBle(TAG, "没有最近有效测量数据，默认值加上随机值--random:$random")
        }

        LogInterceptor.logAndWriteBle(TAG, "人为调整后返回电阻值为calcResistance => $calcResistance，随机值--random => $random")

        // When averaging, calcResistance is first written into data's field for the chosen
        // frequency, and avgResistance then averages it.
        val result = if (performAdjustAverage) {
            if (isSecResistance) {
                data.resistance500 = calcResistance
            } else {
                data.resistance50 = calcResistance
            }
             // avgResistance reads back the field written just above, so that assignment must come
             // first.
             avgResistance(data, bleUser, isSecResistance)
        } else {
            calcResistance
        }

        // On the averaging path this overwrites the field with the averaged value. Otherwise it
        // stores calcResistance directly.
        if (isSecResistance) {
            data.resistance500 = result
        } else {
            data.resistance50 = result
        }

    }


    fun avgResistance(
        data: BleScaleData,
        bleUser: BleUser,
        isSecResistance: Boolean
    ): Int {
        var calcResistance: Int
        val measureTime = data.measureTime
        // last50 holds the 500 Hz value when isSecResistance is true, despite its name.
        val last50 = if (isSecResistance) data.resistance500 else data.resistance50
        calcResistance = getResistanceAfterCal(measureTime, last50, bleUser.userId, isSecResistance)
        // -1 means no adjustment, so the raw value for the chosen frequency from data is returned.
        if (calcResistance == -1) {
            calcResistance = last50
        }

        return calcResistance
    }


}
