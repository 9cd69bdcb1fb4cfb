/*
 * Extends the food callbacks with BLE events: standby status, bytes to forward over Bluetooth,
 * peel-start state, and results of micro-measure and sleep-time changes.
 */
package com.dravanex.scale.decoder;

public interface FoodMeasureBleCallback extends FoodMeasureCallback {
    /**
     * 是否到达称重状态
     */
    void setStandby(int status);

    /**
     * 蓝牙数据转发
     */
    void writBleData(byte[] data);


    /**
     * 是否到达 开始扒皮状态
     */
    void onFetchIsStartPeel(boolean isStartPeel);

    /**
     * 切换微量计量 结果返回
     */
    void onSwitchMicroMeasureModeResult(boolean success);

    /**
     * 设置称自动休眠时间
     */
    void onSetScaleOvertimeResult(boolean success);

}
