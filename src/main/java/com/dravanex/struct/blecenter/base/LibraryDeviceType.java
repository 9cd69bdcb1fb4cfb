package com.dravanex.struct.blecenter.base;

/**
 * 支持的设备类型
 */
public enum LibraryDeviceType {
    /**
     * Enum order is kept as is; any ordinal-based storage would shift if entries are inserted.
     */
    UNKNOWN,
    NORMAL_SCALE,
    NORMAL_DOUBLE_SCALE,
    //八电极体脂秤
    NORMAL_EIGHT_SCALE,
    //27009 孕妇秤
    NORMAL_PREGNANT_SCALE_27009,
    //30003 孕妇秤
    NORMAL_PREGNANT_SCALE_30003,

    WSP_SCALE,
    SIMPLE_WSP_SCALE,
    //VA秤-通用
    VA_SCALE,
    VA_TN_SCALE,
    VA_EIGHT_SCALE,
    //VA秤-27003
    VA_SCALE_27003,
    //空中秤 qn-s3 体脂秤
    BROADCAST_QN_S3_SINGLE,
    //空中秤 qn-s3 体脂+身高
    BROADCAST_QN_S3_DOUBLE,
    //空中秤 okok
    BROADCAST_OKOK_OLD_SINGLE,
    //空中秤 qs1 身高+体脂
    BROADCAST_QS1_DOUBLE,
    //空中秤 okok
    BROADCAST_OKOK_HEALTH_SINGLE,
    //老的身高秤 cp30a
    SCALE_HEIGHT_OLD_CP30A,
    //老的身高秤 cp30b
    SCALE_HEIGHT_OLD_CP30B,
    //老的身高秤 cp30c
    SCALE_HEIGHT_OLD_CP30C,
    SCALE_HEIGHT_COMPAT,
    TAPE,
    //厨房称 带广播
    BROADCAST_SINGLE_KITCHEN,
    //厨房称 带广播 双通道
    BROADCAST_DOUBLE_KITCHEN,
    //ble普通厨房称
    BLE_KITCHEN_SCALE,
    BP_MACHINE,
    YOLANDA_BLE_OLD_IOT,
    YOLANDA_BLE_OLD_METAL,
    YOLANDA_BLE_OLD_WEIGHT,
    YOLANDA_BLE_OLD_COMMON,
    //老的身高仪
    OLD_BROADCAST_HEIGHT_METER,
    //老的身高仪S
    OLD_SINGLE_HEIGHT_METER,
    //老的身高仪D
    OLD_DOUBLE_HEIGHT_METER,
    //新的身高仪
    NEW_HEIGHT_METER,
    NECK_MASSAGER,
    ROPE,
    FASCIAL_GUN,
    SLIM_SCALE,
    WAIST_MASSAGER,
    MAJOR_SCALE,
    WRIST
}
