/*
 * Defines the device-protocol failure results: network pairing steps, unit and time setting,
 * screen delay, Wi-Fi and server loss, and zeroing and precision settings. Codes run from 5001 to
 * 5013, with 5006 and 5007 not assigned here.
 */
package com.dravanex.struct.blecenter.exception;

public enum LibProtocolResponse implements LibResponse {
    PAIR_NET_FAIL_START_ERROR(5001, "Start Error"),
    PAIR_NET_FAIL_INFO_ERROR(5002, "Info Error"),
    PAIR_NET_FAIL_CONNECT_ERROR(5003, "Connect Error"),

    SET_UNIT_FAIL(5004, "Set unit fail"),
    SYNC_DEVICE_TIME_FAIL(5005, "Sync device time fail"),
    DELAY_SCREEN_OFF_FAIL(5008, "Delay screen off fail"),
    /**
     * The pairing failures are 5001 to 5003 and 5009, so they do not form one unbroken range.
     */
    PAIR_NET_FAIL_RECEIVE_ERROR(5009, "DEVICE RECEIVE ERROR"),
    //wifi disconnected
    WIFI_DISCONNECT(5010, "WIFI DISCONNECT"),
    //can not connect corresponding server
    SERVER_DISCONNECT(5011, "SERVER DISCONNECT"),

    APPLY_CHASING_ZERO_FAIL(5012, "Apply chasing zero fail"),
    SET_GRAVITY_PRECISION_FAIL(5013, "Set gravity precision fail");
    public final int code;
    public final String description;

    LibProtocolResponse(int code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        // The JSON key written here is "LibPairNetResponse", not the enum name, so logs show that
        // label for every constant of this enum.
        return "{" +
                "\"LibPairNetResponse\": {" +
                "\"code\":" + code +
                ", \"description\": " + "\"" + description + '\"' +
                "}" +
                "}";
    }
}
