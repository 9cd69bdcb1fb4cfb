package com.yolanda.qnblecheckplugin;

/**
 * Pairs each outcome with a numeric code and a message. Codes 1001–1011 describe device connection
 * and setup; codes 3001–3011 describe phone-side Bluetooth, location and permission state.
 * checkBleStatus reports codes through getCode, and only code 0 counts as success.
 */
public enum ErrorCode {

    SUCCESS(0, "成功"),

    DEVICE_NOT_CONNECTED(1001, "设备未连接"),
    DEVICE_DUPLICATE_CONNECT(1002, "设备重复连接"),
    DEVICE_CONNECT_FAIL(1003, "设备链接失败"),
    DEVICE_NOT_READY(1004, "设备未准备好"),
    DEVICE_TYPE_ERROR(1005, "设备类型错误"),

    DEVICE_SERVICE_ERROR(1006, "设备服务异常"),
    DEVICE_CHARACTERISTIC_ERROR(1007, "设备特征异常"),
    SYSTEM_CHARACTERISTIC_BROADCAST_ERROR(1008, "系统特征广播异常"),
    SYSTEM_CHARACTERISTIC_WRITH_ERROR(1009, "系统特征写入异常"),

    DEVICE_SET_UNIT_FAIL(1010, "单位设置失败"),
    DEVICE_SYNC_TIME_FAIL(1011, "同步秤端时间失败"),

    BLE_SWITCH_OFF(3001, "蓝牙开关未打开"),

    LOCATION_SWITCH_OFF(3002, "定位开关未打开"),

    NO_COARSE_LOCATION_PERMISSION(3003,
            "缺少粗略定位权限 android.permission.ACCESS_COARSE_LOCATION (Android 6~11 需要)"),

    NO_FINE_LOCATION_PERMISSION(3004,
            "缺少精确定位权限 android.permission.ACCESS_FINE_LOCATION (Android 6~11 需要)"),

    NO_BLUETOOTH_SCAN_PERMISSION(3005,
            "缺少蓝牙扫描权限 android.permission.BLUETOOTH_SCAN (Android12以上需要)"),

    NO_BLUETOOTH_CONNECT_PERMISSION(3006,
            "缺少蓝牙连接权限 android.permission.BLUETOOTH_CONNECT (Android12以上需要)"),

    NO_BLUETOOTH_ADVERTISE_PERMISSION(3007,
            "缺少允许设备被发现权限 android.permission.BLUETOOTH_ADVERTISE " +
                    "(Android12以上需要,双向广播秤交互需要此权限)"),

    DEVICE_NOT_SUPPORT_BLE(3008, "此设备不支持蓝牙"),

    UNKWON_BLE_STATUS(3009, "系统蓝牙状态未知"),

    SYSTEM_BLE_RESET(3010, "系统蓝牙重置中"),

    SYSTEM_BLE_NOT_AUTH(3011, "系统蓝牙未授权");

    /**
     * These fields are not final and have setters. A change made through setCode or setMsg alters
     * that constant for every user for the rest of the process.
     */
    private int code;
    private String msg;

    ErrorCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Tests the code value, not the constant, so changing SUCCESS's code through setCode would
     * make it report failure.
     */
    public boolean isSuccess() {
        return this.code == 0;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
