/*
 * Numeric helpers for a symmetric random offset, a goal-unit code mapping, conversions between kg
 * and weight units 4, 5 and 6, and volume and length scaling.
 */
package com.dravanex.oversea.util

import java.util.Random

object NumberUtils {

    fun getRangeRandom(range: Int): Int {
        // nextInt needs a positive bound, so range must be at least 1. For example, range 5 gives
        // nextInt(10) minus 5, which is -5 to 4.
        return Random().nextInt(range * 2) - range
    }

    /**
     * 目标单位转换
     */
    fun convertGoalUnit(goalUnit: Int): Int {
        // Codes 1 to 4 shift up by two, and any other code, including 0, maps to 4.
        return when (goalUnit) {
            1 -> 3
            2 -> 4
            3 -> 5
            4 -> 6
            else -> 4
        }
    }

    /**
     * 取得kg值
     */
    fun getKgValue(weight: Double, weightUnit: Int): Double {
        var kgValue = weight
        when (weightUnit) {
            4 -> kgValue = com.dravanex.utils.NumberUtils.lbToKg(weight)
            5, 6 -> kgValue = com.dravanex.utils.NumberUtils.stToKg(weight)
        }
        return kgValue
    }

    /**
     * 取得相应单位下的值
     */
    fun getWeightValue(kgValue: Double, weightUnit: Int): Double{
        return when (weightUnit) {
            // Units 5 and 6 both convert to st here, matching how getKgValue reads them.
            4 -> com.dravanex.utils.NumberUtils.kgToLb(kgValue.toFloat()).toDouble()
            5, 6 -> com.dravanex.utils.NumberUtils.kgToSt(kgValue.toFloat()).toDouble()
            else -> {
                kgValue
            }
        }
    }

    /**
     * 获取ml值
     */
    fun getMlValue(volume: Double, volumeUnit: Int): Double {
        if (volumeUnit == 8) {
            return volume * 30.0
        }
        return volume
    }

    /**
     * 获取CM值
     */
    fun getCmValue(lengthValue: Double, unit: Int): Double {
        if (unit == 0) {
            return lengthValue
        }
        // Any unit other than 0 is scaled by 2.5372, so 10 becomes 25.372.
        return lengthValue * 2.5372
    }
}
