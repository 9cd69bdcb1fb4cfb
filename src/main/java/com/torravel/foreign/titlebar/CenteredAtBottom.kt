/*
 * Adds both horizontal-centering and align-parent-bottom rules to the given RelativeLayout params,
 * so the view sits bottom center.
 */
package com.torravel.foreign.titlebar

import android.widget.RelativeLayout

internal object CenteredAtBottom : (RelativeLayout.LayoutParams) -> Unit {
    override fun invoke(params: RelativeLayout.LayoutParams) {
        params.addRule(RelativeLayout.CENTER_HORIZONTAL)
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
    }
}
