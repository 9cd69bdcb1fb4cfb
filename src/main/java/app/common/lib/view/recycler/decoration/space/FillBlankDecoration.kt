package app.common.lib.view.recycler.decoration.space

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A blank of [space] px below each row of a list. */
class FillBlankDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Only the bottom is set, so the last row gets the blank as well.
        outRect.bottom = space
    }
}
