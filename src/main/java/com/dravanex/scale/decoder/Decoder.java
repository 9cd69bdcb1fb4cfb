package com.dravanex.scale.decoder;

import com.dravanex.qnble.scanner.ScanResult;

import java.util.UUID;

/**
 * 描述: 秤数据解码器
 */
public interface Decoder {


    /**
     * @param characteristicUUID 特征值 UUID
     * @param data               收到的数据
     */
    void decodeData(UUID characteristicUUID, byte[] data);

    /**
     * 释放解码器
     */
    void doOnDestroy();

    /**
     * 解析广播数据
     *
     * @param scanResult 蓝牙设备信息
     */
    default void decodeBroadcastData(ScanResult scanResult) {

    }
}
