/*
 * Stand-in for Samsung Health's data store (the Samsung Health app is not on this machine): a store
 * that never connects, so callers take their "not connected" path, and holds no records.
 */
package com.samsung.android.sdk.healthdata;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class HealthDataStore {
    private final Context context;

    public HealthDataStore(Context context) {
        this.context = context;
    }

    public boolean connectService() {
        return false;
    }

    public void disconnectService() {
    }

    List<HealthData> records(String dataType) {
        return new ArrayList<>();
    }
}
