/*
 * Holds one timestamped value with its WeightUnit; clientId defaults to null when omitted.
 */
package com.dravanex.healthconnect.data

import com.dravanex.healthconnect.unit.WeightUnit

data class LBM(
    val value: Double,
    val timestamp: Long,
    val zoneOffset: Int,
    val unit: WeightUnit,
    val clientId: String? = null
)
