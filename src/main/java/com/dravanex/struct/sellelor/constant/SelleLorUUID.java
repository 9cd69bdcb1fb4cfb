/*
 * Holds the Bluetooth GATT service and characteristic UUIDs the scale uses. All of them are 16-bit
 * ids placed in the standard Bluetooth base UUID. FFE0 and FFF0 are alternative scale services,
 * and FFF1 to FFF4 split command, reply, weighing and calibration traffic. 180F and 2A19 are the
 * standard Battery Service and Battery Level characteristic; the standard defines Battery Level as
 * a single byte percentage.
 */
package com.dravanex.struct.sellelor.constant;

import java.util.UUID;

public enum SelleLorUUID {

    /**
     * 体脂秤 - 默认服务
     */
    VA_SCALE_SERVICE_FFE0(UUID.fromString("0000FFE0-0000-1000-8000-00805F9B34FB")),
    /**
     * 体脂秤 - 默认服务
     */
    VA_SCALE_SERVICE_FFF0(UUID.fromString("0000FFF0-0000-1000-8000-00805F9B34FB")),

    /**
     * 体脂秤 - 用于发送指令的char
     */
    VA_SCALE_CHARACTERISTIC_FFF1(UUID.fromString("0000FFF1-0000-1000-8000-00805F9B34FB")),
    /**
     * 体脂秤 - 用于接收指令回复的char
     */
    VA_SCALE_CHARACTERISTIC_FFF2(UUID.fromString("0000FFF2-0000-1000-8000-00805F9B34FB")),
    /**
     * 体脂秤 - 称重时，用于接收称重数据的char
     */
    VA_SCALE_CHARACTERISTIC_FFF3(UUID.fromString("0000FFF3-0000-1000-8000-00805F9B34FB")),
    /**
     * 体脂秤 - 重量标定时，用于接收标定数据的char
     */
    VA_SCALE_CHARACTERISTIC_FFF4(UUID.fromString("0000FFF4-0000-1000-8000-00805F9B34FB")),

    /**
     * 读取电量时，需要请求的蓝牙服务
     */
    READ_BATTERY_SERVICES_180F(UUID.fromString("0000180F-0000-1000-8000-00805F9B34FB")),
    /**
     * 读取电量时，需要用到的蓝牙服务的特征
     */
    READ_BATTERY_CHARACTERISTIC_2A19(UUID.fromString("00002A19-0000-1000-8000-00805F9B34FB")),

    ;

    public final UUID uuid;

    SelleLorUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUUID() {
        return uuid;
    }


}
