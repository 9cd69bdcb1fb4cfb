package com.dravanex.scale.utils;

/**
 * Decoding helpers shared by the broadcast scale packets.
 */
public class DecoderUtils {

    /** The weight from the raw reading and its ratio, e.g. 7000 with ratio 100 gives 70.0. */
    public static double decodeWeight(int value, int ratio) {
        // The cast comes first so the division keeps decimals. Ratio 0 gives Infinity, or NaN for
        // 0 / 0, not an exception.
        return (double) value / ratio;
    }
}
