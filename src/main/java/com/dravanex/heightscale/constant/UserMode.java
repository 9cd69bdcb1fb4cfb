package com.dravanex.heightscale.constant;

/**
 * Height scale use mode; the code is the byte the scale sends and is sent (0 = leave unchanged).
 */
public enum UserMode {
    NO_CHANGE(0),
    FAMILY(1),
    BUSINESS(2),
    BAR_CODE(3);

    private final int code;

    UserMode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** The mode for a byte from the scale, or null for an unknown one. */
    public static UserMode createUserMode(byte value) {
        // The byte is sign-extended before the compare, so only 0 to 3 match. Any other byte,
        // negatives included, gives null.
        for (UserMode mode : values()) {
            if (mode.code == value) {
                return mode;
            }
        }
        return null;
    }
}
