package app.core.main.ui.widget.menu

import android.content.Context
import android.view.View
import android.widget.PopupMenu

/**
 * A screen's "more" menu under an anchor (its title bar's icon): the items' texts; a tap gives the
 * text of the item tapped.
 */
class MoreMenu(
    private val context: Context,
    private val themeColor: Int,
    private val items: List<Pair<Int, String>>,
    private val title: String,
    private val showTitle: Boolean,
    private val dismissOnClick: Boolean,
) {
    private var onItemClick: ((String) -> Unit)? = null
    private var popup: PopupMenu? = null

    fun setOnItemClick(action: (String) -> Unit) {
        onItemClick = action
    }

    fun showMenu(anchor: View) {
        popup = PopupMenu(context, anchor).apply {
            // The title row is disabled, so a tap on it never reaches the action.
            if (showTitle && title.isNotEmpty()) menu.add(title).isEnabled = false
            // Only the texts are used, not the icons, and a tap hands back just the text, so items
            // need distinct texts.
            items.forEach { (_, text) -> menu.add(text) }
            setOnMenuItemClickListener { item ->
                onItemClick?.invoke(item.title.toString())
                if (dismissOnClick) dismiss()
                true
            }
            show()
        }
    }

    fun dismiss() {
        popup?.dismiss()
    }
}
