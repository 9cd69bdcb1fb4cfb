package com.torravel.foreign.base.util;

import android.content.Context;

import com.dravanex.welmenix.R;
import com.torravel.foreign.base.util.sp.SpHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * TF's units (every UnitConverter / UnitSettings / UnitHelper / UnitUtils / WeightConverter /
 * HeightConverter / WeightFormat ... name TF imports points here): the user's weight and height
 * units, stored as "unit_weight" (1 kg, 2 lb, 3 st:lb, 4 st, 5 jin) and "unit_height" ("cm" or
 * "inch"), and the conversions and texts between them. Weights are kept in kg, heights in cm.
 */
public class UnitConverter {

    /**
     * These codes are what unit_weight stores, so changing a number changes what saved settings
     * mean.
     */
    public static final int UNIT_KG = 1;
    public static final int UNIT_LB = 2;
    public static final int UNIT_ST_LB = 3;
    public static final int UNIT_ST = 4;
    public static final int UNIT_JIN = 5;

    private static final float LB_PER_KG = 2.2046226f;
    private static final float CM_PER_INCH = 2.54f;

    /** For callers that read the settings through an instance (UnitSettings.instance.getHeightUnit()). */
    public static final UnitConverter instance = new UnitConverter();

    // ---- the user's units ----

    /** The stored weight unit (UNIT_KG ...), kg when none was chosen. */
    public static int currentUnit() {
        // A stored code outside 1..5 falls to the default branches below: kg text and unconverted
        // kg values.
        return SpHelper.INSTANCE.getInt("unit_weight", UNIT_KG, 0L);
    }

    public static String getHeightUnit() {
        // Heights default to inch, not cm, when no unit was stored.
        return SpHelper.INSTANCE.getString("unit_height", "inch", 0L);
    }

    public static boolean isKgUnit() { return currentUnit() == UNIT_KG; }

    public static boolean isLbUnit() { return currentUnit() == UNIT_LB; }

    public static boolean isJinUnit() { return currentUnit() == UNIT_JIN; }

    public static boolean isStLb() { return currentUnit() == UNIT_ST_LB; }

    public static boolean isSt() { return currentUnit() == UNIT_ST; }

    /** Either stone form. */
    public static boolean isStUnit() { return isSt() || isStLb(); }

    public static boolean isKg() { return isKgUnit(); }

    public static boolean isLb() { return isLbUnit(); }

    public static boolean checkIsCatTimes() { return isJinUnit(); }

    /** Rulers in st:lb count 14 small parts (pounds) to a stone. */
    public static boolean isDecimalEnabled() { return isStLb(); }

    /** How formatStLb shows stones: the unit code (UNIT_ST: decimal stones, else stones and pounds). */
    public static int getStDisplayMode() { return currentUnit(); }

    public static int getFormatOption() { return getStDisplayMode(); }

    /** The weight unit's text: kg, lb, st or 斤. */
    public static String getUnitText(Context context) {
        switch (currentUnit()) {
            case UNIT_LB:
                return context.getString(R.string.system_weight_lb);
            case UNIT_ST:
            case UNIT_ST_LB:
                return context.getString(R.string.system_weight_st);
            case UNIT_JIN:
                return "斤";
            default:
                return "kg";
        }
    }

    public static String getUnitName(Context context) { return getUnitText(context); }

    public static String getDefaultUnit(Context context) { return getUnitText(context); }

    public static String getWeightUnit(Context context) { return getUnitText(context); }

    public static int getUnitSize(Context context) { return getUnitText(context).length(); }

    /** The unit text of a report value: a weight ("kg") in the user's unit, any other unit as it is. */
    public static String getUnitText(String unit, Context context) {
        // Only the exact text "kg" is swapped for the user's unit. A null unit gives an empty
        // text.
        return "kg".equals(unit) ? getUnitText(context) : (unit == null ? "" : unit);
    }

    // ---- weights ----

    public static float kgToLb(float kg) { return round(kg * LB_PER_KG, 1); }

    /**
     * The double is narrowed to float before converting.
     */
    public static float kgToLb(double kg) { return kgToLb((float) kg); }

    public static float lbToKg(float lb) { return round(lb / LB_PER_KG, 1); }

    /**
     * 70 kg -> 154.32 lb -> 11.02 st -> 11.0.
     */
    public static float kgToSt(float kg) { return round(kg * LB_PER_KG / 14f, 1); }

    /**
     * Rounds to 0.1 kg, so a round trip can move by 0.1: 11.0 st -> 69.85 -> 69.9 kg.
     */
    public static float stToKg(float st) { return round(st * 14f / LB_PER_KG, 1); }

    public static float kgToJin(float kg) { return round(kg * 2f, 1); }

    public static float jinToKg(float jin) { return round(jin / 2f, 1); }

    /**
     * Halves without rounding, then rounds once: 10 jin -> 5 kg -> 11.0 lb.
     */
    public static float jinToLb(float jin) { return kgToLb(jin / 2f); }

    /**
     * The kg step is not rounded: 100 lb -> 45.36 kg -> 90.7 jin.
     */
    public static float lbToJin(float lb) { return kgToJin(lb / LB_PER_KG); }

    public static float convertToLb(float kg) { return kgToLb(kg); }

    public static float convertToLb(double kg) { return kgToLb(kg); }

    public static float toPound(float kg) { return kgToLb(kg); }

    /** A st:lb ruler value: whole stones plus pounds / 14. */
    public static float kgToStLbValue(float kg) { return roundToFloat(kg * LB_PER_KG / 14f); }

    /** The kg weight in the user's unit (decimal stones for both stone forms). */
    public static float convertWeight(Context context, float kg) {
        // Both stone forms give decimal stones here. formatWeight does not come here for them; it
        // goes through formatStWeight.
        switch (currentUnit()) {
            case UNIT_LB: return kgToLb(kg);
            case UNIT_ST:
            case UNIT_ST_LB: return kgToSt(kg);
            case UNIT_JIN: return kgToJin(kg);
            default: return kg;
        }
    }

    public static float convertWeight(Context context, double kg) { return convertWeight(context, (float) kg); }

    public static String formatWeightValue(Context context, float value) { return format(value, 1); }

    /** The kg weight in the user's unit, with the unit. */
    public static String formatWeight(float kg, Context context) {
        // Stone units take the stones-and-pounds path, so st:lb shows as "11st5lb" rather than a
        // decimal.
        if (isStUnit()) return formatStWeight(kg, context);
        return format(convertWeight(context, kg), 1) + getUnitText(context);
    }

    public static String formatStWeight(double kg, Context context) { return formatStWeight((float) kg, context); }

    public static String formatStWeight(float kg, Context context) {
        // The mode is the unit code: UNIT_ST gives decimal stones, UNIT_ST_LB gives stones and
        // pounds.
        return formatStLb(kg, getStDisplayMode(), context.getString(R.string.system_weight_st),
                context.getString(R.string.system_weight_lb));
    }

    /** Stones and pounds ("11st3lb"), or decimal stones ("11.2st") when mode is UNIT_ST. */
    public static String formatStLb(float kg, int mode, String st, String lb) {
        // 70 kg -> "11.0st".
        if (mode == UNIT_ST) return format(kgToSt(kg), 1) + st;
        return formatStLb(kg, st, lb);
    }

    public static String formatStLb(float kg, String st, String lb) {
        // Rounds to whole pounds before splitting, so a non-negative weight gets 0..13 pounds. For
        // example, 72 kg -> 158.73 -> 159 lb -> "11st5lb".
        int pounds = Math.round(kg * LB_PER_KG);
        return pounds / 14 + st + pounds % 14 + lb;
    }

    public static String formatSt(float kg, boolean stLb, String st, String lb) {
        // stLb false gives decimal stones.
        return formatStLb(kg, stLb ? UNIT_ST_LB : UNIT_ST, st, lb);
    }

    public static String formatWithUnit(float kg, int unit, String st, String lb) {
        return formatStLb(kg, unit, st, lb);
    }

    /** A st:lb ruler value (stones + pounds / 14) as "st:lb". */
    public static String formatValue(float stLbValue) {
        // The cast drops the fraction: 11.36 -> 11 st, 0.36 * 14 = 5.04 -> "11:5". A fraction of
        // about 0.965 or more rounds to 14 pounds.
        int st = (int) stLbValue;
        int lb = Math.round((stLbValue - st) * 14);
        return st + ":" + lb;
    }

    /** A report value with `precision` decimals and its unit text; a weight (unit text of the user's unit) is converted from kg. */
    public static String formatValue(float value, String unitText, int precision, Context context) {
        // A value counts as a weight only when its unit text equals the user's weight unit text.
        // Any other unit is shown unconverted.
        float shown = getUnitText(context).equals(unitText) ? convertWeight(context, value) : value;
        return format(shown, precision) + unitText;
    }

    /** The weight in the user's unit to 0.1 (100 g in kg). */
    public static String get100gunit(Context context, float kg) {
        return format(convertWeight(context, kg), 1);
    }

    public static String getUnit(Context context, String value) {
        return value + getUnitText(context);
    }

    /** The weight in jin, with the unit (the jin display of a baby measurement). */
    public static String getCatLockChange(float kg, Context context) {
        return format(kgToJin(kg), 1) + getUnitText(context);
    }

    // ---- heights and lengths ----

    public static float cmToInch(float cm) { return round(cm / CM_PER_INCH, 1); }

    /**
     * Rounds to whole cm: 70 inches -> 177.8 -> 178.
     */
    public static int inchToCm(int inches) { return Math.round(inches * CM_PER_INCH); }

    public static int inchesToCm(int inches) { return inchToCm(inches); }

    public static int toCentimeters(int inches) { return inchToCm(inches); }

    /**
     * 5 ft 7 in -> 67 inches.
     */
    public static int footInchToInch(int feet, int inches) { return feet * 12 + inches; }

    public static int toInches(int feet, int inches) { return footInchToInch(feet, inches); }

    /** {feet, inches} of a height in cm, e.g. 170 -> {5, 7}. */
    public static int[] cmToFeetInches(int cm) {
        // Rounds to whole inches before splitting, so the inch part stays 0..11 for non-negative
        // heights.
        int inches = Math.round(cm / CM_PER_INCH);
        return new int[]{inches / 12, inches % 12};
    }

    public static int[] cmToFeetInch(int cm) { return cmToFeetInches(cm); }

    public static int[] cmToFootInch(int cm) { return cmToFeetInches(cm); }

    /**
     * 170 cm -> "66.9inch". The suffix is fixed text, not a resource string.
     */
    public static String formatCmAsInch(int cm) { return format(cmToInch(cm), 1) + "inch"; }

    // ---- numbers ----

    /** The value with `decimals` decimals (a dot as separator, trailing ".0" kept). */
    public static String format(float value, int decimals) {
        // Locale.US keeps a dot whatever the phone's locale. For example, decimals 2 builds
        // "%.2f".
        return String.format(Locale.US, "%." + decimals + "f", value);
    }

    public static String format(float value) { return format(value, 1); }

    public static String formatDecimal(float value) { return format(value, 1); }

    public static double roundTo(double value, int decimals) {
        // BigDecimal.valueOf works on the double's decimal text, so HALF_UP rounds a trailing 5
        // up: 2.45 -> 2.5 at one decimal.
        return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Two decimals keep st:lb fractions: 5 lb is 0.357 st -> 0.36.
     */
    public static float roundToFloat(double value) { return (float) roundTo(value, 2); }

    public static float roundValue(float value) { return round(value, 1); }

    public static int roundToInt(float value) { return Math.round(value); }

    /**
     * The result is the nearest float to the rounded double, so 70.1 prints as 70.1 but is not
     * held exactly.
     */
    private static float round(float value, int decimals) {
        return (float) roundTo(value, decimals);
    }
}
