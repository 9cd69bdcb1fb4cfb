/*
 * A tab strip of six icons in a single-row grid with an underline view. Selecting an icon moves
 * the underline, records the index, notifies the registered OnTabChangeListener and redraws the
 * tabs. The setters return this, so the theme colour and the listener can be chained.
 */
package com.torravel.foreign.service.widget.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.common.core.chart.view.adapter.ChartTabAdapter;

import com.dravanex.welmenix.R;

public class ChartTabView extends FrameLayout {
    @BindView(R.id.bottomLineView)
    ChartTabsBottomLineView bottomLineView;
    @BindView(R.id.indexImageRly)
    RecyclerView indexImageRly;

    OnTabChangeListener listener;
    ChartTabAdapter adapter;

    int themeColor;
    int curIndex = 0;

    public ChartTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.chart_tab_view, this, true);
        ButterKnife.bind(this, rootView);


        // Six grid columns match the six icons and setTabCount(6), so all the tabs sit on one row.
        indexImageRly.setLayoutManager(new GridLayoutManager(context, 6));
        adapter = new ChartTabAdapter(new int[]{
                R.drawable.chart_tabs_1_weight,
                R.drawable.chart_tabs_2_bmi,
                R.drawable.chart_tabs_3_bodyfat,
                R.drawable.chart_tabs_4_water,
                R.drawable.chart_tabs_5_muscle,
                R.drawable.chart_tabs_6_bmr,
        });

        indexImageRly.setAdapter(adapter);

        adapter.setOnTabSelectListener(new ChartTabAdapter.OnTabSelectListener() {
            @Override
            public void onTabSelected(int index) {
                bottomLineView.setCurTab(index);
                curIndex = index;
                // The listener must be set before the first tap, because it is called without a
                // null check.
                listener.onTabChanged(index);
                adapter.refreshTabs();
            }
        });

        bottomLineView.setTabCount(6);
    }

    public ChartTabView setThemeColor(int color) {
        themeColor = color;
        bottomLineView.setThemeColor(themeColor);
        // The theme colour goes to both the underline and the adapter.
        adapter.setThemeColor(color);
        return this;
    }

    public ChartTabView setOnTabChangeListener(OnTabChangeListener listener) {
        this.listener = listener;
        return this;
    }

    public ChartTabAdapter getAdapter() {
        return adapter;
    }

    /**
     * curIndex starts at 0 and changes only when a tab is selected.
     */
    public int getCurIndex() {
        return curIndex;
    }


    public interface OnTabChangeListener {
        void onTabChanged(int curTabIndex);
    }
}
