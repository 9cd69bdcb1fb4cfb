/*
 * Supplies a new Handler bound to the main thread's Looper on each call.
 */
package com.torravel.foreign.h5.view.activity

import android.os.Handler
import android.os.Looper

object BabyHtml5ActivityMainHandlerProvider : Function0<Handler> {
    override fun invoke(): Handler = Handler(Looper.getMainLooper())
}
