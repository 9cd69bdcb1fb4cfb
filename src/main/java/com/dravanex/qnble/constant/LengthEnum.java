package com.dravanex.qnble.constant;

/**
 * 秤上显示的长度单位, 协议值与蓝牙中心 LengthUnit 的 bleCode 相同: 0x01 cm, 0x02 ft:in
 */
public enum LengthEnum {
    UNIT_CM,
    UNIT_FT_IN;

    /**
     * 不认识的值按 cm
     */
    public static LengthEnum createByByte(int value) {
        return value == 0x02 ? UNIT_FT_IN : UNIT_CM;
    }
}
