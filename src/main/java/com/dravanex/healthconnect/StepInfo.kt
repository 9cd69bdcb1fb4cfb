/*
 * Immutable record of a step count over one start-to-end time span.
 */
package com.dravanex.healthconnect

data class StepInfo(
    val startTime: Long,
    val endTime: Long,
    val stepCount: Int,
)
