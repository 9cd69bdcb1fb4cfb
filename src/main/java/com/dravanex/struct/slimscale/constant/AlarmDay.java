package com.dravanex.struct.slimscale.constant;

/**
 * Alarm weekday; the code is its bit in the alarm-days byte (bit 0 Sunday to bit 6 Saturday).
 * NO_CHANGE uses bit 7, which the scale's days never set.
 */
public enum AlarmDay {

    /**
     * Codes can be ORed together: Monday and Friday give 0x22.
     */
    SUNDAY(1),
    MONDAY(1 << 1),
    TUESDAY(1 << 2),
    WEDNESDAY(1 << 3),
    THURSDAY(1 << 4),
    FRIDAY(1 << 5),
    SATURDAY(1 << 6),
    NO_CHANGE(1 << 7);

    public final int code;

    AlarmDay(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
