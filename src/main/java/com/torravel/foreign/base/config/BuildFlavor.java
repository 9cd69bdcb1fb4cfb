package com.torravel.foreign.base.config;

/** TF's flavour switches that decide which outside SDKs start with the app. */
public class BuildFlavor {
    /**
     * Tied to the Facebook login switch: with no login, the SDK does not start.
     */
    public static boolean isFacebookEnabled() { return AppConfig.isFacebookLoginEnabled(); }
}
