package com.dravanex.qnble.scanner;

/**
 * 手机蓝牙设备扫描结果回调
 */

public interface ScanCallback {
    /**
     * 异常状态 手机不支持蓝牙
     */
    int FAIL_BLE_NOT_SUPPORT = 0x0002;
    /**
     * 异常状态 蓝牙未打开
     */
    int FAIL_BLE_IS_OFF = 0x0001;
    /**
     * 异常状态 扫描内部错误
     */
    int FAIL_BLE_INTERNAL_ERROR = 0x0003;
    /**
     * 异常状态 无手机蓝牙
     */
    int FAIL_BLE_NO_BLUETOOTH = 0x0004;
    /**
     * 异常状态 无定位权限
     */
    int FAIL_BLE_NO_LOCATION = 0x0005;
    /**
     * 异常状态 未扫描到任何设备
     */
    int FAIL_BLE_NONE_DEVICE = 0x0006;
    /**
     * 异常状态 定位手机没有开启
     */
    int FAIL_BLE_LOCATION_NOT_OPEN = 0x0007;

    /**
     * 扫描结果
     *
     * @param scanResult 扫描到设备
     */
    void onScan(ScanResult scanResult);

    /**
     * 扫描异常情况
     *
     * @param errorCode 错误编号
     */
    void onFail(int errorCode);
}
