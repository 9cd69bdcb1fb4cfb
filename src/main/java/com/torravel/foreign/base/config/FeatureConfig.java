package com.torravel.foreign.base.config;

import android.content.Context;

/**
 * TF's feature switches (account, feedback, baby, goals), read by the screens that offer them.
 * init keeps the application context for switches that later read settings.
 */
public class FeatureConfig {

    /**
     * Static, so the context stays set for the whole process once init has run.
     */
    private static Context appContext;

    public static void init(Context context) {
        // The application context is kept rather than the given one, so an Activity passed in is
        // not held alive.
        appContext = context.getApplicationContext();
    }

    /** True once init has run: until then callers take their default path. */
    public static boolean isEnabled() { return appContext != null; }
    public static boolean isEmailRequired() { return true; }
    public static boolean isBleUploadHidden() { return false; }
    public static boolean isGoalTipsEnabled() { return true; }
    public static boolean isBodyfatGoalEnabled() { return true; }
    public static boolean isLocalAvatarEnabled() { return true; }
    public static boolean isFeedbackEnabled() { return true; }
    public static boolean isBabyEnabled() { return true; }
    public static boolean showBabyAgeLimit() { return true; }
    public static boolean allowFeedbackWithoutLogin() { return true; }
    public static boolean hasFeedbackTypes() { return false; }
    public static boolean isNewMessageUi() { return true; }
}
