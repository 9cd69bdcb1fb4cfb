/*
 * Lists the two connection kinds that checkWifiStatus takes, WIFI as 1 and SERVER as 2, each with
 * a label.
 */
package com.dravanex.struct.majorscale.constant;

public enum MajorWifiType {
    WIFI(1, "WIFI"),
    SERVER(2, "SERVER");

    public final int code;
    public final String description;

    private MajorWifiType(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return this.code;
    }

    public String getDesc() {
        return this.description;
    }
}
