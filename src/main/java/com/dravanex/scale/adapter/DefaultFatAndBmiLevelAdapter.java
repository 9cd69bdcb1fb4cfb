/*
 * Default rule that rates a scale reading's BMI and body fat into two levels.
 */
package com.dravanex.scale.adapter;

import com.dravanex.scale.model.BleScaleData;

public class DefaultFatAndBmiLevelAdapter extends FatAndBmiLevelAdapter {

    @Override
    public int getBmiLevel(BleScaleData data) {
        // The threshold is strict: 9.9 gives 1, while exactly 10 gives 2.
        return data.getBmi() < 10 ? 1 : 2;
    }

    @Override
    public int getBodyfatLevel(BleScaleData data) {
        return data.getBodyfat() < 10 ? 1 : 2;
    }
}
