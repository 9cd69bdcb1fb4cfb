package com.dravanex.scale.model;

/**
 * WiFi称设备电池电压状态枚举
 */

public enum VoltageState {
    /**
     * 正常状态
     */
    NORMAL,
    /**
     * 电池电量低
     */
    LOW_VOLTAGE,
    /**
     * 电池电量不足，需更换电池
     */
    REPLACE_BATTERY
}
