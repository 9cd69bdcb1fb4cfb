/*
 * Wraps CountDownTimer with a delay and tick interval given in seconds, reporting whole seconds
 * left plus an offset in milliseconds.
 */
package com.dravanex.oversea.util

import android.os.CountDownTimer

class CountDownTimerWrapper(
    private val delay: Long,
    private val interval: Long,
    var doOnTick: (Long) -> Unit,
    var doOnFinish: () -> Unit,
    var offset: Long = 0L
) {
    private var timer: CountDownTimer? = null

    private var _paused = false

    val isPaused: Boolean get() = _paused

    fun start() {
        _paused = false
        // Cancelling first keeps only one timer ticking.
        timer?.cancel()
        timer = object : CountDownTimer(delay * 1000, interval * 1000) {
            override fun onTick(millisUntilFinished: Long) {
                doOnTick.invoke((millisUntilFinished + offset) / 1000)
            }

            override fun onFinish() {
                doOnFinish.invoke()
            }
        }
        timer?.start()
    }

    fun pause() {
        _paused = true
        timer?.cancel()
    }

    fun resume() {
        // Resuming builds a fresh timer from the full delay, not from where the pause stopped.
        pause()
        start()
    }
}
