package com.torravel.foreign.wrist.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.SeekBar

/**
 * A seek bar from 0 to 100 in the theme colour, telling its listener the progress as it moves and
 * where a drag started and ended.
 */
class BubbleSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    androidx.appcompat.widget.AppCompatSeekBar(context, attrs) {

    interface ProgressListener {
        fun onProgressChanged(progress: Int, progressFloat: Float)
        fun onStartTrackingTouch(progress: Int, progressFloat: Float)
        fun onStopTrackingTouch(progress: Int, progressFloat: Float)
    }

    init {
        // The range is set to 0..100 once here; a later max assignment still overrides it.
        max = 100
    }

    fun setOnProgressChangedListener(listener: ProgressListener?) {
        // Replaces any listener set through setOnSeekBarChangeListener. A null listener leaves a
        // wrapper that forwards nothing.
        setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Forwarded for drags and code changes alike, since fromUser is dropped; the float
                // is the same integer progress.
                listener?.onProgressChanged(progress, progress.toFloat())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                listener?.onStartTrackingTouch(progress, progress.toFloat())
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                listener?.onStopTrackingTouch(progress, progress.toFloat())
            }
        })
    }

    fun setProgress(progress: Float) {
        // Truncates toward zero: 42.9 sets 42.
        setProgress(progress.toInt())
    }

    fun setBgColor(color: Int) {
        progressBackgroundTintList = ColorStateList.valueOf(color)
    }

    fun setThemeColor(color: Int) {
        progressTintList = ColorStateList.valueOf(color)
        thumbTintList = ColorStateList.valueOf(color)
    }
}
