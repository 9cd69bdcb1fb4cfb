/*
 * Maps each WeightUnit ordinal to a small case number: LB 1, JIN 2, ST_LB 3, ST 4, and every other
 * unit stays 0.
 */
package ssod;

import com.dravanex.struct.blecenter.constant.WeightUnit;

/**
 * @description：重量单位 switch 映射表
 */
public abstract class WeightUnitSwitchMap {
    public static final int[] $SwitchMap$com$dravanex$struct$blecenter$constant$WeightUnit = new int[WeightUnit.values().length];

    static {
        // Each assignment has its own try, so a constant missing at run time raises
        // NoSuchFieldError for that entry alone. That entry stays 0 while the rest are still
        // filled.
        try {
            $SwitchMap$com$dravanex$struct$blecenter$constant$WeightUnit[WeightUnit.LB.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dravanex$struct$blecenter$constant$WeightUnit[WeightUnit.JIN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dravanex$struct$blecenter$constant$WeightUnit[WeightUnit.ST_LB.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dravanex$struct$blecenter$constant$WeightUnit[WeightUnit.ST.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
