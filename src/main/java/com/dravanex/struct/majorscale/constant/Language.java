/*
 * Maps a language setting to an int code and a Chinese label, with NO_CHANGE at 255 for leaving
 * the setting as it is.
 */
package com.dravanex.struct.majorscale.constant;

public enum Language {
    NO_CHANGE(255, "不改变"),
    ZH(1, "中文"),
    EN(2, "英文");

    public final int code;
    public final String description;

    private Language(int code, String description) {
        this.code = code;
        this.description = description;
    }

    /**
     * Only 1 and 2 map to a language. Any other input, such as 0, 3 or 255, returns NO_CHANGE.
     */
    public static Language createByByte(int data) {
        switch(data) {
            case 1:
                return ZH;
            case 2:
                return EN;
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
