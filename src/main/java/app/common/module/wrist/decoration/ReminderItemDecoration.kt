package app.common.module.wrist.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.torravel.foreign.base.util.DensityUtils
import com.torravel.foreign.wrist.bean.NotificationItem

/** Sets the master switch apart from the apps' rows below it (a gap under the first row while apps are shown). */
class ReminderItemDecoration(context: Context, private val list: List<NotificationItem>) : RecyclerView.ItemDecoration() {
    /**
     * 12dp, in px.
     */
    private val gap = DensityUtils.dpToPx(12f).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Only position 0, the master switch, gets the gap. The list is read at each layout, so it
        // is empty until apps arrive.
        if (parent.getChildAdapterPosition(view) == 0 && list.isNotEmpty()) outRect.bottom = gap
    }
}
