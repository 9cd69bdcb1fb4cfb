package org.jetbrains.anko.oarboleafOoOO.lanvaTor

import android.widget.RadioGroup

/**
 * Adapts a Kotlin lambda to RadioGroup's listener interface; group and checkedId are forwarded
 * unchanged.
 */
class Oooo0(private val callback: (RadioGroup?, Int) -> Unit)
    : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        callback(group, checkedId)
    }
}
