package com.dravanex.rope.constant;

/**
 * 跳绳运动状态
 */
public enum RopeSportState {
    /**
     * The parcel stores the ordinal, so keep this order.
     */
    NOT_START(0),
    SKIPPING(1),
    PAUSE(2),
    END(3);

    private final int code;

    RopeSportState(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * The constant whose code is {@code code}, or the first one for an unknown code.
     */
    public static RopeSportState valueOfCode(int code) {
        for (RopeSportState value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        // Unknown codes read as NOT_START.
        return values()[0];
    }
}
