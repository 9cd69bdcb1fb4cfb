/*
 * Immutable holder of a measured value, its accuracy settings and unit.
 */
package com.dravanex.kmmsource

data class ParameterStruct(
    val value: Double = 0.0,
    val accuracyFlag: Int = 0,
    val accuracyType: String = "default",
    val targetUnit: String = "kg"
)
