package com.dravanex.base.qnbaselibrary.utils;

import android.content.res.Resources;

/**
 * dp to px with the display's density.
 */
public final class QNSizeUtils {

    private QNSizeUtils() {
    }

    public static int dp2px(float dpValue) {
        // Adding 0.5f rounds to nearest: 10 dp at density 2.75 is 27.5, giving 28 px.
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
