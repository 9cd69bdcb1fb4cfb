/*
 * Adapts a non-null Runnable into a click callback; the view is never read.
 */
package com.torravel.foreign.titlebar

import android.view.View

internal class RunnableClick2(private val runnable: Runnable) : (View?) -> Unit {
    override fun invoke(v: View?) {
        runnable.run()
    }
}
