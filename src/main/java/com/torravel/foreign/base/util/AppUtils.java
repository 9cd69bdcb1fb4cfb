package com.torravel.foreign.base.util;

import android.content.Context;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * App-wide checks the pickers ask: whether the app's region uses only metric units (every region
 * but the few that still measure in feet and pounds: the United States, Liberia and Myanmar).
 */
public class AppUtils {
    private static final List<String> IMPERIAL_REGIONS = Arrays.asList("US", "LR", "MM");

    public static boolean isMetricOnly(Context context) {
        // Reads the first locale of the app's resources. A locale without a region is not in the
        // list, so it counts as metric.
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return !IMPERIAL_REGIONS.contains(locale.getCountry());
    }
}
