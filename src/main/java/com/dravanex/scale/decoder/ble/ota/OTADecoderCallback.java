package com.dravanex.scale.decoder.ble.ota;

import com.dravanex.scale.decoder.MeasureCallback;

import java.util.UUID;

/**
 * Callbacks for a firmware upgrade; progress runs from 0 to 100 and 100 comes only after the last
 * sector is acknowledged.
 */
public interface OTADecoderCallback extends MeasureCallback {
    /**
     * 通知外部开始OTA
     */
    void onStartOTA();

    /**
     * 通知外部结束OTA
     */
    void onEndOTA();

    /**
     * OTA进行中
     */
    void onUpgradingOTA();

    /**
     * 通知外部OTA失败
     */
    void onFailOTA();

    /**
     * 通知外部写入数据以执行OTA
     *
     * @param uuid 特征值
     * @param data 指令包
     */
    void onWriteOTAData(UUID uuid, byte[] data);

    /**
     * 通知外部OTA进度
     *
     * @param percentage 百分比 [0, 100]
     */
    void onProgressOTA(int percentage);
}
