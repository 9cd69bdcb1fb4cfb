/*
 * Maps screen brightness levels to int codes 0 to 2, plus NO_CHANGE at 255, each with a Chinese
 * label.
 */
package com.dravanex.struct.majorscale.constant;

public enum Light {
    NO_CHANGE(255, "不改变"),
    LOW(0, "低"),
    MIDDLE(1, "中"),
    HIGH(2, "高");

    public final int code;
    public final String description;

    private Light(int code, String description) {
        this.code = code;
        this.description = description;
    }

    /**
     * An input outside 0 to 2, for example 3 or -1, falls through to NO_CHANGE, whose code is 255
     * rather than the input.
     */
    public static Light createByByte(int data) {
        switch(data) {
            case 0:
                return LOW;
            case 1:
                return MIDDLE;
            case 2:
                return HIGH;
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
