/*
 * Maps the massager protocol's work mode byte to enum constants and back, using codes 0 to 4.
 */
package com.dravanex.neckmassager.constant;

/**
 * 工作模式
 */
public enum WorkMode {
    /**
     * 普通
     */
    NORMAL(0),
    /**
     * 下疑模式
     */
    DOWNY(1),
    /**
     * 自定义曲线(1)
     */
    DOWNY_CUSTOM_CURVE_ONE(2),
    /**
     * 自定义曲线(2)
     */
    DOWNY_CUSTOM_CURVE_TWO(3),
    /**
     * 自定义曲线(3)
     */
    DOWNY_CUSTOM_CURVE_THREE(4);

    private final int code;

    WorkMode(int code) {
        this.code = code;
    }

    /**
     * create WorkMode
     *
     * @return WorkMode
     */
    public static WorkMode createWorkMode(byte code) {
        // Any byte other than 1 to 4, including 0 and negative values, falls to NORMAL, so 0x07
        // gives NORMAL.
        switch (code) {
            case 0x01:
                return DOWNY;
            case 0x02:
                return DOWNY_CUSTOM_CURVE_ONE;
            case 0x03:
                return DOWNY_CUSTOM_CURVE_TWO;
            case 0x04:
                return DOWNY_CUSTOM_CURVE_THREE;
            default:
                return NORMAL;
        }
    }

    /**
     * get code(protocol value)
     *
     * @return code
     */
    public int getCode() {
        // setWorkMode writes this int as its command argument.
        return code;
    }

}
