/*
 * Callback that asks the held Html5Activity to reload when invoked.
 */
package com.torravel.foreign.h5.view.activity

internal class Html5ActivityReload(private val activity: Html5Activity) : () -> Unit {
    override fun invoke() {
        activity.reload()
    }

}
