/*
 * Two vibration directions, coded 0 and 1.
 */
package com.dravanex.struct.waistmassager.constant;

/**
 * 震动方向
 */
public enum MotoDir {
    FORWARD(0),
    REVERSE(1),
    ;

    private final int code;

    MotoDir(int value) {
        code = value;
    }

    /**
     * Only 1 yields REVERSE; 0 and every other value, such as 5, yield FORWARD.
     */
    public static MotoDir createByByte(int value) {
        switch (value) {
            case 1:
                return REVERSE;
            default:
                return FORWARD;
        }
    }

    public int getCode() {
        return code;
    }
}
