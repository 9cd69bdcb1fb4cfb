/*
 * Maps each algorithm kind to an integer code and a label; codes run 1 to 5 and then 7, so no
 * entry uses 6.
 */
package com.dravanex.oversea.device

enum class AppMethod(val method: Int, val desc: String) {

    /**
     * 体重算法
     */
    WEIGHT_ALGORITHM(1, "体重算法"),

    /**
     * 直流V1
     */
    SINGLE_FREQUENCY_V1(2, "直流V1"),

    /**
     * 交流V1
     */
    DOUBLE_FREQUENCY_V1(3, "交流V1"),

    /**
     * 交流V2
     */
    DOUBLE_FREQUENCY_V2(4, "交流V2"),

    /**
     * 直流V2
     */
    SINGLE_FREQUENCY_V2(5, "直流V2"),

    /**
     * 八电极算法
     */
    EIGHT_ELECTRODES(7, "八电极算法"),
}
