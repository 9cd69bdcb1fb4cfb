package com.dravanex.scale.model.vaconfig;

/**
 * Buzzer setting sent to the VA scale: leave as it is, off or on (codes as in the sellelor
 * BuzzerConfig).
 */
public enum Buzzer {
    /**
     * No constant uses code 1. getCode gives the value as it stands.
     */
    NO_SET(0),
    CLOSE(2),
    OPEN(3);

    private final int code;

    Buzzer(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
