/*
 * Groups timestamped heart-rate samples between a start and end time into one immutable record.
 */
package com.dravanex.healthconnect.data

data class HeartRate(
    val startTime: Long,
    val endTime: Long,
    val zoneOffset: Int,
    val samples: List<Sample>,
    val clientId: String? = null
) {
    data class Sample(
        val timestamp: Long,
        val heartRate: Int
    )
}
