package app.common.core.band.ui.callback

import app.common.core.widget.view.swipe.SwipeItemView

/** Hears a list row deleted (its view, whose tag names the row's item). */
interface SwipeItemCallback {
    /**
     * The view may be null; noticeType arrives as the sender gave it.
     */
    fun onSwipeDelete(curSwipeItemView: SwipeItemView?, noticeType: Int)
}
