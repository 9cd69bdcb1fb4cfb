/*
 * A LinearLayoutManager that catches any exception thrown during layout or vertical scrolling,
 * prints it and carries on. It also reports that it cannot scroll vertically.
 */
package com.torravel.foreign.other.widget.recycleview.layoutmanager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CustomLinearLayoutManager extends LinearLayoutManager {

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CustomLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView
            .State state) {
        try {
            return super.scrollVerticallyBy(dy, recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
            // Reporting 0 tells RecyclerView that no scroll distance was consumed after a failure.
            return 0;
        }
    }

    /**
     * RecyclerView checks this before scrolling vertically, so the list does not scroll vertically
     * by itself.
     */
    @Override public boolean canScrollVertically() {
        return false;
    }

}
