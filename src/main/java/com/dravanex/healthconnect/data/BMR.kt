/*
 * Single BMR reading at a timestamp and zone offset; unit defaults to KCAL.
 */
package com.dravanex.healthconnect.data

import com.dravanex.healthconnect.unit.HeatUnit

data class BMR(val value: Double, val timestamp: Long, val zoneOffset: Int, val unit: HeatUnit = HeatUnit.KCAL, val clientId: String? = null)
