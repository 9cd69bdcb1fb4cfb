/*
 * Lookup table from WeightUnit ordinal to a case number for switching on units: LB is 1, JIN 2,
 * ST_LB 3 and ST 4, and every other unit stays 0.
 */
package vaod;

import com.dravanex.struct.blecenter.constant.WeightUnit;

public abstract class WeightUnitSwitch {
    public static final int[] $SwitchMap$com$dravanex$struct$blecenter$constant$WeightUnit = new int[WeightUnit.values().length];

    static {
        // Each entry sits in its own try, so a unit missing at run time leaves just that slot at
        // 0.
        try {
            $SwitchMap$com$dravanex$struct$blecenter$constant$WeightUnit[WeightUnit.LB.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$dravanex$struct$blecenter$constant$WeightUnit[WeightUnit.JIN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$dravanex$struct$blecenter$constant$WeightUnit[WeightUnit.ST_LB.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$dravanex$struct$blecenter$constant$WeightUnit[WeightUnit.ST.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
