/*
 * Maps the target standard to a code, ASIA as 0 and EUROPE_AND_AMERICA as 1.
 */
package com.dravanex.struct.majorscale.constant;

public enum TargetStand {
    ASIA(0),
    EUROPE_AND_AMERICA(1);

    public final int code;

    private TargetStand(int code) {
        this.code = code;
    }

    /**
     * Only an input of exactly 1 gives EUROPE_AND_AMERICA. Every other value, including 0, 2 and
     * -1, gives ASIA.
     */
    public static TargetStand createByByte(int data) {
        return data == 1 ? EUROPE_AND_AMERICA : ASIA;
    }

    public int getCode() {
        return this.code;
    }
}
