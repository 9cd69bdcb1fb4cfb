package com.torravel.foreign.base.view.activity;

import android.content.Context;

import com.torravel.foreign.titlebar.TitleBar;

/**
 * TF's base screen (see BaseKtActivity for the start of a screen and its hooks). The getters live
 * here, in Java, so that Kotlin screens read them as properties too (titleBar, themeColor, context).
 */
public class BaseActivity extends BaseKtActivity {

    private TitleBar titleBar;

    /** The screen's title bar (the one set, else the view titleBar of its layout), or null when it has none. */
    public TitleBar getTitleBar() {
        return titleBar != null ? titleBar : titleBar();
    }

    public void setTitleBar(TitleBar titleBar) {
        this.titleBar = titleBar;
    }

    public TitleBar getTitleBarView() {
        return getTitleBar();
    }

    public int getThemeColor() {
        return themeColor();
    }

    public Context getContext() {
        return this;
    }

    public Context getActivityContext() {
        return this;
    }
}
