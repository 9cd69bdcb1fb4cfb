package com.dravanex.struct.blecenter.constant;

/**
 * 温度单位
 */
public enum TemperatureUnit {
    /* 摄氏度 */
    CENTIGRADE,
    /* 华氏度 */
    FAHRENHEIT,
    /**
     * No wire codes are attached; callers map these by name or ordinal.
     */
    ;
}
