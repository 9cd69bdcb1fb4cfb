package com.dravanex.struct.blecenter.abstraction;

import android.bluetooth.le.ScanResult;

import com.dravanex.struct.blecenter.model.ScanRecord;

/**
 * 扫描监听
 */
public interface BleCenterScanListener {

    /**
     * 开始扫描通知
     */
    default void onStartScan() {
    }

    /**
     * 当扫描到设备时, 进行回调
     *
     * @param scanType   操作类型
     * @param scanRecord 为广播帧解析获得的原始 scanRecord
     * @param result     扫描结果
     */
    default void onDeviceAppear(int scanType, ScanRecord scanRecord, ScanResult result) {
    }

    /**
     * 停止扫描通知
     */
    default void onStopScan() {
    }

    /**
     * 蓝牙关闭
     */
    default void onBleSwitchOff() {
    }
}
