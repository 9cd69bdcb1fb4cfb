package com.dravanex.neckmassager.constant;

/**
 * 热敷模式
 */
public enum HeatMode {
    /**
     * 不加热
     */
    NOT_HEAT(0),
    /**
     * 加热
     */
    HEAT(1),
    /**
     * 不改变
     */
    NOT_CHANGE(0xFF);

    private final int code;

    HeatMode(int code) {
        this.code = code;
    }

    /**
     * create HeatMode according to code
     *
     * @return HeatMode
     */
    public static HeatMode createHeatMode(byte code) {
        // Unknown bytes fall back to NOT_HEAT. NOT_CHANGE matches -0x01 because a Java byte
        // holding 0xFF is signed and reads as -1.
        switch (code) {
            case 0x01:
                return HEAT;
            case -0x01:
                return NOT_CHANGE;
            default:
                return NOT_HEAT;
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
