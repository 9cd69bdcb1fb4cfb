/*
 * Turns characteristic, descriptor or raw byte values into an uppercase hex string with dashes
 * between bytes and the prefix "(0x) ". The two GATT overloads only read getValue() and pass the
 * result to the byte-array version.
 */
package com.dravanex.qnble.utils;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

public class ParserUtils {

    private static final char[] HEX_ARRAY = "0123456789ABCDEF".toCharArray();

    // Parse data from Characteristic
    public static String parse(final BluetoothGattCharacteristic characteristic) {
        return parse(characteristic.getValue());
    }

    // Parse data from Descriptor
    public static String parse(final BluetoothGattDescriptor descriptor) {
        return parse(descriptor.getValue());
    }

    // Parse data as byte array
    public static String parse(final byte[] data) {
        // Null or empty data gives an empty string, without the prefix.
        if (data == null || data.length == 0) return "";

        // Three characters per byte minus the last dash, so {0x01, 0xAB} needs 5 characters and
        // yields "(0x) 01-AB".
        final char[] hexChars = new char[data.length * 3 - 1];
        for (int j = 0; j < data.length; j++) {
            // Masking with 0xFF keeps negative bytes positive, so both nibbles index HEX_ARRAY
            // within 0 to 15.
            final int v = data[j] & 0xFF;
            hexChars[j * 3] = HEX_ARRAY[v >>> 4];
            hexChars[j * 3 + 1] = HEX_ARRAY[v & 0x0F];
            if (j != data.length - 1) hexChars[j * 3 + 2] = '-';
        }
        return "(0x) " + new String(hexChars);
    }
}
