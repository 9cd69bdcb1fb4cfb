/*
 * A LinearLayoutManager that sizes the RecyclerView to its items on any axis not fixed exactly.
 * onMeasure measures every item through the helper, which writes width and height into one shared
 * array. Along the scroll axis it adds up each item's size plus itemSpace. Across that axis it
 * takes the size of the first item only.
 */
package com.torravel.foreign.other.widget.recycleview.layoutmanager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 让linearLayoutManager自适应宽高
 */
public class ExtendLinearLayoutManager extends LinearLayoutManager {

    public ExtendLinearLayoutManager(Context context) {
        super(context);
    }

    public ExtendLinearLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    /**
     * Added after every item, the last one included. For example, three vertical items 50 high
     * with itemSpace 8 give 3 × 58 = 174.
     */
    int itemSpace;//边距

    public ExtendLinearLayoutManager setItemSpace(int itemSpace) {
        this.itemSpace = itemSpace;
        return this;
    }

    /**
     * Reused for every item. If the helper returns early or throws, the previous item's numbers
     * are counted again.
     */
    private int[] measuredDimension = new int[2];

    @Override public void onMeasure(RecyclerView.Recycler recycler, RecyclerView
            .State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);//我们最终要设置的宽度
        final int heightSize = View.MeasureSpec.getSize(heightSpec);//我们最终要设置的高度

        int hadUsedWidth = 0;
        int hadUsedHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            // UNSPECIFIED mode lets each item take the size it asks for. The index is passed as
            // the size part of the spec.
            measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec
                    .UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec
                    .UNSPECIFIED), measuredDimension);
            // The orientation picks which axis is summed and which takes the first item's size.
            if (getOrientation() == RecyclerView.VERTICAL) {
                hadUsedHeight += measuredDimension[1] + itemSpace;
                if (i == 0) hadUsedWidth = measuredDimension[0];
            } else {
                hadUsedWidth += measuredDimension[0] + itemSpace;
                if (i == 0) hadUsedHeight = measuredDimension[1];
            }
        }
        // EXACTLY keeps the parent's size. AT_MOST and UNSPECIFIED both use the measured total,
        // even when it exceeds an AT_MOST limit.
        setMeasuredDimension(
                widthMode == View.MeasureSpec.EXACTLY ? widthSize : hadUsedWidth,
                heightMode == View.MeasureSpec.EXACTLY ? heightSize : hadUsedHeight
        );
    }

    private void measureChild(RecyclerView.Recycler recycler, int position, int
            widthSpec, int heightSpec, int[] measuredDimension) {
        try {
            View view = recycler.getViewForPosition(position);
            if (view == null) {
                return;
            }
            // The margins below are read from these params and added to the decorated size.
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view
                    .getLayoutParams();
            // Merges the parent spec, this manager's padding and the item's requested width into
            // one child spec.
            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() +
                    getPaddingRight(), p.width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() +
                    getPaddingBottom(), p.height);
            view.measure(childWidthSpec, childHeightSpec);
            measuredDimension[0] = p.leftMargin + p.rightMargin + getDecoratedMeasuredWidth(view);
            measuredDimension[1] = p.bottomMargin + p.topMargin + getDecoratedMeasuredHeight(view);
            // Returns the view to the recycler's pool, so later layout can reuse it.
            recycler.recycleView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
