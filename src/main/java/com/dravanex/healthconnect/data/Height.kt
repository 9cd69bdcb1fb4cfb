/*
 * Holds one height reading with its unit; clientId defaults to null when omitted.
 */
package com.dravanex.healthconnect.data

import com.dravanex.healthconnect.unit.HeightUnit

data class Height(
    val value: Double,
    val timestamp: Long,
    val zoneOffset: Int,
    val unit: HeightUnit,
    val clientId: String? = null
)
