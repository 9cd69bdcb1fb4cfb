/*
 * Stand-in for Samsung Health's HealthDeviceManager (the Samsung Health SDK is not served): the
 * device this app runs on, the source a record inserted from here names.
 */
package com.samsung.android.sdk.healthdata;

/**
 * The local device always has the fixed id "local", not this phone's own id.
 */
public class HealthDeviceManager {
    public HealthDeviceManager(HealthDataStore store) {
    }

    public HealthDevice getLocalDevice() {
        return new HealthDevice("local");
    }
}
