package base.common.widget.popup.list.menu

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import org.jetbrains.anko.dip

/** A drop-down list of texts; a tap on one closes it and tells the listener which. */
class ListPopup(context: Context, private val titles: List<String>) : PopupWindow(context) {

    private var listener: ((String) -> Unit)? = null

    init {
        val list = LinearLayout(context)
        list.orientation = LinearLayout.VERTICAL
        list.setBackgroundColor(Color.WHITE)
        for (title in titles) {
            val item = TextView(context)
            item.text = title
            item.setPadding(context.dip(16), context.dip(12), context.dip(16), context.dip(12))
            // Closes before calling the listener, so the listener can open another popup.
            item.setOnClickListener {
                dismiss()
                // Until a listener is set, a tap only closes the popup.
                listener?.invoke(title)
            }
            list.addView(item)
        }
        contentView = list
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Focusable, so the back key closes the popup.
        isFocusable = true
        // A non-null background lets a touch outside close the popup on older Android versions.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun setOnItemClickListener(listener: (String) -> Unit) {
        this.listener = listener
    }
}
