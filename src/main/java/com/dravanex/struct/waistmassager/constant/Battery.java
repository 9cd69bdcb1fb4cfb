/*
 * Maps an integer battery reading to one of four levels whose codes run 0 through 3.
 */
package com.dravanex.struct.waistmassager.constant;

public enum Battery {
    LEVEL_0(0),
    LEVEL_1(1),
    LEVEL_2(2),
    LEVEL_3(3);

    private final int code;

    Battery(int value) {
        code = value;
    }

    /**
     * Values 1 to 3 map directly; 0, negatives and anything above 3 fall to LEVEL_0, so 7 gives
     * LEVEL_0.
     */
    public static Battery createByByte(int value) {
        switch (value) {
            case 1:
                return LEVEL_1;
            case 2:
                return LEVEL_2;
            case 3:
                return LEVEL_3;
            default:
                return LEVEL_0;
        }
    }

    public int getCode() {
        return code;
    }
}
