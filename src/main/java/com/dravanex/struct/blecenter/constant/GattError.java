package com.dravanex.struct.blecenter.constant;

/**
 * gatt 连接状态码的说明
 */
public final class GattError {

    private GattError() {
    }

    public static String parseConnectionError(int error) {
        // Unlisted codes come back as UNKNOWN with the decimal value, e.g. 0x3B gives "UNKNOWN
        // (59)".
        switch (error) {
            case 0x00:
                return "SUCCESS";
            case 0x01:
                return "GATT CONN L2C FAILURE";
            case 0x08:
                return "GATT CONN TIMEOUT";
            case 0x13:
                return "GATT CONN TERMINATE PEER USER";
            case 0x16:
                return "GATT CONN TERMINATE LOCAL HOST";
            case 0x3E:
                return "GATT CONN FAIL ESTABLISH";
            case 0x22:
                return "GATT CONN LMP TIMEOUT";
            case 0x85:
                return "GATT ERROR";
            case 0x100:
                // The trailing space is part of the returned text.
                return "GATT CONN CANCEL ";
            default:
                return "UNKNOWN (" + error + ")";
        }
    }
}
