/*
 * Wraps a no-argument action as a click callback; the view argument is unused.
 */
package com.torravel.foreign.titlebar

import android.view.View

internal class FunctionClick2(private val action: () -> Unit) : (View?) -> Unit {
    override fun invoke(v: View?) {
        action.invoke()
    }
}
