package com.torravel.foreign.base.ui.decoration

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A line between the rows of a vertical list (every LinearDivider / LinearDividerDecoration /
 * RecyclerViewDivider / DividerDecoration name TF imports points here): [size] px thick in
 * [color], inset [leftMargin] / [rightMargin] px; before the first row and after the last one only
 * when asked.
 */
class LinearDivider(
    private val color: Int,
    private val size: Int,
    private val leftMargin: Int,
    private val rightMargin: Int,
    private val drawFirst: Boolean,
    private val drawLast: Boolean
) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { this.color = this@LinearDivider.color }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // This can be NO_POSITION (-1) for a row being removed. When there are items, such a row
        // counts as not last and gets the bottom space.
        val position = parent.getChildAdapterPosition(view)
        // Without an adapter, last is -1, so no row gets a bottom line unless drawLast is set.
        val last = (parent.adapter?.itemCount ?: 0) - 1
        outRect.top = if (position == 0 && drawFirst) size else 0
        // With 5 items, rows 0 to 3 get size px below them, and row 4 gets it only with drawLast.
        // This uses the same rule as onDraw; if the two differ, lines paint over rows or gaps stay
        // empty.
        outRect.bottom = if (position < last || drawLast) size else 0
    }

    /**
     * Paints in the space set by getItemOffsets: above the top of the first row, and below the
     * bottom of the other rows.
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val last = (parent.adapter?.itemCount ?: 0) - 1
        // Insets are measured inside the list's own padding.
        val left = parent.paddingLeft + leftMargin
        val right = parent.width - parent.paddingRight - rightMargin
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == 0 && drawFirst) {
                c.drawRect(left.toFloat(), (child.top - size).toFloat(), right.toFloat(), child.top.toFloat(), paint)
            }
            if (position < last || drawLast) {
                c.drawRect(left.toFloat(), child.bottom.toFloat(), right.toFloat(), (child.bottom + size).toFloat(), paint)
            }
        }
    }

    open class Builder {
        /**
         * Defaults: this opaque colour, 1 px, no insets, and no line before the first row or after
         * the last.
         */
        private var color = 0xFFE5E5E5.toInt()
        private var size = 1
        private var leftMargin = 0
        private var rightMargin = 0
        private var drawFirst = false
        private var drawLast = false

        fun color(color: Int) = apply { this.color = color }
        fun setColor(color: Int) = color(color)
        fun setDividerColor(color: Int) = color(color)
        fun setSize(size: Int) = apply { this.size = size }
        fun setLeftMargin(margin: Int) = apply { leftMargin = margin }
        /**
         * startPadding and setStartSkipCount both set the left inset.
         */
        fun startPadding(padding: Int) = setLeftMargin(padding)
        fun setStartSkipCount(padding: Int) = setLeftMargin(padding)
        fun setRightMargin(margin: Int) = apply { rightMargin = margin }
        fun drawFirst(draw: Boolean) = apply { drawFirst = draw }
        fun drawLast(draw: Boolean) = apply { drawLast = draw }
        fun showLastDivider(show: Boolean) = drawLast(show)
        fun build() = LinearDivider(color, size, leftMargin, rightMargin, drawFirst, drawLast)
    }

    /**
     * The same builder under another name.
     */
    class DividerBuilder : Builder()
}
