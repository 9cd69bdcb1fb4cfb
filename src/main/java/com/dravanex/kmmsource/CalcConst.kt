/*
 * Shared constants for accuracy flags, accuracy type tags, and weight unit keys. The unit keys
 * include a combined stone-plus-pound unit.
 */
package com.dravanex.kmmsource

object CalcConst {
    const val ACCURACY_FLAG_1 = 1
    const val ACCURACY_FLAG_2 = 2
    const val ACCURACY_FLAG_KFA = 3
    const val ACCURACY_TYPE_DEFAULT = "default"
    const val ACCURACY_TYPE_18888 = "18888"

    const val UNIT_KG = "kg"
    const val UNIT_JIN = "jin"
    const val UNIT_LB = "lb"
    const val UNIT_ST = "st"
    const val UNIT_ST_LB = "st+lb"
}
