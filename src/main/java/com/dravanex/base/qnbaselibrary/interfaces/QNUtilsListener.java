package com.dravanex.base.qnbaselibrary.interfaces;

import android.app.Activity;

/**
 * Activity and app lifecycle events passed on by QNUtils.
 */
public interface QNUtilsListener {
    void onActivityCreated(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityStopped(Activity activity);

    void onActivityDestroy(Activity activity);

    /**
     * onAppForeground and onAppBackground report the whole app, not a single activity.
     */
    void onAppForeground();

    void onAppBackground();

    void onAppFinish();
}
