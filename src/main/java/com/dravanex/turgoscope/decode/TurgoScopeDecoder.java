/*
 * Sets the contract for a blood-pressure protocol parser. The caller supplies the config, feeds
 * each received characteristic value into decode together with the previously reported device, and
 * triggers the acknowledgements and commands for measurements, stored records and wifi setup.
 */
package com.dravanex.turgoscope.decode;

import com.dravanex.turgoscope.model.TurgoScopeConfig;
import com.dravanex.turgoscope.model.TurgoScopeDevice;
import com.dravanex.turgoscope.model.TurgoScopeWifiInfo;

import java.util.UUID;

/**
 * <p>
 * 描述：血压解析器
 * <p>
 *
 */

public interface TurgoScopeDecoder {
    /**
     * 设置血压基本参数配置信息方便后期对返回数据进行转换
     */
    void setTurgoScopeConfig(TurgoScopeConfig config);

    /**
     * 接收数据回调
     * @param uuid 特征的uuid
     * @param recvData 接收到的原始数据
     * @param oldDevice 上一次返回的Device
     */
    void decode(UUID uuid, byte[] recvData, TurgoScopeDevice oldDevice);

    /**
     * Acknowledges a measurement result the device sent.
     */
    void replyReceiveMeasureData();

    /*** 存储数据回复*/
    void replyReceiveStorageData(boolean isStorageDataSave);

    /**
     * Asks the device to begin sending the records it has stored.
     */
    void startReadStorageData();

    /*** 开启wifi 扫描*/
    void startScanWifi();

    /**
     * Acknowledges that the device's wifi scan has finished.
     */
    void replyFinishWifiScan();

    /**
     * Confirms how many network names have been received.
     */
    void replyReceiveSsid(int ssidCount);

    /**
     * Returns whether the wifi details could be sent.
     */
    boolean sendWifiInfo(TurgoScopeWifiInfo turgoScopeWifiInfo);
}
