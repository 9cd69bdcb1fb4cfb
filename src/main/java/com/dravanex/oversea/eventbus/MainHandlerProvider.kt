/*
 * Each call builds a new Handler bound to the main thread's Looper.
 */
package com.dravanex.oversea.eventbus

import android.os.Handler
import android.os.Looper

private object MainHandlerProvider : () -> Handler {
    override fun invoke(): Handler = Handler(Looper.getMainLooper())
}
