/*
 * Names the body-composition algorithms under two numberings: code, and scaleCode for the scale.
 * scaleCode is code plus 10 for every constant except EIGHT_ELECTRODES, which uses 7 for both. For
 * example, WEIGHT_RECKON_V1 has 8 and 18.
 */
package com.dravanex.struct.sellelor.constant;

/**
 * va算法
 */
public enum VaAlgorithm {

    /**
     * 体重算法，code = 6
     */
    WEIGHT_ALGORITHM(6, 16, "体重算法"),
    /**
     * 直流V1 算法，code = 3
     */
    SINGLE_FREQUENCY_V1(3, 13, "直流V1 算法2"),
    /**
     * 交流V1 算法，code = 1
     */
    DOUBLE_FREQUENCY_V1(1, 11, "交流V1 算法3"),
    /**
     * 交流V2 算法，code = 2
     */
    DOUBLE_FREQUENCY_V2(2, 12, "交流V2 算法4"),
    /**
     * 直流V2 算法，code = 4
     */
    SINGLE_FREQUENCY_V2(4, 14, "直流V2 算法5"),
    /**
     * 直流V3 算法，code = 5
     */
    SINGLE_FREQUENCY_V3(5, 15, "直流V3 算法6"),
    /**
     * 八电极算法，code = 7
     */
    EIGHT_ELECTRODES(7, 7, "八电极算法 算法7"),
    /**
     * 体重推算 v1，code = 8
     */
    WEIGHT_RECKON_V1(8, 18, "体重推算V1 算法8"),
    /**
     * 体重推算 v2， code = 9
     */
    WEIGHT_RECKON_V2(9, 19, "体重推算V2 算法1"),
    ;

    /**
     * 算法编码
     */
    public final int code;
    /**
     * 给秤用的算法模式
     */
    public final int scaleCode;
    /**
     * 算法描述
     */
    public final String desc;

    VaAlgorithm(int code, int scaleCode, String desc) {
        this.code = code;
        this.scaleCode = scaleCode;
        this.desc = desc;
    }

    /**
     * Uses a third numbering that is not code. Input 1 gives WEIGHT_ALGORITHM (code 6), 2 gives
     * SINGLE_FREQUENCY_V1 (code 3), and so on up to 6, which gives SINGLE_FREQUENCY_V3. Any other
     * input falls back to SINGLE_FREQUENCY_V2. EIGHT_ELECTRODES and both WEIGHT_RECKON constants
     * are never returned.
     */
    public static VaAlgorithm createByInt(int algorithm) {
        switch (algorithm) {
            case 1:
                return WEIGHT_ALGORITHM;
            case 2:
                return SINGLE_FREQUENCY_V1;
            case 3:
                return DOUBLE_FREQUENCY_V1;
            case 4:
                return DOUBLE_FREQUENCY_V2;
            case 5:
                return SINGLE_FREQUENCY_V2;
            case 6:
                return SINGLE_FREQUENCY_V3;
            default:
                return SINGLE_FREQUENCY_V2;
        }
    }

    public String getDesc() {
        return desc;
    }

    /**
     * True selects scaleCode and false selects code; for example, DOUBLE_FREQUENCY_V2 yields 12 or
     * 2.
     */
    public int getScaleCode(boolean useScaleMethod) {
        return useScaleMethod ? scaleCode : code;
    }
}
