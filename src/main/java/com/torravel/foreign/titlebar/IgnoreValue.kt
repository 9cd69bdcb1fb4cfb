/*
 * Gives a callback that accepts any non-null value and discards it without effect.
 */
package com.torravel.foreign.titlebar

internal object IgnoreValue : (Any) -> Unit{
    override fun invoke(value: Any) {
        // Intentionally does nothing
    }
}
