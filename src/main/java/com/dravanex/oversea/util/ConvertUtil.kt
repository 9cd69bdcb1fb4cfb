/*
 * Converts scale weights between units and formats weight differences; accuracy settings decoded
 * from a flag go with the weight delta and target unit into UnitUtil.convert, whose string result
 * then gets a unit suffix.
 */
package com.dravanex.oversea.util

import com.dravanex.kmmsource.ParameterStruct
import com.dravanex.kmmsource.UnitUtil
import com.dravanex.oversea.log.LogInterceptor

object ConvertUtil {

    /**
     * Bit 0 sets precision 2, bit 1 selects the 18888 type, and bit 2 sets precision 3, overriding
     * bit 0. Example: flag 6 gives (3, "18888"); flag 0 gives (1, "default").
     */
    fun getAccuracySettings(flag: Int): Pair<Int, String> {
        var accuracyFlag = 1
        var accuracyType = "default"
        var tempSw = flag//调整flag的取值
        if (tempSw and 0x01 != 0) {
            accuracyFlag = 2
        }

        if (tempSw and 0x02 != 0) {
            //为 1 18888,否则默认
            accuracyType = "18888"
        }

        tempSw = tempSw shr 2
        if (tempSw and 0x01 != 0) {
            accuracyFlag = 3
        }
        LogInterceptor.logAndWriteBle("accuracyFlag: $accuracyFlag, accuracyType: $accuracyType")

        return accuracyFlag to accuracyType
    }

    /**
     * The result is rounded to a whole number with Math.rint. Example: 22.046 lb gives 220460 /
     * 11023 / 2 = 10.0.
     */
    private fun lbToKg(lbValue: Double): Double {
        // 磅转千克
        val rawKg = lbValue * 10000 / 11023 / 2

        return Math.rint(rawKg)
    }

    private fun stToKg(stValue: Double): Double {
        // 先将石转换为磅
        val stToLbConversion = 14.0
        val lbValue = stValue * stToLbConversion

        // 再将磅转换为千克
        return lbToKg(lbValue)
    }

    /**
     * Code 4 is read as pounds and 5 or 6 as stones; any other code returns the weight unchanged.
     */
    fun convert(weight: Double, weightUnit: Int): Double {
        return when (weightUnit) {
            4 -> lbToKg(weight)
            5, 6 -> stToKg(weight)
            else -> weight
        }
    }

    fun getTargetUnit(unit: Int): String {
        return when (unit) {
            4 -> "st"
            2 -> "lb"
            3 -> "st+lb"
            else -> "kg"
        }
    }

    /**
     * @param firstWeight 第1次体重
     * @param secondWeight 第2次体重
     * @param targetUnit 目标单位
     * @return 重量变化
     */
    fun calcWeightChangeWithUnit(
        firstWeight: Double,
        firstFlag: Int,
        secondWeight: Double,
        secondFlag: Int,
        targetUnit: String
    ): String {
        // Accuracy is decoded from secondFlag; the value converted is second minus first, so a
        // loss comes out negative.
        val accuracySettings = getAccuracySettings(secondFlag)
        val calcParam = ParameterStruct(
            secondWeight - firstWeight,
            accuracySettings.first,
            accuracySettings.second,
            targetUnit
        )
        val calcResult = UnitUtil.convert(calcParam)
        // The converted value is split on colons, and its first and last parts become the stone
        // and pound figures.
        return if (targetUnit == "st+lb") {
            val values = calcResult.calcValue.split(":")
            "${values.first()}st:${values.last()}lb"
        } else {
            "${calcResult.calcValue}$targetUnit"
        }
    }
}
