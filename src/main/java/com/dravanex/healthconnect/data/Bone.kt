/*
 * Single bone reading whose WeightUnit has no default, so callers must pass it.
 */
package com.dravanex.healthconnect.data

import com.dravanex.healthconnect.unit.WeightUnit

data class Bone(val value: Double, val timestamp: Long, val zoneOffset: Int, val unit: WeightUnit, val clientId: String? = null)
