package com.dravanex.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number rounding and weight unit conversion shared by the scale decoders and their callers.
 */
public class NumberUtils {

    private static final double LB_PER_KG = 2.2046226;

    /** Rounds half up to one decimal, e.g. 21.45 -> 21.5. */
    public static double getOnePrecision(double value) {
        // Going through String.valueOf keeps 21.45 as written; new BigDecimal(21.45) would be
        // 21.4499... and round to 21.4.
        return new BigDecimal(String.valueOf(value)).setScale(1, RoundingMode.HALF_UP).doubleValue();
    }

    /** Text of the value with one decimal, rounded half up, e.g. 0.1f -> "0.1", 0.01f -> "0.0". */
    public static String format(float value) {
        // NaN or infinity has no decimal text, so BigDecimal throws NumberFormatException for
        // them.
        return new BigDecimal(String.valueOf(value)).setScale(1, RoundingMode.HALF_UP).toPlainString();
    }

    public static float kgToLb(float kg) {
        return (float) (kg * LB_PER_KG);
    }

    public static float kgToSt(float kg) {
        // There are 14 lb to the stone, e.g. 70 kg is about 154.32 lb, which is about 11.02 st.
        return (float) (kg * LB_PER_KG / 14);
    }

    public static double lbToKg(double lb) {
        return lb / LB_PER_KG;
    }

    public static double stToKg(double st) {
        return st * 14 / LB_PER_KG;
    }
}
