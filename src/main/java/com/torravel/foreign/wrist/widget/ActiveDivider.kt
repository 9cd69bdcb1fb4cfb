package com.torravel.foreign.wrist.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dravanex.welmenix.R
import com.torravel.foreign.base.util.DensityUtils

/**
 * The steps list's lines: a thin line under each day, none under a month header (a String in
 * [list]), and a gap above each month but the first.
 */
class ActiveDivider(context: Context, private val list: List<Any>) : RecyclerView.ItemDecoration() {

    /**
     * At least one pixel, so the line never vanishes on low-density screens.
     */
    private val line = DensityUtils.dpToPx(1f).coerceAtLeast(1)
    private val gap = DensityUtils.dpToPx(10f)
    private val paint = Paint().apply { color = ContextCompat.getColor(context, R.color.color_c1c1c1) }

    /**
     * A position outside the list, such as -1, gives null from getOrNull and counts as a day.
     */
    private fun isMonth(position: Int) = list.getOrNull(position) is String

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A view being removed has no adapter position and gets no offsets.
        if (position == RecyclerView.NO_POSITION) return
        // Position 0 gets no gap even when it is a month, so the list starts flush.
        outRect.top = if (isMonth(position) && position > 0) gap else 0
        outRect.bottom = if (isMonth(position)) 0 else line
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (isMonth(parent.getChildAdapterPosition(child))) continue
            // The line is painted in the bottom offset reserved above, between the parent's
            // paddings.
            c.drawRect(parent.paddingLeft.toFloat(), child.bottom.toFloat(), (parent.width - parent.paddingRight).toFloat(), (child.bottom + line).toFloat(), paint)
        }
    }
}
