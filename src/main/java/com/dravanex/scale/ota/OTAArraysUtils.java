/*
 * Static helpers for byte arrays: hex formatting and parsing, little-endian int assembly, decimal
 * printing, content comparison and reversal. The class holds no state and cannot be instantiated.
 */
package com.dravanex.scale.ota;

import java.io.UnsupportedEncodingException;
import java.util.Formatter;

public final class OTAArraysUtils {

    private OTAArraysUtils() {
    }

    /**
     * Produces two uppercase hex digits per byte. Formatter renders a negative Byte as unsigned,
     * so -1 becomes "FF". With separator ":", {0x0A, -1} gives "0A:FF". A null or whitespace-only
     * separator is skipped, so " " gives "0AFF". Null or empty input gives "".
     */
    public static String bytesToHexString(byte[] bytes, String separator) {
        if ((bytes == null) || (bytes.length == 0)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        Formatter formatter = new Formatter(builder);
        formatter.format("%02X", new Object[]{Byte.valueOf(bytes[0])});
        for (int i = 1; ; i++) {
            // The loop ends only once every byte is formatted; the formatter is closed before
            // returning.
            if (i >= bytes.length) {
                formatter.flush();
                formatter.close();
                return builder.toString();
            }
            if ((separator != null) && (!separator.trim().isEmpty())) {
                builder.append(separator);
            }
            formatter.format("%02X", new Object[]{Byte.valueOf(bytes[i])});
        }
    }

    // little-endian; only arrays of exactly four bytes are converted
    public static int bytesToInt(byte[] bytes, int offset) {
        // Because the length must be exactly 4, only offset 0 stays in bounds. {0x01, 0x02, 0x00,
        // 0x00} at offset 0 gives 0x0201 = 513. Any other length returns 0, and a null array
        // throws NullPointerException.
        if (bytes.length != 4) {
            return 0;
        }
        return (0xFF & bytes[offset]) | (0xFF & bytes[(offset + 1)]) << 8 | (0xFF & bytes[(offset + 2)]) << 16 | (0xFF & bytes[(offset + 3)]) << 24;
    }

    /**
     * Prints signed decimal values, so {-1, 16} becomes "[-1, 16]". The capacity of six characters
     * per byte is only an initial estimate.
     */
    public static String bytesToString(byte[] bytes) {
        if (bytes == null) {
            return "null";
        }
        if (bytes.length == 0) {
            return "[]";
        }
        StringBuilder builder = new StringBuilder(6 * bytes.length);
        builder.append('[');
        builder.append(bytes[0]);
        int i = 1;
        while (i < bytes.length) {
            builder.append(", ");
            builder.append(bytes[i]);
            i++;
        }
        builder.append(']');
        return builder.toString();
    }

    /**
     * An unknown charset name raises UnsupportedEncodingException.
     */
    public static String bytesToString(byte[] bytes, String charsetName) throws UnsupportedEncodingException {
        return new String(bytes, charsetName);
    }

    /**
     * Compares contents. The same reference, or both null, counts as equal; one null or a length
     * mismatch does not.
     */
    public static boolean equals(byte[] first, byte[] second) {
        if (first == second) {
            return true;
        }
        if ((first == null) || (second == null) || (first.length != second.length)) {
            return false;
        }
        for (int i = 0; ; i++) {
            if (i >= first.length) {
                return true;
            }
            if (first[i] != second[i]) {
                return false;
            }
        }
    }

    public static byte[] hexToBytes(String hex) {
        // A lone digit is padded, so "F" parses as "0F", giving 15.
        if (hex.length() == 1) {
            hex = "0" + hex;
        }
        // Odd lengths above one drop the last character: "ABC" yields one byte, 0xAB. Non-hex text
        // throws NumberFormatException, and null throws NullPointerException.
        byte[] result = new byte[hex.length() / 2];
        for (int i = 0; i < result.length; i++) {
            // parseInt gives 0 to 255, and the cast wraps values above 127, so "FF" becomes -1.
            result[i] = ((byte) Integer.parseInt(hex.substring(i * 2, 2 + i * 2), 16));
        }
        return result;
    }

    /**
     * Returns a reversed copy and leaves the input untouched; null returns null. i fills the
     * result from the back while j reads the input from the front.
     */
    public static byte[] reverse(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        int i = bytes.length;
        byte[] result = new byte[i];
        int j = 0;
        while (true) {
            i--;
            if (i < 0) {
                return result;
            }
            result[i] = bytes[j];
            j++;
        }
    }

    // reverses the range [start, end] in place
    public static byte[] reverse(byte[] bytes, int start, int end) {
        // end is inclusive and both indices move inward, swapping until they meet. {1, 2, 3, 4}
        // with 0 and 3 becomes {4, 3, 2, 1}. If start is at or past end, the array is returned
        // unchanged, and the same array is always returned.
        for (int i = start; ; i++) {
            if (i >= end) {
                return bytes;
            }
            byte b = bytes[end];
            bytes[end] = bytes[i];
            bytes[i] = b;
            end--;
        }
    }
}
