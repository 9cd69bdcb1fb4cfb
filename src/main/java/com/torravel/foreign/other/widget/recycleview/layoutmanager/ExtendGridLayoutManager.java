/*
 * A GridLayoutManager whose measured height is the sum, over all rows, of the tallest item in each
 * row. It measures each item through the recycler and keeps a running total. The width comes from
 * the width spec.
 */
package com.torravel.foreign.other.widget.recycleview.layoutmanager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 高度为各行最高子项高度之和
 */
public class ExtendGridLayoutManager extends GridLayoutManager {


    public ExtendGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State
            state, int widthSpec, int heightSpec) {
        // With no items, no rows are counted and the measured height is 0.
        int dataSize = getItemCount();
        int widthSize = View.getDefaultSize(0, widthSpec);

        int span = getSpanCount();
        // Rounds up: 7 items with span 3 give 2 + 1 = 3 rows.
        int row = (dataSize / span) + (dataSize % span == 0 ? 0 : 1);

        int hadUsetHeight = 0;
        for (int rowIndex = 0; rowIndex < row; rowIndex++) {
            int itemLineMaxHeight = 0;
            for (int columnIndex = 0; columnIndex < span; columnIndex++) {
                int offset = rowIndex * span + columnIndex;
                // Stops early in a partial last row. With 7 items and span 3, the third row
                // measures only position 6.
                if (offset >= dataSize) {
                    break;
                }

                View scrapView = recycler.getViewForPosition(offset);
                if (scrapView != null) {
                    // Items are measured against the parent's specs, so the height mode of those
                    // specs affects each item's height.
                    measureChild(scrapView, widthSpec, heightSpec);
                    int viewHeight = getDecoratedMeasuredHeight(scrapView);
                    if (viewHeight > itemLineMaxHeight) {
                        itemLineMaxHeight = viewHeight;
                    }
                }
            }
            hadUsetHeight += itemLineMaxHeight;
        }
        // The height spec's mode is not consulted, so even an exact parent height is replaced by
        // the summed rows.
        setMeasuredDimension(widthSize, hadUsetHeight);
    }


}
