/*
 * Holds a heart-rate series plus summary health metrics, which Gson maps from snake_case JSON
 * keys. Equality and hashing are written by hand so the array is compared by content.
 */
package com.dravanex.oversea.base.net.entry

import com.google.gson.annotations.SerializedName

data class AnalysisHeartRateBean(
    @SerializedName("heart_rates")
    var heartRates: Array<Int> = arrayOf(),
    @SerializedName("health_metrics")
    var healthMetrics: HealthMetric
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as AnalysisHeartRateBean
        // Arrays are compared by content
        if (!heartRates.contentEquals(other.heartRates)) return false
        if (healthMetrics != other.healthMetrics) return false
        return true
    }

    override fun hashCode(): Int {
        // Combines the array's content hash with the metrics hash, so beans that are equal under
        // equals also hash alike.
        return heartRates.contentHashCode() * 31 + healthMetrics.hashCode()
    }

    /**
     * Every metric defaults to zero, so the class can be built with no arguments.
     */
    data class HealthMetric(
        @SerializedName("heart_rate")
        var heartRate: Int = 0,
        @SerializedName("spo2")
        var spo2: Int = 0,
        @SerializedName("stress")
        var stress: Float = 0f,
        @SerializedName("energy_index")
        var energyIndex: Float = 0f,
        @SerializedName("fatigue_recovery")
        var fatigueRecovery: Float = 0f
    )
}
