/*
 * Maps the code that picks which weight feeds the fat curve to an enum constant and back through
 * code.
 */
package com.dravanex.struct.slimscale.constant;

public enum  CurveWeight {

    /** 脂肪曲线取最后一个体重（最常规的取值方式） */
    LAST(0),
    /** 脂肪曲线取最小的体重（锁定最小体重功能使用） */
    MIN(1);


    public final int code;

    CurveWeight(int code) {
        this.code = code;
    }

    /**
     * Only 1 gives MIN; 0 and any other value, such as 5 or -1, fall back to LAST.
     */
    public static CurveWeight createByByte(int b) {
        switch (b) {
            case 1:
                return MIN;
            case 0:
            default:
                return LAST;
        }
    }

    public int getCode() {
        return code;
    }
}
