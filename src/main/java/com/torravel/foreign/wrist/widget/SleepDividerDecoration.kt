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
import com.torravel.foreign.wrist.bean.WristHistoryDataResult

/** The sleep list's lines: one under each night of [list], none under the last. */
class SleepDividerDecoration(context: Context, private val list: List<WristHistoryDataResult.BraceletSleepData>) : RecyclerView.ItemDecoration() {

    private val line = DensityUtils.dpToPx(1f).coerceAtLeast(1)
    private val paint = Paint().apply { color = ContextCompat.getColor(context, R.color.color_284460) }

    /**
     * With an empty list every position is last, because size - 1 is -1.
     */
    private fun isLast(position: Int) = position >= list.size - 1

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.bottom = if (position == RecyclerView.NO_POSITION || isLast(position)) 0 else line
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // A child with no adapter position (-1) is last only when the list is empty, so
            // otherwise it still gets a line.
            if (isLast(parent.getChildAdapterPosition(child))) continue
            // The line is painted in the bottom offset reserved above, between the parent's
            // paddings.
            c.drawRect(parent.paddingLeft.toFloat(), child.bottom.toFloat(), (parent.width - parent.paddingRight).toFloat(), (child.bottom + line).toFloat(), paint)
        }
    }
}
