/*
 * Enumerates the light-strip settings passed with BuzzerConfig to setScaleFeatureConfig, using
 * codes 0 to 3.
 */
package com.dravanex.struct.sellelor.constant;

/**
 * 是否需要设置秤上的灯光开启/关闭/亮度
 */
public enum StripLight {

    /**
     * 不改变灯光
     */
    NO_CHANGE(0),
    /**
     * 关闭灯光
     */
    OFF(1),
    /**
     * 亮度低
     */
    LOW(2),
    /**
     * 亮度高
     */
    HIGH(3);

    public final int code;

    StripLight(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Maps 0 to 3 to their constants. Any other code, such as -1 or 4, gives NO_CHANGE, so the
     * result is never null.
     */
    public static StripLight getByCode(int code) {
        switch (code) {
            case 0:
                return StripLight.NO_CHANGE;
            case 1:
                return StripLight.OFF;
            case 2:
                return StripLight.LOW;
            case 3:
                return StripLight.HIGH;
            default:
                return StripLight.NO_CHANGE;
        }
    }
}
