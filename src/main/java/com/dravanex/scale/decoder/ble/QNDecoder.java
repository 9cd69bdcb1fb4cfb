package com.dravanex.scale.decoder.ble;

import android.bluetooth.BluetoothGatt;

import com.dravanex.common.decoder.QNBaseDecoder;

import java.util.UUID;

/**
 * QN解析类基本封装
 */
public interface QNDecoder extends QNBaseDecoder {

    /**
     * 向称重设备发送指令计算出来的脂肪和等级数据
     */
    void sendFatAndBmiLevel(UUID uuid, double fat, int fatLevel, double bmi, int bmiLevel);

    /**
     * 结束自动测量
     */
    void endAutomation();

    /**
     * MTU回调
     */
    default void notifyMtuChange(BluetoothGatt gatt, int mtu, int status) {

    }
}
