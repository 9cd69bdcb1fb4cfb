/*
 * Measures elapsed time with System.nanoTime over repeated start/stop periods. Each finished
 * period is added to a running total, and a period still in progress is added when the time is
 * read. The total is checked against a fixed body-fat measurement timeout.
 */
package com.dravanex.oversea.util

class Stopwatch {
    private var startTime: Long = 0
    private var accumulatedTime: Long = 0
    var isRunning: Boolean = false
        private set

    companion object {
        /** 体脂测量超时时间单位(秒) */
        const val BODY_FAT_MEASUREMENT_TIMEOUT_SECONDS: Int = 8
    }

    // 开始计时
    fun start() {
        // A second start call is ignored, so the current period's start time is not moved.
        if (isRunning) return
        isRunning = true
        startTime = System.nanoTime()
    }

    // 停止计时
    fun stop() {
        if (!isRunning) return
        val currentTime = System.nanoTime()
        val elapsed = currentTime - startTime
        accumulatedTime += elapsed
        isRunning = false
    }

    // 重置计时器
    fun reset() {
        // Calling reset while running also stops the watch; the next start begins a new period
        // from zero.
        accumulatedTime = 0
        startTime = 0
        isRunning = false
    }

    // 获取已过时间（毫秒）
    fun getElapsedMillis(): Long {
        return getElapsedNanoseconds() / 1_000_000
    }

    // 获取已过时间（秒）
    fun getElapsedSeconds(): Double {
        return getElapsedNanoseconds() / 1_000_000_000.0
    }

    // 获取已过时间（纳秒）
    fun getElapsedNanoseconds(): Long {
        // For example, 3 s accumulated plus 2 s in the current period reads as 5 s.
        val now = if (isRunning) System.nanoTime() - startTime else 0L
        return accumulatedTime + now
    }

    // 检查是否已超时
    val isTimeOut: Boolean
        get() = getElapsedSeconds() >= BODY_FAT_MEASUREMENT_TIMEOUT_SECONDS

    // 检查体脂率数据是否无效
    fun isInValidBodyfat(bodyfat: Double?): Boolean {
        // Null, zero and negative readings all count as invalid.
        return bodyfat == null || bodyfat <= 0
    }
}
