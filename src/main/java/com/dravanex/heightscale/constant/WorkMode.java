package com.dravanex.heightscale.constant;

/**
 * Height scale work mode byte: height and weight only (1) or with body fat (2), as the decoders
 * store it in BleScaleData.heightMode.
 */
public enum WorkMode {
    NORMAL(1),
    FAT(2);

    private final int code;

    WorkMode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** The mode for a byte from the scale, or null for an unknown one. */
    public static WorkMode createWorkMode(byte value) {
        // The byte is widened and compared with each code, so only 1 and 2 match.
        for (WorkMode mode : values()) {
            if (mode.code == value) {
                return mode;
            }
        }
        // Callers must handle null, which any byte other than 1 or 2 gives.
        return null;
    }
}
