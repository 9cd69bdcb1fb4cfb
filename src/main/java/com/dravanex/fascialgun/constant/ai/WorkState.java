/*
 * This is the standby (0) or working (1) state, each paired with its numeric code.
 */
package com.dravanex.fascialgun.constant.ai;

public enum WorkState {

    //  0：待机；1：工作
    STANDBY(0),
    WORKING(1);

    private final int code;

    WorkState(int code) {
        this.code = code;
    }

    /**
     * Unknown bytes fall back to STANDBY, so createWorkState(7) returns STANDBY and never throws.
     */
    public static WorkState createWorkState(byte code) {
        switch (code) {
            case 0:
                return STANDBY;
            case 1:
                return WORKING;
            default:
                return STANDBY;
        }
    }

    public int getCode() {
        return code;
    }
}
