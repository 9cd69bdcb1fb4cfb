/*
 * Callback that reloads the given BabyHtml5Activity each time it is invoked.
 */
package com.torravel.foreign.h5.view.activity

class BabyHtml5ActivityReloadAction(private val activity: BabyHtml5Activity) : Function0<Unit> {
    override fun invoke() = activity.reload()
}
