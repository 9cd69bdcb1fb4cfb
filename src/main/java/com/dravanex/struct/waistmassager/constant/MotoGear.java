/*
 * Three vibration motor gears coded 0 to 2.
 */
package com.dravanex.struct.waistmassager.constant;

public enum MotoGear {
    LOW(0),
    MIDDLE(1),
    HIGH(2),
    ;

    private final int code;

    MotoGear(int value) {
        code = value;
    }

    /**
     * Values 1 and 2 select MIDDLE and HIGH; 0 and any other value, for example 3, give LOW.
     */
    public static MotoGear createByByte(int value) {
        switch (value) {
            case 1:
                return MIDDLE;
            case 2:
                return HIGH;
            default:
                return LOW;
        }
    }

    public int getCode() {
        return code;
    }
}
