/*
 * Identifies the VA scale tasks as TaskType values, each reporting its enum name and its
 * uniqueness flag.
 */
package com.dravanex.struct.sellelor.constant;

import com.dravanex.struct.blecenter.feature.TaskType;

/**
 * VA 任务类型
 */
public enum VaTaskType implements TaskType {

    /**
     * 自动设置称数据到设备，同一时间内若有多次任务，只执行一次即可
     */
    AUTO_SET_SCALE_CONFIG(true),
    /**
     * 设置称单位
     */
    SET_SCALE_UNIT(false),
    /**
     * 设置测量体脂模式
     */
    SET_MEASURE_FAT_CONTROL(false),
    /**
     * 设置抱娃模式
     */
    SET_HOLD_BABY_MODE(false),
    ;

    /**
     * Only AUTO_SET_SCALE_CONFIG is true; the other three tasks report false.
     */
    public final boolean unique;

    VaTaskType(boolean unique) {
        this.unique = unique;
    }

    @Override
    public String getName() {
        return this.toString();
    }

    @Override
    public boolean unique() {
        return unique;
    }
}
