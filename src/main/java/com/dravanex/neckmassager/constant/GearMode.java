package com.dravanex.neckmassager.constant;

/**
 * 档位模式
 */
public enum GearMode {
    /**
     * 慢速
     */
    SLOW(0),
    /**
     * 快速
     */
    FAST(1);

    private final int code;

    GearMode(int code) {
        this.code = code;
    }

    /**
     * create GearMode according to code
     *
     * @return GearMode
     */
    public static GearMode createGearMode(byte code) {
        // Any byte other than 0x01 maps to SLOW, so unknown or future codes read as slow rather
        // than failing.
        switch (code) {
            case 0x01:
                return FAST;
            default:
                return SLOW;
        }
    }

    /**
     * get code(protocol value)
     *
     * @return code
     */
    public int getCode() {
        return code;
    }

}
