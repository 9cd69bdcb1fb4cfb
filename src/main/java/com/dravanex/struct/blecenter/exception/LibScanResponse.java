/*
 * Defines the scan-stage failures: Bluetooth or location switched off, Android runtime permissions
 * denied, no Bluetooth adapter, no device found and no scanner available. Codes run from 2001 to
 * 2016 with gaps, and each carries a fixed description.
 */
package com.dravanex.struct.blecenter.exception;

public enum LibScanResponse implements LibResponse {
    BLUETOOTH_TURN_OFF(2001, "BlueTooth Turn Off"),
    LOCATION_TURN_OFF(2002, "Location Turn Off"),
    /**
     * Each permission description holds the full Android permission string, so logs show exactly
     * which grant was refused.
     */
    ACCESS_COARSE_LOCATION_DENIED(2003, "android.permission.ACCESS_COARSE_LOCATION Denied"),
    ACCESS_FINE_LOCATION_DENIED(2004, "android.permission.ACCESS_FINE_LOCATION Denied"),
    BLUETOOTH_SCAN_DENIED(2005, "android.permission.BLUETOOTH_SCAN Denied"),
    BLUETOOTH_CONNECT_DENIED(2006, "android.permission.BLUETOOTH_CONNECT Denied"),
    BLUETOOTH_ADVERTISE_DENIED(2007, "android.permission.BLUETOOTH_ADVERTISE Denied"),
    /**
     * Raised when the Bluetooth adapter is null, as the description itself says.
     */
    DEVICE_NOT_SUPPORT_BLUETOOTH(2008, "BluetoothAdapter is null,this device not support bluetooth"),
    CAN_NOT_FOUND_ANY_DEVICE(2009, "Can not find any device"),
    /**
     * These two constants take codes 2014 and 2015; 2010 to 2013 are not assigned in this enum.
     */
    BLUETOOTH_DENIED(2014, "android.permission.BLUETOOTH Denied"),
    BLUETOOTH_ADMIN_DENIED(2015, "android.permission.BLUETOOTH_ADMIN Denied"),
    BLUETOOTH_SCANNER_NULL(2016, "bluetooth scanner null");

    public final int code;
    public final String description;

    LibScanResponse(int code, String description) {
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
        // Produces a JSON-style string with the code and description under the key
        // "LibScanResponse".
        return "{" +
                "\"LibScanResponse\": {" +
                "\"code\":" + code +
                ", \"description\": " + "\"" + description + '\"' +
                "}" +
                "}";
    }
}
