package com.torravel.foreign.base.view.listener;

/** Told which tab of a tab bar the user picked (its index in the bar). */
public interface TabChangeListener {
    /**
     * index is the tab's place in the bar.
     */
    void onTabChanged(int index);
}
