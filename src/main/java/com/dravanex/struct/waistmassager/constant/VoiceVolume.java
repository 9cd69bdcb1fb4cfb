/*
 * Voice volume levels MUTE to FOUR, coded 0 to 4, plus NO_CHANGE with code 0xff.
 */
package com.dravanex.struct.waistmassager.constant;

public enum VoiceVolume {
    NO_CHANGE(0xff),
    MUTE(0),
    ONE(1),
    TWO(2),
    THREE(3),
    FOUR(4),;

    private final int code;

    VoiceVolume(int value) {
        code = value;
    }

    /**
     * default shares the 0 branch, so 0xff and other unmatched values return MUTE. This method
     * therefore never yields NO_CHANGE; a caller can only pick that constant directly.
     */
    public static VoiceVolume createByInt(int value) {
        switch (value) {
            case 1:
                return ONE;
            case 2:
                return TWO;
            case 3:
                return THREE;
            case 4:
                return FOUR;
            default:
            case 0:
                return MUTE;
        }
    }

    public int getCode() {
        return code;
    }
}
