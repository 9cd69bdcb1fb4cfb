/*
 * This is the display mode, static (1) or breathing (2), paired with its code.
 */
package com.dravanex.fascialgun.constant.tsz;

public enum LcdMode {

    // 1静态模式，2呼吸模式
    STATIC(1),
    BREATHE(2);

    private final int code;

    LcdMode(int code) {
        this.code = code;
    }

    /**
     * Any byte other than 1 or 2 yields STATIC.
     */
    public static LcdMode createLcdMode(byte code) {
        switch (code) {
            case 1:
                return STATIC;
            case 2:
                return BREATHE;
            default:
                return STATIC;
        }
    }

    public int getCode() {
        return code;
    }
}
