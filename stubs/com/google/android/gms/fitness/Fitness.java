/*
 * Stand-in for Google Fit's entry point (com.google.android.gms:play-services-fitness is not served):
 * no Google Fit service runs here, so the clients keep the written history in this process.
 */
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class Fitness {
    private Fitness() {}

    /**
     * Context unused here, unlike Google Fit.
     */
    public static HistoryClient getHistoryClient(Context context, GoogleSignInAccount account) {
        return new HistoryClient(account);
    }

    public static ConfigClient getConfigClient(Context context, GoogleSignInAccount account) {
        return new ConfigClient(account);
    }
}
