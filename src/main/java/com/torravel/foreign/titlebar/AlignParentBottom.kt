/*
 * Adds the align-parent-bottom rule to the RelativeLayout params it receives, changing them in
 * place.
 */
package com.torravel.foreign.titlebar

import android.widget.RelativeLayout

internal object AlignParentBottom : (RelativeLayout.LayoutParams) -> Unit{
    override fun invoke(params: RelativeLayout.LayoutParams) {
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
    }
}
