/*
 * Maps body composition algorithm names to integer codes, not ordered by declaration.
 * ATHLETE_OCCIDENT_METHOD shares the value 1 with WEIGHT_SCALE_METHOD, so the code alone cannot
 * tell those two apart.
 */
package com.dravanex.oversea.constant

object MethodConst {
    /**
     * 测量算法
     * 称重算法
     */
    const val WEIGHT_SCALE_METHOD = 1

    /**
     * 单频算法
     */
    const val SINGLE_FREQUENCY = 2

    /**
     * 亚洲运动员算法
     */
    const val ATHLETE_ASIA_METHOD = 8

    /**
     * 双频算法
     */
    const val DOUBLE_FREQUENCY_V1 = 3

    /**
     * 双频V2
     */
    const val DOUBLE_FREQUENCY_V2 = 4

    /**
     * 单频V2
     */
    const val SINGLE_FREQUENCY_V2 = 5

    /**
     * 八电极V1
     */
    const val EIGHT_ELECTRODES_METHOD_V1 = 7

    /**
     * 八电极V2
     */
    const val EIGHT_ELECTRODES_METHOD_V2 = 14

    /**
     * 内测大秤174阻抗计算V1(6个阻抗)
     */
    const val EIGHT_ELECTRODES_METHOD_MAJOR_SCALE: Int = 13

    /**
     * 运动员方式
     */
    const val ATHLETE_OCCIDENT_METHOD = 1

    /**
     * 大秤通用的
     */
    const val MAJOR_SCALE_SCALE_USER_METHOD: Int = 17

}
