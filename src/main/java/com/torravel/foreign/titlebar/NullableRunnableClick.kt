/*
 * Runs the wrapped Runnable on click, or does nothing when it is null.
 */
package com.torravel.foreign.titlebar

import android.view.View

internal class NullableRunnableClick(private val runnable: Runnable?) : (View?) -> Unit{
    override fun invoke(v: View?) {
        runnable?.run()
    }
}
