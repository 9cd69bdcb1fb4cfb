/*
 * Stand-in for Samsung Health's data store (the Samsung Health app is not on this machine): a store
 * that never connects, so callers take their "not connected" path. It keeps the records inserted
 * into it in this process, per data type, for HealthDataResolver to read.
 */
package com.samsung.android.sdk.healthdata;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HealthDataStore {
    private final Context context;
    private final Map<String, List<HealthData>> records = new HashMap<>();

    public HealthDataStore(Context context) {
        this.context = context;
    }

    public boolean connectService() {
        return false;
    }

    public void disconnectService() {
    }

    synchronized void insert(String dataType, HealthData data) {
        List<HealthData> list = records.get(dataType);
        if (list == null) records.put(dataType, list = new ArrayList<>());
        list.add(data);
    }

    synchronized List<HealthData> records(String dataType) {
        List<HealthData> list = records.get(dataType);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }
}
