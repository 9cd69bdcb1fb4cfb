package com.dravanex.oversea.util

/**
 * Smoothing filters that each keep their own state between calls; use one instance per signal.
 */
class FilteringAlgorithm {
    //递推平均滤波法（又称滑动平均滤波法）
    private var filterCount: Int = 0
    private val cacheCount = 4
    private val mutableList: MutableList<Double> = ArrayList()

    //一阶滞后滤波法
    private val alpha: Double = 0.3
    private var previousValue = 0.0

    //卡尔曼滤波
    // State transition model
    private var stateTransition = 1.0

    // Observation model
    private var observationGain = 1.0

    // Error covariance
    private var errorCovariance = 0.1

    // Process noise covariance
    private var processNoise = 0.05

    // Measurement noise covariance
    private var measurementNoise = 0.5

    // Control model
    private var controlGain = 0.1

    // Control input
    private var controlInput: Double = 0.0

    // Filtered value
    private var filterValue: Double = 0.0

    // Kalman gain
    private var kalmanGain: Double = 0.0

    fun firstOrderFiltering(newValue: Double): Double {
        // Exponential smoothing with alpha 0.3 starting from 0.0: the first input 10.0 returns
        // 3.0, the next 10.0 returns 5.1.
        previousValue = alpha * newValue + (1 - alpha) * previousValue
        return previousValue
    }

    fun kalmanFilter(newValue: Double): Double {
        // Predict the next state value and error covariance
        val predictedValue = stateTransition * filterValue + controlGain * controlInput
        val predictedCovariance =
            stateTransition * stateTransition * errorCovariance + processNoise

        // Compute the Kalman gain
        kalmanGain = predictedCovariance * observationGain / (
                predictedCovariance * observationGain
                        * observationGain + measurementNoise
                )

        // Update the filtered value and error covariance
        filterValue = predictedValue + kalmanGain * (newValue - predictedValue)
        errorCovariance = predictedCovariance * (1 - kalmanGain * observationGain)

        return filterValue
    }

    fun meanFiltering(newValue: Double): Double {
        var sum = 0.0
        // Sliding window of the last 4 values; before it fills, the mean uses only the values
        // received so far.
        if (mutableList.size < cacheCount) {
            mutableList.add(newValue)
        } else {
            // Removing the first element and then appending drops the oldest value, so the
            // window is strictly first-in, first-out.
            mutableList.removeAt(0)
            mutableList.add(newValue)
            filterCount = if (filterCount == cacheCount - 1) 0 else filterCount + 1
        }
        for (i in mutableList.indices) {
            sum += mutableList[i]
        }
        return sum / mutableList.size
    }
}
