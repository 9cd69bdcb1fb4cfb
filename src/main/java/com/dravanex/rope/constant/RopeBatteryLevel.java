package com.dravanex.rope.constant;

/**
 * 跳绳电量等级，0 最低
 */
public enum RopeBatteryLevel {
    /**
     * Codes equal ordinals, and the parcel stores the ordinal.
     */
    LEVEL0(0),
    LEVEL1(1),
    LEVEL2(2),
    LEVEL3(3),
    LEVEL4(4);

    private final int code;

    RopeBatteryLevel(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * The constant whose code is {@code code}, or the first one for an unknown code.
     */
    public static RopeBatteryLevel valueOfCode(int code) {
        for (RopeBatteryLevel value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        // An unknown code falls back to LEVEL0, so a bad byte reads as the lowest level.
        return values()[0];
    }
}
