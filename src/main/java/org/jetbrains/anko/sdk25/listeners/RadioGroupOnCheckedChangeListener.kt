/*
 * Lets a RadioGroup notify a Kotlin function: each checked-id change runs the callback once, on
 * the calling thread, with nothing added or filtered.
 */
package org.jetbrains.anko.sdk25.listeners

import android.widget.RadioGroup

/**
 * Adapts a Kotlin lambda to RadioGroup's listener interface; group and checkedId are forwarded
 * unchanged.
 */
class RadioGroupOnCheckedChangeListener(private val callback: (RadioGroup?, Int) -> Unit)
    : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        callback(group, checkedId)
    }
}
