/*
 * Lists two body-composition algorithms, eight-electrode and teenager. Each has a code, a scale
 * code and an alternate scale code, and can be looked up from an int.
 */
package com.dravanex.struct.majorscale.constant;

public enum MajorAlgorithm {
    /**
     * All three numbers are the same for each constant (7,7,7 and 8,8,8), so getScaleCode
     * currently returns the same value whichever flag is passed.
     */
    EIGHT_ELECTRODES(7, 7, 7, "八电极算法 算法7"),
    TEENAGER(8, 8, 8, "青少年算法 算法8");

    public final int code;
    public final int scaleCode;
    public final int scaleCodeAlternate;
    public final String description;

    private MajorAlgorithm(int code, int scaleCode, int scaleCodeAlternate, String description) {
        this.code = code;
        this.scaleCode = scaleCode;
        this.scaleCodeAlternate = scaleCodeAlternate;
        this.description = description;
    }

    /**
     * Unknown values fall back to EIGHT_ELECTRODES. An input of 9 or 0 is therefore read as the
     * eight-electrode algorithm, not rejected.
     */
    public static MajorAlgorithm createByInt(int data) {
        switch(data) {
            case 7:
                return EIGHT_ELECTRODES;
            case 8:
                return TEENAGER;
            default:
                return EIGHT_ELECTRODES;
        }
    }

    public int getCode() {
        return this.code;
    }

    public String getDesc() {
        return this.description;
    }

    /**
     * Returns scaleCodeAlternate when the flag is true and scaleCode otherwise.
     */
    public int getScaleCode(boolean alternate) {
        return alternate ? this.scaleCodeAlternate : this.scaleCode;
    }
}
