/*
 * Supplies path-segment names as overridable default getters; most of these values reappear as the
 * first segment of Config's provider paths.
 */
package com.dravanex.config

interface Group {

    /** 程序 */
    val GROUP_APP get() = "oversea"

    /** 分组 */
    val GROUP_BLOOD_PRESSURE get() = "bloodPressure"
    val GROUP_FOODIET get() = "foodiet"
    val GROUP_GUN get() = "gun"
    val GROUP_KITCHEN get() = "kitchen"
    val GROUP_NECK_MASSAGER get() = "neckMassager"
    val GROUP_ROPE get() = "rope"
    val GROUP_RULER get() = "ruler"
}
