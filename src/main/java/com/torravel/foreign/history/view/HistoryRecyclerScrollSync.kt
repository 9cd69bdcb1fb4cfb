/*
 * Keeps nested lists in step sideways: when one scrolls horizontally, every other visible row
 * whose item view tag holds a RecyclerView is scrolled by the same amount.
 */
package com.torravel.foreign.history.view

import androidx.recyclerview.widget.RecyclerView

class HistoryRecyclerScrollSync(val listHolder: HistoryListHolder) : (RecyclerView, Int, Int) -> Unit {
    override fun invoke(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Scrolls with no horizontal movement are ignored.
        if (dx == 0) {
            return
        }
        var first =listHolder.holder.activity.linearLayoutManager.findFirstVisibleItemPosition()
        // Position 0 is never synced, so a visible range of 0..5 becomes 1..5.
        if (first==0){
            first = 1
        }
        var last= listHolder.holder.activity.linearLayoutManager.findLastVisibleItemPosition()
        if (last > first) {
            (first..last).forEach {
                val holder = listHolder.holder.activity.recyclerView.findViewHolderForAdapterPosition(it)
                val view =holder?.itemView?.tag as? RecyclerView
                // Skipping the source list stops it from being scrolled twice.
                if (view != null && view != recyclerView) {
                    view.scrollBy(dx, dy)
                }
            }
        }
    }
}
