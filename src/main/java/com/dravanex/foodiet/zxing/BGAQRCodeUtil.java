package com.dravanex.foodiet.zxing;

import android.content.Context;
import android.util.TypedValue;

/**
 * Size helpers of the scan views.
 */
public class BGAQRCodeUtil {
    /** [dpValue] in pixels on [context]'s screen. */
    public static int dp2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }
}
