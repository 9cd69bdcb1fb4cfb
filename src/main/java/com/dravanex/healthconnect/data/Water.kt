/*
 * Holds one water value in a WeightUnit, so data-class equality also compares the unit.
 */
package com.dravanex.healthconnect.data

import com.dravanex.healthconnect.unit.WeightUnit

data class Water(
    val value: Double,
    val timestamp: Long,
    val zoneOffset: Int,
    val unit: WeightUnit,
    val clientId: String? = null
)
