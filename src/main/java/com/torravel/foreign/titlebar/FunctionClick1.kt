/*
 * Wraps a no-argument action as a click callback that ignores the view passed.
 */
package com.torravel.foreign.titlebar

import android.view.View

internal class FunctionClick1(private val action: () -> Unit) : (View?) -> Unit {
    override fun invoke(v: View?) {
        action.invoke()
    }
}
