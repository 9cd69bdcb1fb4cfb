package com.dravanex.qnble.constant;

/**
 * Length unit byte the height and Medisans scales send and are sent (bit flags as in the scale's supported-unit list).
 */
public enum LengthEnum {
    UNIT_CM(0x01),
    UNIT_FT_IN(0x02),
    UNIT_IN(0x04),
    UNIT_FT(0x08);

    private final int code;

    LengthEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** The unit for a byte from the scale, or null for an unknown one. */
    public static LengthEnum createByByte(byte value) {
        // The byte is compared unsigned and whole, so a byte with several unit bits set, such as
        // 0x03, returns null.
        for (LengthEnum unit : values()) {
            if (unit.code == (value & 0xFF)) {
                return unit;
            }
        }
        return null;
    }
}
