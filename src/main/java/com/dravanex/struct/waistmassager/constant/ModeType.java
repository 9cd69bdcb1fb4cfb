package com.dravanex.struct.waistmassager.constant;

/**
 * Type of a custom mode, packed from bit 6 of the custom-mode byte 3 (see CustomMode).
 */
public enum ModeType {

    USER_DEFINE(1);

    private final int code;

    ModeType(int value) {
        code = value;
    }

    public int getCode() {
        return code;
    }
}
