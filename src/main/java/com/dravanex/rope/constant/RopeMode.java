package com.dravanex.rope.constant;

/**
 * 跳绳运动模式：自由跳、倒计时（秒）、倒计数（次）；code 与设备协议一致
 */
public enum RopeMode {
    /**
     * The parcel stores the ordinal, so keep this order.
     */
    FREE(0),
    COUNT_DOWN_TIME(1),
    COUNT_DOWN_NUMBER(2);

    private final int code;

    RopeMode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * The constant whose code is {@code code}, or the first one for an unknown code.
     */
    public static RopeMode valueOfCode(int code) {
        for (RopeMode value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        // An unknown code falls back to FREE, so no countdown value is kept for it.
        return values()[0];
    }
}
