/*
 * Holds one weight reading; equal masses given in different units never compare equal.
 */
package com.dravanex.healthconnect.data

import com.dravanex.healthconnect.unit.WeightUnit

data class Weight(
    val value: Double,
    val timestamp: Long,
    val zoneOffset: Int,
    val unit: WeightUnit,
    val clientId: String? = null
)
