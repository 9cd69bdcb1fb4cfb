/*
 * Voice on/off states plus NO_CHANGE with code 0xff.
 */
package com.dravanex.struct.waistmassager.constant;

public enum VoiceStatus {

    CLOSE(0),
    OPEN(1),
    NO_CHANGE(0xff),;
    private final int code;

    VoiceStatus(int value) {
        code = value;
    }

    /**
     * default shares the 0xff branch, so unknown values such as 2 become NO_CHANGE, while 0 gives
     * CLOSE and 1 gives OPEN.
     */
    public static VoiceStatus createByByte(int value) {
        switch (value) {
            default:
            case 0xff:
                return NO_CHANGE;
            case 0:
                return CLOSE;
            case 1:
                return OPEN;
        }
    }

    public int getCode() {
        return code;
    }
}
