/*
 * Shows a three-column grid of theme colors and applies the one the user taps. initView attaches
 * this view to the presenter, creates the adapter, then asks the presenter to load colors, which
 * arrive through showThemeColors into the adapter. A tap stores the chosen theme id and its grid
 * position through SpHelper, asks the application to update its theme color, repaints the title
 * bar and the adapter's selection through setupActionBar, and sends a local "action_themecolor"
 * broadcast for other listening screens.
 */
package com.torravel.foreign.system.view.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torravel.foreign.base.util.EventTracker;
import com.torravel.foreign.base.util.sp.SpHelper;
import appkit.core.common.system.view.contract.ThemeColorView;

import butterknife.BindColor;
import butterknife.BindView;

import com.torravel.foreign.base.BaseApplication;
import com.torravel.foreign.base.view.activity.BaseActivity;
import com.torravel.foreign.base.view.listener.OnItemClickListener;
import com.torravel.foreign.system.model.ThemeColorModel;
import com.torravel.foreign.system.view.adapter.ThemeColorAdapter;
import com.dravanex.welmenix.R;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.List;

public class ThemeColorActivity extends BaseActivity implements ThemeColorView {

    @BindView(R.id.themeColorRecyclerView)
    RecyclerView themeColorRecyclerView;
    @BindColor(R.color.list_divider_color)
    int divideLineColor;

    appkit.core.common.system.presenter.theme.ThemeColorPresenter themeColorPresenter = new appkit.core.common.system.presenter.theme.ThemeColorPresenter();

    ThemeColorAdapter themeColorAdapter;

    public static Intent createIntent(Context context){
        return new Intent(context,ThemeColorActivity.class);
    }

    @Override
    protected void initView() {
        EventTracker.trackEvent(this,"set_theme_color");
        themeColorRecyclerView.setLayoutManager(new GridLayoutManager(this,3));
        // The view is attached and the adapter built before loadThemeColors runs, so the presenter
        // has a view to deliver to and showThemeColors never meets a null adapter.
        themeColorPresenter.attachView(this);
        themeColorAdapter = new ThemeColorAdapter(this);
        themeColorRecyclerView.setAdapter(themeColorAdapter);
        themeColorAdapter.setOnItemClickListener(new OnItemClickListener<ThemeColorModel>() {
            @Override
            public void onItemClick(int position, ThemeColorModel data) {
                // Both the theme id and the tapped grid position are saved, so the choice can be
                // found again by id or by position.
                SpHelper.INSTANCE.put("theme_color",data.themeId,0L,1);
                SpHelper.INSTANCE.put("sp_key_theme_color_index",position,0L,1);
                ((BaseApplication)getApplication()).updateThemeColor();
                // setupActionBar reads getThemeColor, so it runs only after the application has
                // been told to update its theme color.
                setupActionBar();
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("action_themecolor"));
            }
        });
        themeColorPresenter.loadThemeColors();
    }

    @Override
    public void showThemeColors(List<ThemeColorModel> models) {
        themeColorAdapter.setData(models);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.system_themecolor_set_fragment;
    }

    @Override
    protected void setupActionBar() {
        getTitleBar().setTitle(getResources().getString(R.string.ThemeColorViewController_title)).setThemeColor(getThemeColor());
        this.themeColorAdapter.setSelectedColor(getThemeColor());
    }
}
