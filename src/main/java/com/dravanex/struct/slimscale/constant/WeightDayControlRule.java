/*
 * Rules for how daily weight gain is counted, automatically or by measurement, with codes 0 and 1;
 * createByByte returns INCREASE_BY_MEASURE only for 1 and INCREASE_AUTO for anything else, for
 * example 0 or 7.
 */
package com.dravanex.struct.slimscale.constant;

/**
 * @Description WeightDayControlRule
 */
public enum WeightDayControlRule {

    /** 自动增量 正常增长体重*/
    INCREASE_AUTO(0),

    /** 按测量增量 按照测量判断体重增量*/
    INCREASE_BY_MEASURE(1),

    ;

    public final int code;

    WeightDayControlRule(int code) {
        this.code = code;
    }

    public static WeightDayControlRule createByByte(int b) {
        switch (b) {
            case 1:
                return INCREASE_BY_MEASURE;
            case 0:
            default:
                return INCREASE_AUTO;
        }
    }

    public int getCode() {
        return code;
    }
}
