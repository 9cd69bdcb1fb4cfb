/*
 * Pairs a value and a compare value, each with its own accuracy flag and type, plus the target
 * unit for the result.
 */
package com.dravanex.kmmsource

data class CompareParameterStruct(
    val value: Double = 0.0,
    val accuracyFlag: Int = 0,
    val accuracyType: String = CalcConst.ACCURACY_TYPE_DEFAULT,
    val compareValue: Double = 0.0,
    val compareAccuracyFlag: Int = 0,
    val compareAccuracyType: String = CalcConst.ACCURACY_TYPE_DEFAULT,
    val targetUnit: String = CalcConst.UNIT_KG
)
