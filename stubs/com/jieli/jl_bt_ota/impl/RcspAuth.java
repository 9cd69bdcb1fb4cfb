// Stand-in for the JieLi OTA SDK (jl_bt_ota), which no registry serves: only the members the app calls.
package com.jieli.jl_bt_ota.impl;

/**
 * Device authentication settings; the stand-in keeps the timeout only.
 */
public final class RcspAuth {
    private static long authTimeout = 5000;

    private RcspAuth() {
    }

    public static void setAuthTimeout(long timeoutMs) {
        authTimeout = timeoutMs;
    }

    public static long getAuthTimeout() {
        return authTimeout;
    }
}
