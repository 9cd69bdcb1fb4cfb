/*
 * Display types with codes 0 to 2. createByByte maps 1 and 2 directly and returns DISPLAY_DEFAULT
 * for 0 or any other value, such as 5.
 */
package com.dravanex.struct.blecenter.constant;

/**
 * <h1>屏显类型</h1>
 */
public enum ScreenType {
    /**
     * 屏显类型
     */
    DISPLAY_DEFAULT(0),
    DISPLAY_18888_1(1),
    DISPLAY_18888_2(2),
    ;

    public final int code;

    ScreenType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static ScreenType createByByte(int intValue) {
        if (intValue == 1) {
            return DISPLAY_18888_1;
        } else if (intValue == 2) {
            return DISPLAY_18888_2;
        } else {
            return DISPLAY_DEFAULT;
        }
    }
}
