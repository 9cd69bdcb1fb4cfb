package app.common.core.band.ui.presenter.impl

import app.common.core.band.ui.callback.SwipeItemCallback
import app.common.core.widget.view.swipe.SwipeItemView

/** Hands a row's delete (its view) to the list's screen. */
class SwipeOnItemListener(private val callback: SwipeItemCallback) {
    /**
     * noticeType defaults to 0; the view goes on unchanged.
     */
    fun onDelete(view: SwipeItemView, noticeType: Int = 0) {
        callback.onSwipeDelete(view, noticeType)
    }
}
