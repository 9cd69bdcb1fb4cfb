/*
 * Adapts a non-null Runnable into a click callback, running it on each call.
 */
package com.torravel.foreign.titlebar

import android.view.View

internal class RunnableClick6(private val runnable: Runnable) : (View?) -> Unit {
    override fun invoke(v: View?) {
        runnable.run()
    }
}
