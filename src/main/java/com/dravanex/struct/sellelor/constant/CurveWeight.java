/*
 * Chooses which weight feeds the curve sent with sendRecentMeasureData: the latest reading or the
 * period's minimum.
 */
package com.dravanex.struct.sellelor.constant;

public enum CurveWeight {
    /**
     * 最新一次得到的体重
     */
    LAST(0),
    /**
     * 定时周期上报内的最小体重
     */
    MIN(1);

    public final int code;

    CurveWeight(int code) {
        this.code = code;
    }


    /**
     * Only 1 maps to MIN; every other value, including 0 and negatives, yields LAST.
     */
    public static CurveWeight createByByte(int code) {
        if (code == 1) {
            return CurveWeight.MIN;
        }
        return CurveWeight.LAST;
    }

    public int getCode() {
        return code;
    }

}
