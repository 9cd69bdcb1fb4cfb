/*
 * Enumerates the buzzer choices passed to setScaleFeatureConfig, each with a numeric code and a
 * description.
 */
package com.dravanex.struct.sellelor.constant;

/**
 * 是否需要设置秤上的蜂鸣器开关
 */
public enum BuzzerConfig {

    /**
     * 不改变蜂鸣器开关
     */
    NO_CHANGE(0, "不改变"),
    /**
     * 关闭蜂鸣器
     */
    DISABLE(2, "关闭"),
    /**
     * 打开蜂鸣器
     */
    ENABLE(3, "打开"),
    ;
    public final int code;
    public final String desc;

    BuzzerConfig(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Turns a code back into a constant. Code 1 and every other unlisted value fall back to
     * NO_CHANGE, so this never returns null.
     */
    public static BuzzerConfig getByCode(int code) {
        switch (code) {
            case 0:
                return BuzzerConfig.NO_CHANGE;
            case 2:
                return BuzzerConfig.DISABLE;
            case 3:
                return BuzzerConfig.ENABLE;
            default:
                return BuzzerConfig.NO_CHANGE;
        }
    }
}
