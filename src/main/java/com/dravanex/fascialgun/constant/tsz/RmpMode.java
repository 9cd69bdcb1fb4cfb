/*
 * This is the rmp mode, waveform (0) or fixed frequency (1), paired with its code.
 */
package com.dravanex.fascialgun.constant.tsz;

public enum RmpMode {

    //0：波形，1定频
    WAVEFORM(0),
    CONSTANT(1);

    private final int code;

    RmpMode(int code) {
        this.code = code;
    }

    /**
     * Any byte other than 0 or 1 gives WAVEFORM.
     */
    public static RmpMode createRmpMode(byte code) {
        switch (code) {
            case 0:
                return WAVEFORM;
            case 1:
                return CONSTANT;
            default:
                return WAVEFORM;
        }
    }

    public int getCode() {
        return code;
    }
}
