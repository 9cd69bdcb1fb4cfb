package app.core.ui.widget.popup.menu

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.torravel.foreign.base.util.DensityUtils

/**
 * A title bar's drop-down menu: one row per (icon, text) item, icons tinted in the theme colour,
 * the [selected] item's text in it too; a tap closes the menu and hands the item's text on.
 */
class TitleMenuPopup(context: Context, private val themeColor: Int, items: List<Pair<Int, String>>, selected: String) :
    PopupWindow(context) {

    private var listener: ((String) -> Unit)? = null

    init {
        val list = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
        }
        // 12 dp in pixels, used for both the row padding and the icon gap.
        val pad = DensityUtils.dpToPx(12)
        for ((icon, text) in items) {
            list.addView(TextView(context).apply {
                this.text = text
                setPadding(pad, pad, pad, pad)
                compoundDrawablePadding = pad
                setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
                // Mutated so the tint stays on this row's drawable and not on others loaded from
                // the same resource.
                compoundDrawables[0]?.mutate()?.setTint(themeColor)
                // Matched by text: any item whose text equals selected takes the theme colour.
                setTextColor(if (text == selected) themeColor else Color.DKGRAY)
                setOnClickListener {
                    // The menu closes before the text is handed on.
                    dismiss()
                    listener?.invoke(text)
                }
            })
        }
        contentView = list
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Focusable and outside-touchable, so a touch outside the menu or the back key closes it.
        isFocusable = true
        isOutsideTouchable = true
    }

    fun setOnItemClickListener(listener: (String) -> Unit) {
        this.listener = listener
    }

    fun showAt(anchor: View) = showAsDropDown(anchor)
}
