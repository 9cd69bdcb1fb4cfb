/*
 * Extensions that turn measurement objects into plain integers for the bridge: a status code taken
 * from a measurement's data type, and a zero-based level index from a pressure judgment across
 * four regional scales.
 */
package com.dravanex.oversea.jsbridge.bean

import com.dravanex.turgoscope.constant.PressureJudgment
import com.dravanex.turgoscope.constant.TurgoScopeMeasureDataType
import com.dravanex.turgoscope.model.TurgoScopeMeasureData

//测量结果状态：出错时为错误码，否则为 0
val TurgoScopeMeasureData.resultState: Int
    get() {
        // Only ERROR reads the error code; END and every other data type give 0, so a 0 alone
        // cannot tell a finished result from an intermediate one.
        return when(dataType){
            TurgoScopeMeasureDataType.END -> {
                0
            }
            TurgoScopeMeasureDataType.ERROR -> {
                measureError.code
            }
            else -> 0
        }
    }

/**
 * Levels are matched by rank, not by number in the name: CHINA_LEVEL1 and AMERICA_LEVEL0 both give
 * 0. Among the listed constants, America stops at 3 and only Europe and Japan reach 5.
 */
fun PressureJudgment.intValue(): Int {
    return when(this){
        PressureJudgment.CHINA_LEVEL1,
        PressureJudgment.AMERICA_LEVEL0,
        PressureJudgment.EUROPE_LEVEL0,
        PressureJudgment.JAPAN_LEVEL0 -> {
            0
        }

        PressureJudgment.CHINA_LEVEL2,
        PressureJudgment.AMERICA_LEVEL1,
        PressureJudgment.EUROPE_LEVEL1,
        PressureJudgment.JAPAN_LEVEL1 -> {
            1
        }

        PressureJudgment.CHINA_LEVEL3,
        PressureJudgment.AMERICA_LEVEL2,
        PressureJudgment.EUROPE_LEVEL2,
        PressureJudgment.JAPAN_LEVEL2 -> {
            2
        }

        PressureJudgment.CHINA_LEVEL4,
        PressureJudgment.AMERICA_LEVEL3,
        PressureJudgment.EUROPE_LEVEL3,
        PressureJudgment.JAPAN_LEVEL3 -> {
            3
        }

        PressureJudgment.CHINA_LEVEL5,
        PressureJudgment.EUROPE_LEVEL4,
        PressureJudgment.JAPAN_LEVEL4 -> {
            4
        }

        PressureJudgment.EUROPE_LEVEL5,
        PressureJudgment.JAPAN_LEVEL5 -> {
            5
        }
    }
}
