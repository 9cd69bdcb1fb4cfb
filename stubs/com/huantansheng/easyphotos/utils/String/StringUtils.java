// Stand-in for the string helper of the EasyPhotos build the app was made with (JitPack
// only, not on Maven Central): the one member the app calls, a string resource in a given locale
// whatever the app's current language is (the home-screen widget's label).
package com.huantansheng.easyphotos.utils.String;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public final class StringUtils {
    private StringUtils() {
    }

    public static String getStringForLocale(Context context, int resId, Locale locale) {
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config).getResources().getString(resId);
    }
}
