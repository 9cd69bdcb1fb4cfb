package com.dravanex.base.qnbaselibrary.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

/**
 * Status bar height in px; fetchSafeTop raises it to the display cutout's safe top of an attached
 * activity, and later reads return that.
 */
public final class QNBarUtils {

    private static int safeTop = -1;

    private QNBarUtils() {
    }

    public static int fetchSafeTop(Activity activity) {
        int top = systemStatusBarHeight();
        // Cutout insets exist from Android P; before that, or with no window, the resource height
        // stands.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && activity.getWindow() != null) {
            // getRootWindowInsets is null until the decor view is attached, leaving the plain
            // height.
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
            if (cutout != null) {
                top = Math.max(top, cutout.getSafeInsetTop());
            }
        }
        // Cached for getStatusBarHeight; -1 means not fetched yet.
        safeTop = top;
        return top;
    }

    public static int getStatusBarHeight() {
        return safeTop >= 0 ? safeTop : systemStatusBarHeight();
    }

    private static int systemStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
