package com.torravel.foreign.user.view.activity

import android.os.Handler
import android.os.Looper

import kotlin.jvm.internal.Lambda

/**
 * Builds a new main-looper [Handler] each time it is invoked.
 */
internal object PrivacyPolicyActivityHandlerInitializer : Lambda<Handler>(0), () -> Handler {
    /**
     * Bound to the main looper, so posted work always runs on the main thread.
     */
    override fun invoke(): Handler = Handler(Looper.getMainLooper())
}
