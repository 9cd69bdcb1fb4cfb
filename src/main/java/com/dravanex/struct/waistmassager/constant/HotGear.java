/*
 * Heating gears, with code 0 meaning no heat and 1 to 3 the heat levels.
 */
package com.dravanex.struct.waistmassager.constant;

public enum HotGear {
    NOT_HEAT(0),
    LEVEL_ONE(1),
    LEVEL_TWO(2),
    LEVEL_THREE(3),;

    private final int code;

    HotGear(int value) {
        code = value;
    }

    /**
     * Any value other than 1, 2 or 3 gives NOT_HEAT, so both 0 and 9 give NOT_HEAT.
     */
    public static HotGear createByByte(int value) {
        switch (value) {
            case 1:
                return LEVEL_ONE;
            case 2:
                return LEVEL_TWO;
            case 3:
                return LEVEL_THREE;
            default:
                return NOT_HEAT;
        }
    }

    public int getCode() {
        return code;
    }
}
