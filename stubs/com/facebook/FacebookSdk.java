/*
 * Stand-in for the Facebook SDK's entry point (the real SDK needs a registered app id and client
 * token and talks to Facebook's servers): it records the app id; no Facebook session exists here.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static String applicationId;
    private static boolean initialized;

    private FacebookSdk() {}

    public static void setApplicationId(String id) { applicationId = id; }

    public static String getApplicationId() { return applicationId; }

    /**
     * The context is ignored; the SDK would read the app id from the manifest here, so
     * getApplicationId stays null until setApplicationId.
     */
    public static synchronized void sdkInitialize(Context context) { initialized = true; }

    public static synchronized boolean isInitialized() { return initialized; }
}
