package com.dravanex.qnble.constant;

/**
 * 秤上显示的重量单位, 协议值与蓝牙中心 WeightUnit 的 bleCode 相同: 0x01 kg, 0x02 lb, 0x04 斤, 0x08 st:lb, 0x10 st
 */
public enum WeightUnitEnum {
    UNIT_KG(0x01),
    UNIT_LB(0x02),
    UNIT_JIN(0x04),
    UNIT_ST_LB(0x08),
    UNIT_ST(0x10);

    public final int code;

    WeightUnitEnum(int code) {
        this.code = code;
    }

    /**
     * 不认识的值按 kg
     */
    public static WeightUnitEnum createByByte(int value) {
        for (WeightUnitEnum unit : values()) {
            if (unit.code == (value & 0xFF)) return unit;
        }
        return UNIT_KG;
    }
}
