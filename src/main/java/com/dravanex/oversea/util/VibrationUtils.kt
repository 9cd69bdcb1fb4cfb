package com.dravanex.oversea.util

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

/** One vibration of the given length, at the device's default strength. */
object VibrationUtils {

    fun vibrate(context: Context?, milliseconds: Long) {
        // A null context or a missing vibrator service makes this return silently.
        val vibrator = context?.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
        // VibrationEffect exists only from API 26 (O); older releases take the length through the
        // deprecated call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(milliseconds)
        }
    }
}
