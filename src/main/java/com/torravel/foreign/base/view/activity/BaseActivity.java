package com.torravel.foreign.base.view.activity;

import android.content.Context;

import androidx.fragment.app.FragmentTransaction;

import com.torravel.foreign.base.TabFragment;
import com.torravel.foreign.base.view.listener.TabChangeListener;
import com.torravel.foreign.titlebar.TitleBar;

/**
 * TF's base screen (see BaseKtActivity for the start of a screen and its hooks). The getters live
 * here, in Java, so that Kotlin screens read them as properties too (titleBar, themeColor, context).
 */
public class BaseActivity extends BaseKtActivity implements TabChangeListener {

    private TitleBar titleBar;
    private TabFragment[] tabFragments = new TabFragment[0];
    private int tabContainerId;
    private LifecycleHelper lifecycleHelper;

    /** The screen's title bar (the one set, else the view titleBar of its layout), or null when it has none. */
    public TitleBar getTitleBar() {
        // A title bar set with setTitleBar wins. Otherwise the layout is searched on every call.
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

    /**
     * Puts a tab screen's pages into the container (all added, all hidden until onTabChanged
     * shows one), in place of the pages it held before.
     */
    public void replaceTabFragments(int containerId, TabFragment[] fragments) {
        // Remembered so that replaceTabFragmentsAndClear can reuse the container.
        tabContainerId = containerId;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Removes only the pages this screen last added, not other fragments in the container.
        for (TabFragment old : tabFragments) transaction.remove(old);
        // Each new page starts hidden, so nothing shows until onTabChanged picks one.
        for (TabFragment fragment : fragments) transaction.add(containerId, fragment).hide(fragment);
        // Commits at once, so the pages exist before this returns. Allowing state loss lets it run
        // after the state is saved.
        transaction.commitNowAllowingStateLoss();
        tabFragments = fragments;
    }

    /** Replaces the pages in the container used before, dropping every page it holds. */
    public void replaceTabFragmentsAndClear(TabFragment[] fragments) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Drops every TabFragment the manager holds, in any container, not only those in
        // tabFragments.
        for (androidx.fragment.app.Fragment old : getSupportFragmentManager().getFragments()) {
            if (old instanceof TabFragment) transaction.remove(old);
        }
        transaction.commitNowAllowingStateLoss();
        // Emptied first so that replaceTabFragments does not remove the same pages again.
        tabFragments = new TabFragment[0];
        replaceTabFragments(tabContainerId, fragments);
    }

    /** Shows the page of the picked tab and hides the others, then lets the screen refresh its tabs. */
    @Override
    public void onTabChanged(int index) {
        // An index outside the pages is ignored, as is any index when no pages were set.
        if (index < 0 || index >= tabFragments.length) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabFragments.length; i++) {
            if (i == index) transaction.show(tabFragments[i]);
            else transaction.hide(tabFragments[i]);
        }
        transaction.commitNowAllowingStateLoss();
        // Runs after the commit, so the picked page is already showing.
        refreshTabs();
    }

    public TabFragment[] getTabFragments() {
        return tabFragments;
    }

    /** A tab screen redraws its tab bar here (theme colour ...). */
    protected void refreshTabs() {
    }

    public LifecycleHelper getLifecycleHelper() {
        // Made on first use and kept for the screen's life.
        if (lifecycleHelper == null) lifecycleHelper = new LifecycleHelper(this);
        return lifecycleHelper;
    }
}
