/*
 * Five work modes coded 0 to 4: three presets, CUSTOM and TEMP_CUSTOM.
 */
package com.dravanex.struct.waistmassager.constant;

public enum WorkMode {

    COMFORT(0),
    REST(1),
    ROUSE(2),
    CUSTOM(3),
    TEMP_CUSTOM(4),;

    private final int code;

    WorkMode(int value) {
        code = value;
    }

    /**
     * Values 1 to 4 map to REST through TEMP_CUSTOM; 0 and anything else, such as 7 or -1, give
     * COMFORT.
     */
    public static WorkMode createByByte(int value) {
        switch (value) {
            case 1:
                return REST;
            case 2:
                return ROUSE;
            case 3:
                return CUSTOM;
            case 4:
                return TEMP_CUSTOM;
            default:
                return COMFORT;
        }
    }

    public int getCode() {
        return code;
    }
}
