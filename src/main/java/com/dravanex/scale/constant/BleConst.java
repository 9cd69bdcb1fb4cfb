/*
 * Shared Bluetooth LE constants for scale devices: device name strings, GATT service and
 * characteristic UUIDs, internal model codes, algorithm version numbers, unit codes and broadcast
 * voice languages. As interface fields they are all implicitly public static final, so any class
 * can read them or implement the interface to use them unqualified. Weight and length unit codes
 * share values (kg and cm are both 0x01, lb and ft'in both 0x02), so a unit byte only has meaning
 * once the caller knows which family it belongs to.
 */
package com.dravanex.scale.constant;

import java.util.UUID;

/**
 * 蓝牙通用常量
 */

public interface BleConst {

    /**
     * Names are exact strings; QN-Scale1 begins with QN-Scale, so a prefix test on the first name
     * also matches the second.
     */
    String DEFAULT_BLE_SCALE_NAME = "QN-Scale";

    String DEFAULT_BLE_SCALE_NAME_1 = "QN-Scale1";

    String DEFAULT_BROADCAST_SCALE_NAME = "QN-S3";

    String DEFAULT_BROADCAST_SCALE_NAME_QS1 = "QS1";

    String DEFAULT_BLE_WRIST_NAME = "QN-Band";

    String DEFAULT_BLE_FOODIET_SCALE_NAME = "QN-KS";

    /**
     * Each 0000xxxx-0000-1000-8000-00805f9b34fb value is a 16-bit short UUID expanded onto the
     * Bluetooth base UUID; here ffe0 is the service and ffe1 and ffe3 are its read and write
     * characteristics.
     */
    UUID UUID_IBT_SERVICES = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    UUID UUID_IBT_READ = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    UUID UUID_IBT_WRITE = UUID.fromString("0000ffe3-0000-1000-8000-00805f9b34fb");

    /**
     * A second service, fff0, with its own read (fff1) and write (fff2) characteristics.
     */
    UUID UUID_IBT_SERVICES_1 = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    UUID UUID_IBT_READ_1 = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    UUID UUID_IBT_WRITE_1 = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");

    UUID UUID_VA_FFF3 = UUID.fromString("0000fff3-0000-1000-8000-00805f9b34fb");
    UUID UUID_VA_FFF4 = UUID.fromString("0000fff4-0000-1000-8000-00805f9b34fb");

    /**
     * Standard Battery Service (0x180F) and its Battery Level characteristic (0x2A19), which per
     * the Bluetooth specification holds one byte, a percentage from 0 to 100.
     */
    UUID UUID_BATTERY_INFO_SERVICE = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb");
    UUID UUID_BATTERY_INFO_READER = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");

    /**
     * Standard Generic Access service (0x1800) and its Device Name characteristic (0x2A00).
     */
    UUID UUID_IBT_NAME_SERVICES = UUID.fromString("00001800-0000-1000-8000-00805f9b34fb");
    UUID UUID_IBT_NAME_READ = UUID.fromString("00002a00-0000-1000-8000-00805f9b34fb");

    UUID UUID_IBT_BLE_WRITER = UUID.fromString("0000ffe4-0000-1000-8000-00805f9b34fb");
    UUID UUID_IBT_BLE_READER = UUID.fromString("0000ffe2-0000-1000-8000-00805f9b34fb");
    UUID UUID_IBT_BLE_INTERNAL_MODEL = UUID.fromString("0000ffe5-0000-1000-8000-00805f9b34fb");

    UUID UUID_CALMOTION_SERVICES = UUID.fromString("0000f100-0000-1000-8000-00805f9b34fb");

    /**
     * Full 128-bit UUIDs outside the Bluetooth base; service and write differ only in the last
     * group (1912 against 2b12).
     */
    UUID UUID_OTA_SERVICES = UUID.fromString("00010203-0405-0607-0809-0a0b0c0d1912");
    UUID UUID_OTA_WRITE = UUID.fromString("00010203-0405-0607-0809-0a0b0c0d2b12");

    /**
     * 0xFEB3 lies in the 16-bit range the Bluetooth SIG assigns to member organisations.
     */
    UUID UUID_ALI_SERVICES = UUID.fromString("0000feb3-0000-1000-8000-00805f9b34fb");

    /**
     * 设备内部型号 列表
     */
    String[] SEB_INTERNAL_MODEL_LIST = new String[]{
            "03CC",
            "03CD",
            "03D0",
            "0400",
            "0407",
    };

    /********************************************算法版本相关********************************************/

    /**
     * 单频V1
     */
    int SINGLE_FREQUENCY_V1 = 2;

    /**
     * 双频V1
     */
    int DOUBLE_FREQUENCY_V1 = 3;

    /**
     * 双频V2
     */
    int DOUBLE_FREQUENCY_V2 = 4;

    /**
     * 单频V2
     */
    int SINGLE_FREQUENCY_V2 = 5;

    /**
     * 单频V3
     */
    int SINGLE_FREQUENCY_V3 = 6;

    /**
     * 八电级
     */
    int EIGHT_ELECTRODES = 7;

    /**
     * 八电级卡尔曼算法
     */
    int EIGHT_ELECTRODES_KALMAN = 13;

    /**
     * 运动版双频v2
     */
    int SPORT_DOUBLE_FREQUENCY_V2 = 10;

    /**
     * 体重算法
     */
    int WEIGHT_ALGORITHM = 1;

    /********************************************单位相关********************************************/

    /**
     * kg
     */
    byte UNIT_KG = 0x01;

    /**
     * jin
     */
    byte UNIT_JIN = 0x04;

    /**
     * cm
     */
    byte UNIT_CM = 0x01;

    /**
     * lb
     */
    byte UNIT_LB = 0x02;

    /**
     * ft'in
     */
    byte UNIT_FT_IN = 0x02;

    /**
     * in
     */
    byte UNIT_IN = 0x04;


    /**
     * st
     */
    byte UNIT_ST = 0x08;

    /**
     * only st
     */
    byte UNIT_ST_ONLY = 0x10;

    /**
     * ft
     */
    byte UNIT_FT = 0x08;

    /**
     * 单位不变
     */
    byte UNIT_NO_CHANGE = -0x1;

    /********************************************播报相关********************************************/

    /**
     * 播报语言 中文
     */
    byte BROADCAST_VOICE_ZH = 0x01;

    /**
     * 播报语言 英文
     */
    byte BROADCAST_VOICE_EN = 0x02;

    /**
     * 播报语言 阿拉伯
     */
    byte BROADCAST_VOICE_AR = 0x03;


    /********************************************设备版本相关********************************************/

    /**
     * 设备 sn read
     */
    String UUID_SN_SERVICES = "0000180a-0000-1000-8000-00805f9b34fb";
    /**
     * Unlike the fields above these are Strings: the Device Information service (0x180A) and its
     * Serial Number String characteristic (0x2A25); convert with UUID.fromString before comparing,
     * since String.equals on a UUID is always false.
     */
    String UUID_SN_READ = "00002a25-0000-1000-8000-00805f9b34fb";
}
