/*
 * Shows centered text toasts from any thread and drops a repeat of the same message within two
 * seconds. The show method decides whether to display and records the time and text. showToast
 * then moves itself to the main thread, replaces any toast still visible, and schedules its own
 * cancellation.
 */
package com.dravanex.oversea.base.net.encrypt

import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast
import com.dravanex.oversea.base.BaseApplication

object ToastUtils {
    /**
     * The one current toast; showToast cancels it before building the next.
     */
    private var toast: Toast? = null
    private var lastShowTime: Long = 0
    private var lastMessage: String? = null

    /**
     * Example: "hello" at 0 ms shows, "hello" at 1500 ms is dropped, "bye" at 1500 ms shows and
     * restarts the window, and "hello" at 3600 ms shows again. The window is fixed at 2000 ms,
     * apart from durationMs.
     */
    fun show(message: String, durationMs: Long = 2000) {
        val currentTime = System.currentTimeMillis()
        // The same message is not shown again within 2 seconds
        if (message == lastMessage && currentTime - lastShowTime <= 2000) {
            return
        }
        if (currentTime - lastShowTime > 2000) {
            showToast(message, durationMs)
            lastShowTime = currentTime
            lastMessage = message
        } else if (message != lastMessage) {
            showToast(message, durationMs)
            lastShowTime = currentTime
            lastMessage = message
        }
    }

    private fun showToast(message: String, durationMs: Long) {
        // Callers such as the network interceptor call from worker threads; a toast shows on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The state in show is already updated on the calling thread, even though the display
            // itself waits for the main thread.
            Handler(Looper.getMainLooper()).post { showToast(message, durationMs) }
            return
        }
        toast?.cancel()
        toast = Toast.makeText(BaseApplication.instance, "", Toast.LENGTH_LONG)
        val toastView = TextView(BaseApplication.instance)
        toastView.text = message
        toastView.setPadding(32, 16, 32, 16)
        toast?.view = toastView
        toast?.setGravity(Gravity.CENTER, 0, 0)
        toast?.show()

        // Cancels the current toast after durationMs, so that value can end the display before
        // LENGTH_LONG would.
        Handler(Looper.getMainLooper()).postDelayed({
            cancelToast()
        }, durationMs)
    }

    private fun cancelToast() {
        toast?.cancel()
    }
}
