/*
 * Adapts a non-null Runnable into a click callback that ignores the view.
 */
package com.torravel.foreign.titlebar

import android.view.View

internal class RunnableClick4(private val runnable: Runnable) : (View?) -> Unit {
    override fun invoke(v: View?) {
        runnable.run()
    }
}
