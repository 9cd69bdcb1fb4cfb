/*
 * Maps volume levels to codes, mute as 0 and levels 1 to 3, plus NO_CHANGE at 255, each with a
 * Chinese label.
 */
package com.dravanex.struct.majorscale.constant;

public enum Volume {
    NO_CHANGE(255, "不改变"),
    MUTE(0, "静音"),
    LEVEL_1(1, "一档"),
    LEVEL_2(2, "二档"),
    LEVEL_3(3, "三档");

    public final int code;
    public final String description;

    private Volume(int code, String description) {
        this.code = code;
        this.description = description;
    }

    /**
     * Inputs 0 to 3 map directly to a level. Anything else, for example 4 or 255, returns
     * NO_CHANGE, so an out-of-range byte is read as leaving the volume alone.
     */
    public static Volume createByByte(int data) {
        switch(data) {
            case 0:
                return MUTE;
            case 1:
                return LEVEL_1;
            case 2:
                return LEVEL_2;
            case 3:
                return LEVEL_3;
            default:
                return NO_CHANGE;
        }
    }

    public int getCode() {
        return this.code;
    }

    public String getDesc() {
        return this.description;
    }
}
