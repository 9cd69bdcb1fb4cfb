/*
 * User categories with codes 0 to 2; createByByte maps 1 to BABY, 2 to PREGNANT, and 0 or any
 * other value, such as 3, to NORMAL.
 */
package com.dravanex.struct.slimscale.constant;

public enum SlimUserType {

    /**普通用户*/
    NORMAL(0),
    /**宝宝秤*/
    BABY(1),
    /**孕妇用户*/
    PREGNANT(2),
    ;

    public final int code;

    SlimUserType(int code) {
        this.code = code;
    }

    public static SlimUserType createByByte(int b) {
        switch (b) {
            case 1:
                return BABY;
            case 2:
                return PREGNANT;
            case 0:
            default:
                return NORMAL;
        }
    }

    public int getCode() {
        return code;
    }
}
