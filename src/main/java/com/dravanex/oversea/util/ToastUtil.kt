package com.dravanex.oversea.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.dravanex.oversea.log.LogInterceptor

/**
 * Keeps the last toast shown, so it can be replaced instead of stacking.
 */
object ToastUtil {

    private var currentToast: Toast? = null

    /**
     * @param context  Context
     * @param message  显示内容
     * @param duration 类别
     */

    fun logAndToast(context: Context?, message: String, duration: Int = Toast.LENGTH_SHORT) {
        // Logs before showing, so the message is recorded even when context is null.
        LogInterceptor.logAndWriteBle(message)
        show(context, message, duration)
    }

    /**
     * @param context  Context
     * @param message  显示内容
     * @param duration 类别
     */

    fun show(context: Context?, message: String, duration: Int = Toast.LENGTH_SHORT) {
        if (context == null) return
        // Toasts show on the main thread; callers may be on a worker thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler(Looper.getMainLooper()).post { show(context, message, duration) }
            return
        }
        currentToast?.cancel()
        currentToast = Toast.makeText(context.applicationContext, message, duration).also { it.show() }
    }
}
