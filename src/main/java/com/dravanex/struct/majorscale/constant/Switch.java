/*
 * Maps an on/off setting to codes 0 and 1, plus NO_CHANGE at 255, each with a Chinese label.
 */
package com.dravanex.struct.majorscale.constant;

public enum Switch {
    NO_CHANGE(255, "不改变"),
    OFF(0, "关闭"),
    ON(1, "开启");

    public final int code;
    public final String description;

    private Switch(int code, String description) {
        this.code = code;
        this.description = description;
    }

    /**
     * Only 0 and 1 map to OFF and ON. Every other input, including 255 and 2, returns NO_CHANGE.
     */
    public static Switch createByByte(int data) {
        switch(data) {
            case 0:
                return OFF;
            case 1:
                return ON;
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
