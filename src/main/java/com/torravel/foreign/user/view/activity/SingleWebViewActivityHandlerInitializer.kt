package com.torravel.foreign.user.view.activity

import android.os.Handler
import android.os.Looper

import kotlin.jvm.internal.Lambda

/**
 * Builds a new main-looper [Handler] each time it is invoked.
 */
internal object SingleWebViewActivityHandlerInitializer : Lambda<Handler>(0), () -> Handler {
    /**
     * The main looper is used whichever thread calls this, so callbacks reach the UI thread.
     */
    override fun invoke(): Handler = Handler(Looper.getMainLooper())
}
