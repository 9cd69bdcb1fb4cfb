/*
 * This is the power level, where code 0 is high, 1 is medium and 2 is low, so a larger code means
 * less power.
 */
package com.dravanex.fascialgun.constant.tsz;

public enum PowerLevel {
    // 0：高档，1:中档，2：低档
    LEVEL0(0),
    LEVEL1(1),
    LEVEL2(2);

    private final int code;

    PowerLevel(int code) {
        this.code = code;
    }

    /**
     * Unknown codes fall back to LEVEL0, which is the high setting, not the low one.
     */
    public static PowerLevel createPowerLevel(byte code) {
        switch (code) {
            case 0:
                return LEVEL0;
            case 1:
                return LEVEL1;
            case 2:
                return LEVEL2;
            default:
                return LEVEL0;
        }
    }

    public int getCode() {
        return code;
    }
}
