/*
 * Small conversions for log text: bytes to a space-separated hex string, a log line for received
 * data, and a short form of a UUID.
 */
package com.dravanex.qnble.utils;

import java.util.Locale;
import java.util.UUID;

public class TransUtil {

    /**
     * byte[]转换成String
     */
    public static String bytes2HexString(byte... data) {
        if (data == null || data.length == 0) {
            return "";
        }

        StringBuilder result = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            // Unlike BleUtils.bytesToHexStr this adds no trailing space, so {0x0A, 0xFF} gives "0A
            // FF".
            result.append(String.format("%02X", data[i]));
            if (i < data.length - 1) result.append(" ");
        }
        return result.toString();
    }

    public static void logReceiveBroadcastData(String clz, byte[] data) {
        if (data == null || data.length == 0) {
            // Null or empty data is logged as the word null. QNBleLogger joins clz and the text
            // with a space.
            QNBleLogger.i(clz, "   收到: " + null);
        } else {
            QNBleLogger.i(clz, "   收到: " + bytes2HexString(data));
        }
    }

    public static String uuidClip(UUID uuid) {
        try {
            // Takes characters 4 to 7 of the canonical form and uppercases them, so
            // "0000fff0-0000-1000-8000-00805f9b34fb" gives "FFF0".
            String temp = uuid.toString().substring(4, 8);
            return temp.toUpperCase(Locale.US);
        } catch (Exception e) {
            return uuid.toString();
        }
    }
}
