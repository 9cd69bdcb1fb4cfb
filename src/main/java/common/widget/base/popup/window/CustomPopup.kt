package common.widget.base.popup.window

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * A drop-down popup from a layout: once its view exists, the listener (or binder) given wires it;
 * closes on a tap outside.
 */
class CustomPopup(context: Context, layoutId: Int) : PopupWindow(
    LayoutInflater.from(context).inflate(layoutId, null), ViewGroup.LayoutParams.WRAP_CONTENT,
    ViewGroup.LayoutParams.WRAP_CONTENT, true
) {

    interface OnPopupCreatedListener {
        fun onPopupCreated(view: View, popup: CustomPopup)
    }

    interface ViewBinder {
        fun bindView(view: View, popup: CustomPopup)
    }

    /**
     * A non-null background is what lets a tap outside dismiss the popup on older Android. The
     * transparent ColorDrawable keeps the layout's own look.
     */
    init {
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(0))
    }

    fun setOnPopupCreatedListener(listener: OnPopupCreatedListener): CustomPopup {
        // Runs at once on the view inflated in the constructor, not when the popup is shown.
        // Returns this so calls can be chained.
        listener.onPopupCreated(contentView, this)
        return this
    }

    fun setViewBinder(binder: ViewBinder): CustomPopup {
        binder.bindView(contentView, this)
        return this
    }

    fun dismissPopup() = dismiss()
}
