package com.dravanex.struct.slimscale.constant;

/**
 * @Description SlimScaleAlgorithm
 */
public enum SlimAlgorithm {
    /** 只需要体重*/
    WEIGHT_ALGORITHM(0x01, 0x06, 0x10),

    /** 单频内阻v1算法 特征值: 单频 l h/i */
    SINGLE_FREQUENCY_V1(0x02, 0x03, 0x0D),

    /** 双频内阻v1算法 特征值: 双频 h h/i l h/i */
    DOUBLE_FREQUENCY_V1(0x3, 0x01, 0x0B),

    /** 双频内阻v2算法 特征值: 双频 h h/i l h/i */
    DOUBLE_FREQUENCY_V2(0x4, 0x02, 0x0C),

    /** 单频阻抗V2算法 特征值: 单频 l h/i */
    SINGLE_FREQUENCY_V2(0x5, 0x04, 0x0E),

    /** 单频阻抗V3算法  特征值: 单频 l h/i */
    SINGLE_FREQUENCY_V3(0x06, 0x05, 0x0F),
    /**
     * Each constant carries a library code, a scale code and a scale code for engineering mode;
     * for example, DOUBLE_FREQUENCY_V2 is 4, 0x02 and 0x0C.
     */
    ;

    public final int code;
    public final int scaleCode;

    /** 工程模式使用的数据位不同 */
    public final int alternateScaleCode;

    SlimAlgorithm(int code, int scaleCode, int alternateScaleCode) {
        this.code = code;
        this.scaleCode = scaleCode;
        this.alternateScaleCode = alternateScaleCode;
    }

    /**
     * Maps a library code to its algorithm. Unknown values fall back to DOUBLE_FREQUENCY_V2, not
     * to WEIGHT_ALGORITHM.
     */
    public static SlimAlgorithm createByInt(int value) {
        switch (value) {
            case 0x01:
                return WEIGHT_ALGORITHM ;
            case 0x02:
                return SINGLE_FREQUENCY_V1;
            case 0x3:
                return DOUBLE_FREQUENCY_V1;
            case 0x4:
                return DOUBLE_FREQUENCY_V2;
            case 0x5:
                return SINGLE_FREQUENCY_V2;
            case 0x06:
                return SINGLE_FREQUENCY_V3;
            default:
                return DOUBLE_FREQUENCY_V2;
        }
    }


    public int getCode() {
        return code;
    }
    /**
     * Pass true to get the engineering-mode code, for example 0x10 instead of 0x06 for
     * WEIGHT_ALGORITHM.
     */
    public int getScaleCode(boolean alternate) {
        return alternate ? alternateScaleCode : scaleCode;
    }
}
