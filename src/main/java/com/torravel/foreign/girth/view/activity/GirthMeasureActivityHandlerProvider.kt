/*
 * Builds a Handler bound to the calling thread's Looper, or returns null when that thread has no
 * Looper.
 */
package com.torravel.foreign.girth.view.activity

import android.os.Handler
import android.os.Looper

object GirthMeasureActivityHandlerProvider : Function0<Handler?> {
    override fun invoke(): Handler? {
        val looper = Looper.myLooper()
        if (looper != null) {
            return Handler(looper)
        } else {
            return null
        }
    }
}
