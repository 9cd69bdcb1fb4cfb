/*
 * Stand-in for Google Fit's ConfigClient (play-services-fitness is not served): disabling Fit drops
 * the history this process kept for the account.
 */
package com.google.android.gms.fitness;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ConfigClient {
    private final String key;

    ConfigClient(GoogleSignInAccount account) {
        this.key = HistoryClient.keyOf(account);
    }

    public Task<Void> disableFit() {
        synchronized (HistoryClient.HISTORY) {
            HistoryClient.HISTORY.remove(key);
        }
        return Tasks.forResult(null);
    }
}
