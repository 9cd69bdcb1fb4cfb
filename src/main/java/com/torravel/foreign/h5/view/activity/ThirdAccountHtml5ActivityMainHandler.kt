/*
 * Each invocation builds a new Handler on the main looper, for UI-thread posting.
 */
package com.torravel.foreign.h5.view.activity

import android.os.Handler
import android.os.Looper

internal object ThirdAccountHtml5ActivityMainHandler : () -> Handler {
    override fun invoke(): Handler {
        return Handler(Looper.getMainLooper())
    }

}
