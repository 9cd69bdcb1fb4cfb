package com.dravanex.base.qnbaselibrary.utils;

import android.app.Activity;

import com.dravanex.base.qnbaselibrary.QNUtils;

import java.lang.ref.WeakReference;

/**
 * Activity state read from what QNUtils tracks.
 */
public final class QNActivityUtils {

    private QNActivityUtils() {
    }

    /**
     * The activity last created, started or resumed, or null.
     */
    public static Activity getTopActivity() {
        WeakReference<Activity> ref = QNUtils.getInstance().getTopActivityWeakRef();
        // The activity is held weakly: null once it has been collected, as when none was recorded.
        return ref == null ? null : ref.get();
    }

    /**
     * True when no activity of the app is shown (every started one has stopped).
     */
    public static boolean isBackground(Activity activity) {
        // Any count at or below zero reads as background.
        return QNUtils.getInstance().getShowNum() <= 0;
    }
}
