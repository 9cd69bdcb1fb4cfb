package com.dravanex.qnble.constant;

/**
 * Weight unit byte the height and Medisans scales send and are sent (bit flags as in the scale's supported-unit list).
 */
public enum WeightUnitEnum {
    UNIT_KG(0x01),
    UNIT_LB(0x02),
    UNIT_JIN(0x04),
    UNIT_ST_LB(0x08);

    private final int code;

    WeightUnitEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** The unit for a byte from the scale, or null for an unknown one. */
    public static WeightUnitEnum createByByte(byte value) {
        // The byte is compared unsigned and whole, so a byte with several unit bits set, such as
        // 0x03, gives null.
        for (WeightUnitEnum unit : values()) {
            if (unit.code == (value & 0xFF)) {
                return unit;
            }
        }
        return null;
    }
}
