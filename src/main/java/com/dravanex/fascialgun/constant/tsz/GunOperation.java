/*
 * These are short key presses on the gun (power, continue and back) with codes 1 to 3; code 0 is a
 * placeholder and has no constant.
 */
package com.dravanex.fascialgun.constant.tsz;

public enum GunOperation {

    //0：占位 1：短按一下power键 2：短按一下continue键  3：短按一下back键
    PRESS_POWER(1),
    PRESS_CONTINUE(2),
    PRESS_BACK(3);

    private final int code;

    GunOperation(int code) {
        this.code = code;
    }

    /**
     * Any byte outside 1 to 3, including 0, maps to PRESS_POWER, so an unknown code reads as a
     * power press.
     */
    public static GunOperation createGunOperation(byte code) {
        switch (code) {
            case 1:
                return PRESS_POWER;
            case 2:
                return PRESS_CONTINUE;
            case 3:
                return PRESS_BACK;
            default:
                return PRESS_POWER;
        }
    }

    public int getCode() {
        return code;
    }
}
