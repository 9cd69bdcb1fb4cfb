package com.dravanex.scale.adapter;

import com.dravanex.scale.model.BleScaleData;

/**
 * 计算bmi及体脂等级
 *
 */
public abstract class FatAndBmiLevelAdapter {

    /**
     * 获取bmi等级
     * @param data 测量数据
     * @return 等级
     */
    public abstract int getBmiLevel(BleScaleData data);

    /**
     * 获取体脂率等级
     * @param data 测量数据
     * @return 等级
     */
    public abstract int getBodyfatLevel(BleScaleData data);
}
