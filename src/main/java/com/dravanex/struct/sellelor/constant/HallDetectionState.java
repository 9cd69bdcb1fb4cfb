/*
 * Decodes the scale's hall-switch value into not supported, enabled without holding, or enabled
 * while holding.
 */
package com.dravanex.struct.sellelor.constant;

public enum HallDetectionState {

    NOT_SUPPORT(-1),//不支持霍尔开关功能
    NOT_HOLD_HANDLE(0),//霍尔功能开启，未抱娃
    HOLD_HANDLE(1),//霍尔功能开启，已抱娃
    ;

    public final int code;

    HallDetectionState(int code) {
        this.code = code;
    }

    /**
     * Null and any value other than 0 or 1 decode to NOT_SUPPORT, so the result is never null. For
     * example, 2 gives NOT_SUPPORT and 1 gives HOLD_HANDLE.
     */
    public static HallDetectionState createByByte(Integer code) {
        HallDetectionState hallEnableState = NOT_SUPPORT;
        if (code != null) {
            if (code == 0) {
                hallEnableState = NOT_HOLD_HANDLE;

            } else if (code == 1) {
                hallEnableState = HOLD_HANDLE;
            }
        }
        return hallEnableState;
    }

    public int getCode() {
        return code;
    }


}
