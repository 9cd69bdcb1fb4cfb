/*
 * Nutrition scale unit codes, each a distinct single bit, so several can be combined into one mask
 * and tested with AND.
 */
package com.dravanex.scale.constant;

/**
 * 蓝牙营养秤单位字段
 */

public interface BleFoodietUnitConst {
    //0x01:g,0x02:ml,0x04:ml(milk),0x08:floz,0x10:lb:oz
    int UNIT_G_BROADCAST = 0x01;
    int UNIT_ML_BROADCAST = 0x02;
    int UNIT_ML_MILK_BROADCAST = 0x04;
    int UNIT_FL_OZ_BROADCAST = 0x08;
    int UNIT_LB_OZ_BROADCAST = 0x10;
}
