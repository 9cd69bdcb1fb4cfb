/*
 * Lets the decoder hand outgoing command bytes and parsed device replies to its owner. Commands
 * leave through onWriteBleData, and each reply type maps to one method.
 */
package com.dravanex.neckmassager.decode;

import com.dravanex.neckmassager.model.NeckMassagerStatus;

/**
 * 颈部按摩仪解码后数据回调接口
 */
public interface NeckMassagerDecoderCallback {
    /**
     * 设备准备就绪,这时候可以发送数据给设备
     */
    void onNoticeDeviceReady();


    /**
     * Receives a finished command frame that the implementer must write to the device.
     */
    void onWriteBleData(byte[] data);

    /**
     * 获取到颈部按摩仪状态
     */
    void onGetNeckMassagerStatus(NeckMassagerStatus neckMassagerStatus);

    /**
     * 设置工作模式结果
     */
    void onGetSetWorkModeResult(boolean result);

    /**
     * 设置工作状态结果
     */
    void onGetSetWorkStateResult(boolean result);

    /**
     * 设置热敷模式结果
     */
    void onGetSetHeatModeResult(boolean result);

    /**
     * 设置档位模式结果
     */
    void onGetSetGearModeResult(boolean result);

    /**
     * 设置工作时长结果
     */
    void onGetSetWorkingTimeResult(boolean result);

    /**
     * 申请恢复出厂设置结果
     */
    void onApplyResetResult(boolean result);
}
