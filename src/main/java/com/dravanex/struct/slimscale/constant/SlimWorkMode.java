/*
 * Scale work modes with codes 0 and 1; createByByte maps 1 to HOLD_BABY_MODE and every other
 * value, 0 included, to NORMAL_MODE, so unknown codes never throw.
 */
package com.dravanex.struct.slimscale.constant;

/**
 * @Description ScaleWorkModeE
 */
public enum SlimWorkMode {

    /** 普通模式*/
    NORMAL_MODE(0),

    /** 抱宝宝模式  测量体重模式*/
    HOLD_BABY_MODE(1),

    ;

    public final int code;

    SlimWorkMode(int code) {
        this.code = code;
    }

    public static SlimWorkMode createByByte(int b) {
        switch (b) {
            case 1:
                return HOLD_BABY_MODE;
            case 0:
            default:
                return NORMAL_MODE;
        }
    }

    public int getCode() {
        return code;
    }
}
