/*
 * Broadcast nutrition scale unit codes are plain numbers 1 to 5, not bit flags; lb:oz is 0x04 here
 * but 0x10 in BleFoodietUnitConst.
 */
package com.dravanex.scale.constant;

/**
 * 蓝牙广播营养秤单位字段
 */
public interface BroadCastFoodietConst {

    //1:g,2:ml,3:oz,4:lb:oz,5:ml(milk)
    int UNIT_G_BROADCAST = 0x01;
    int UNIT_ML_BROADCAST = 0x02;
    int UNIT_OZ_BROADCAST = 0x03;
    int UNIT_LB_OZ_BROADCAST = 0x04;
    int UNIT_MILKML_BROADCAST = 0x05;
}
