package com.torravel.foreign.base

/** A page that wants to know when the guide mask over its screen has been closed. */
interface MaskDismissAware {
    /**
     * Runs after the mask is closed, so the page is uncovered by then.
     */
    fun onMaskDismiss()
}
