/*
 * Voice prompt languages coded 0 and 1.
 */
package com.dravanex.struct.waistmassager.constant;

public enum VoiceLanguage {

    CHINESE(0),
    ENGLISH(1),;

    private final int code;

    VoiceLanguage(int value) {
        code = value;
    }

    /**
     * Only 1 gives ENGLISH; every other value, including 0 and 2, gives CHINESE.
     */
    public static VoiceLanguage createByInt(int value) {
        if (value == 1) {
            return ENGLISH;
        }
        return CHINESE;
    }

    public int getCode() {
        return code;
    }
}
