package com.torravel.foreign.wrist.widget

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.torravel.foreign.base.util.DensityUtils
import com.torravel.foreign.wrist.bean.WristHistoryDataResult

/** The heart-rate list's spacing: a gap between the days of [list], none after the last. */
class BraceletHeartItemDecoration(context: Context, private val list: List<WristHistoryDataResult.BraceletHeartData>) : RecyclerView.ItemDecoration() {

    private val gap = DensityUtils.dpToPx(8f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // The last item, and a view without a position, get no gap. With an empty list, size - 1
        // is -1, so every position counts as last.
        outRect.bottom = if (position == RecyclerView.NO_POSITION || position >= list.size - 1) 0 else gap
    }
}
