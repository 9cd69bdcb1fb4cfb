/*
 * Massager hardware variants coded 1 and 2; no constant uses code 0.
 */
package com.dravanex.struct.waistmassager.constant;

public enum WaistType {

    NORMAL(1),
    DOUBLE_SIDE_HEAT(2),;

    private final int code;

    WaistType(int value) {
        code = value;
    }

    /**
     * Only 2 gives DOUBLE_SIDE_HEAT; 1, 0 and every other value give NORMAL.
     */
    public static WaistType createByInt(int value) {
        switch (value) {
            case 2:
                return DOUBLE_SIDE_HEAT;
            default:
            case 1:
                return NORMAL;
        }
    }

    public int getCode() {
        return code;
    }
}
