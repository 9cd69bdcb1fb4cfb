/*
 * Stand-in for Google Fit's HistoryClient (play-services-fitness is not served): inserted data sets
 * are kept per account in this process, as the Fit history would keep them.
 */
package com.google.android.gms.fitness;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryClient {
    static final Map<String, List<DataSet>> HISTORY = new HashMap<>();
    private final String key;

    HistoryClient(GoogleSignInAccount account) {
        this.key = keyOf(account);
    }

    static String keyOf(GoogleSignInAccount account) {
        return account == null || account.getEmail() == null ? "" : account.getEmail();
    }

    public Task<Void> insertData(DataSet dataSet) {
        if (dataSet.getDataPoints().isEmpty()) {
            return Tasks.forException(new IllegalArgumentException("empty data set"));
        }
        synchronized (HISTORY) {
            List<DataSet> list = HISTORY.get(key);
            if (list == null) {
                list = new ArrayList<>();
                HISTORY.put(key, list);
            }
            list.add(dataSet);
        }
        return Tasks.forResult(null);
    }
}
