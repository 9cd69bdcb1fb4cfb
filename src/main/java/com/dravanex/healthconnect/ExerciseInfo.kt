/*
 * Immutable record of one exercise session with its timing, calories and source app.
 */
package com.dravanex.healthconnect

data class ExerciseInfo(val id: String, val name: String, val startTime: Long, val endTime: Long, val durationSecond: Long, val totalCalories: Double, val activeCalories: Double, val sourceAppName: String)
