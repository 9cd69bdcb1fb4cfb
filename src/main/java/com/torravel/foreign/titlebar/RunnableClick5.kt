/*
 * Turns a non-null Runnable into a click callback; the clicked view is ignored.
 */
package com.torravel.foreign.titlebar

import android.view.View

internal class RunnableClick5(private val runnable: Runnable) : (View?) -> Unit {
    override fun invoke(v: View?) {
        runnable.run()
    }
}
