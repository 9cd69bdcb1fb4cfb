/*
 * Display on/off states, including the new-mode variants, with codes 0 to 3.
 */
package com.dravanex.struct.blecenter.constant;

/**
 * <h1>屏显状态值</h1>
 */
public enum ScreenState {
    OPEN(0),
    CLOSE(1),
    NEW_MODE_OPEN(2),
    NEW_MODE_CLOSE(3),
    ;

    public final int code;

    ScreenState(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Codes 1 to 3 decode to their own states; 0 and any other value, such as 7, give OPEN.
     */
    public static ScreenState createByByte(int intValue) {
        if (intValue == 1) {
            return CLOSE;
        } else if (intValue == 2){
            return ScreenState.NEW_MODE_OPEN;
        }else if (intValue == 3){
            return ScreenState.NEW_MODE_CLOSE;
        }else {
            return OPEN;
        }
    }
}
