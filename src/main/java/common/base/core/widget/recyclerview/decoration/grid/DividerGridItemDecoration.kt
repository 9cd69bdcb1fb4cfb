/*
 * Decorates a RecyclerView grid in two passes: getItemOffsets reserves room at the edges, and
 * onDraw paints each visible cell's bottom and right lines along the cell's bounds. Row and column
 * come from the GridLayoutManager's span lookup, so cells spanning several columns are placed
 * right. With any other layout manager the list counts as one column with one row per item.
 */
package common.base.core.widget.recyclerview.decoration.grid

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Grid lines of [lineWidth] px in [color] under and beside each cell, [space] px of room around
 * the grid's edge cells when [drawEdge]; no lines at [noDividerPositions], and the cells at
 * [placeholderPositions] (blanks filling the last row) draw their lines too.
 */
open class DividerGridItemDecoration(
    private val space: Int,
    private val drawEdge: Boolean,
    private val lineWidth: Float,
    color: Int
) : RecyclerView.ItemDecoration() {

    val placeholderPositions: MutableList<Int> = ArrayList()
    val noDividerPositions: MutableList<Int> = ArrayList()
    private val paint = Paint().apply {
        this.color = color
        strokeWidth = lineWidth
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Offsets start at zero so a recycled view keeps nothing from an earlier position. Without
        // drawEdge no room is reserved at all.
        outRect.set(0, 0, 0, 0)
        if (!drawEdge) return
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val manager = parent.layoutManager as? GridLayoutManager
        val spanCount = manager?.spanCount ?: 1
        val params = view.layoutParams as? GridLayoutManager.LayoutParams
        val column = params?.spanIndex?.coerceAtLeast(0) ?: 0
        val row = manager?.spanSizeLookup?.getSpanGroupIndex(position, spanCount) ?: position
        // Computed from the adapter's last item, so only cells in the final span group get bottom
        // room.
        val lastRow = manager?.spanSizeLookup?.getSpanGroupIndex(state.itemCount - 1, spanCount) ?: state.itemCount - 1
        // Neighbouring cells' right and left offsets cancel out, so only the outer edges get
        // space, and each cell gives up about 2*space*spanSize/spanCount of width. With space 10
        // and 3 columns: column 0 gets left 10 and right -4, column 1 gets left 4 and right 3, and
        // column 2 gets left -3 and right 10.
        outRect.left = space - 2 * space * column / spanCount
        outRect.right = 2 * space * (column + (params?.spanSize?.coerceAtLeast(1) ?: 1)) / spanCount - space
        if (row == 0) outRect.top = space
        if (row == lastRow) outRect.bottom = space
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (parent.getChildAdapterPosition(child) in noDividerPositions) continue
            c.drawLine(child.left.toFloat(), child.bottom.toFloat(), child.right.toFloat(), child.bottom.toFloat(), paint)
            c.drawLine(child.right.toFloat(), child.top.toFloat(), child.right.toFloat(), child.bottom.toFloat(), paint)
        }
    }

    /** Builds the grid lines (space in px, whether the edge gets room, line width, colour). */
    class Builder {
        private var space = 0
        private var drawEdge = false
        private var lineWidth = 1f
        private var color = 0

        fun setSpace(space: Int) = apply { this.space = space }
        fun setDrawEdge(drawEdge: Boolean) = apply { this.drawEdge = drawEdge }
        fun setLineWidth(lineWidth: Float) = apply { this.lineWidth = lineWidth }
        fun setColor(color: Int) = apply { this.color = color }
        fun build() = DividerGridItemDecoration(space, drawEdge, lineWidth, color)
    }
}
