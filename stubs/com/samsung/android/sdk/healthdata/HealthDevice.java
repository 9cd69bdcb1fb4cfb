/*
 * Stand-in for Samsung Health's HealthDevice (the Samsung Health SDK is not served): a device by
 * its id.
 */
package com.samsung.android.sdk.healthdata;

public class HealthDevice {
    private final String uuid;

    HealthDevice(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() { return uuid; }
}
