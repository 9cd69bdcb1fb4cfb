/*
 * Integer codes that identify scale models and protocol families, grouped into broadcast, BLE,
 * height-measuring and older protocol types. Every constant is implicitly public static final, and
 * all values are distinct, so one code maps to exactly one type.
 */
package com.dravanex.scale.constant;

public interface ScaleType {


    /**
     * -1 is the only negative value here, so it cannot coincide with any model code below.
     */
    int SCALE_ERROR_COMPANY = -1;//用于表示异常的设备生产厂商

    /*
     * 广播称
     * */
    int SCALE_BROADCAST_SINGLE = 120;//单面广播称
    int SCALE_BROADCAST_DOUBLE = 121;//双面广播称
    int SCALE_BROADCAST_SINGLE_OKOK = 122;//okok 单面广播称
    int SCALE_BROADCAST_SINGLE_FOODIET = 123;
    int SCALE_BROADCAST_DOUBLE_QS1 = 124;
    int SCALE_BROADCAST_DOUBLE_FOODIET = 125;
    int SCALE_BROADCAST_ISENSE = 146;

    int SCALE_BLE_DEFAULT = 100;
    int SCALE_BLE_FOODIET = 101;

    int SCALE_BLE_VA = 128;

    int SCALE_BLE_DOUBLE = 130;
    int SCALE_BLE_DOUBLE_WSP = 131;
    int SCALE_BLE_NEW_DOUBLE_WSP = 132;
    int SCALE_BLE_NEW_DOUBLE_WSP_BATHROOM = 133;
    int SCALE_BLE_VA_EIGHT = 134;
    int SCALE_BLE_VA_EIGHT_KALMAN = 152;//EIGHT kalman filter algorithm
    int SCALE_BLE_VA_TN = 129;

    int FAC_SCALE_BLE_VA_EIGHT = 147; //EIGHT electrodes VA algorithm

    int SCALE_BLE_PREGNANT_27009 = 135;//孕妇秤-27009
    int SCALE_BLE_VA_27003 = 143;  //27003
    int SCALE_BLE_PREGNANT_30003 = 142;  //30003

    int SCALE_HEIGHT_COMPAT = 144;

    int SCALE_HEIGHT_COMPAT_CP30B = 148;

    int SCALE_HEIGHT_COMPAT_CP30G = 150;

    int SCALE_HEIGHT_COMPAT_CP30H = 151;

    int SCALE_HEIGHT_COMPAT_CP30T =149;

    /**
     * 1 and 2 are the only codes below 100; every other code lies between 100 and 152.
     */
    int YOLANDA_BLE_OLD_IOT = 1;
    int YOLANDA_BLE_OLD_METAL = 2;

    int YOLANDA_BLE_OLD_WEIGHT = 140;
    int YOLANDA_BLE_OLD_COMMON = 141;


    int SCALE_BLE_MEDISANS = 136;
    int SCALE_BLE_EIGHT_ELECTRODES = 127;
    int SCALE_HEIGHT_CP30A = 137;
    int SCALE_HEIGHT_CP30B = 138;
    int SCALE_HEIGHT_CP30C = 139;


}
