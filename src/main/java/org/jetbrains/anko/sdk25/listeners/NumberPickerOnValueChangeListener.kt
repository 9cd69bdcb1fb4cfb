/*
 * Lets a NumberPicker notify a Kotlin function: each value change the picker reports runs the
 * callback once, on the calling thread, with nothing done before or after.
 */
package org.jetbrains.anko.sdk25.listeners

import android.widget.NumberPicker

/**
 * Adapts a Kotlin lambda to NumberPicker's value-change listener; picker, old and new values pass
 * straight through.
 */
class NumberPickerOnValueChangeListener(private val callback: (NumberPicker?, Int, Int) -> Unit)
    : NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {
        callback(picker, oldVal, newVal)
    }
}
