/*
 * One reading pairs systolic and diastolic values at a single timestamp; unit defaults to MMHG.
 */
package com.dravanex.healthconnect.data

import com.dravanex.healthconnect.unit.PressureUnit

data class BloodPressure(val systolic: Double, val diastolic: Double, val timestamp: Long, val zoneOffset: Int, val unit: PressureUnit = PressureUnit.MMHG, val clientId: String? = null)
