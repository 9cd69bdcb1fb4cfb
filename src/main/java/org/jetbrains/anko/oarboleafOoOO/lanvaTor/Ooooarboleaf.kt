package org.jetbrains.anko.oarboleafOoOO.lanvaTor

import android.widget.NumberPicker

/**
 * Adapts a Kotlin lambda to NumberPicker's value-change listener; picker, old and new values pass
 * straight through.
 */
class Ooooarboleaf(private val callback: (NumberPicker?, Int, Int) -> Unit)
    : NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {
        callback(picker, oldVal, newVal)
    }
}
