package com.dravanex.scale.decoder.ble.ota;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.dravanex.scale.decoder.ble.QNDecoder;

/**
 * Decoder for firmware upgrade; the link layer must pass MTU changes and write confirmations to
 * it.
 */
public interface OTADecoder extends QNDecoder {
    /**
     * 通知OTA开始
     */
    void postCommandStart();

    /**
     * MTU变更后回调
     *
     * @param mtu MTU值
     */
    void onMtuChanged(int mtu);

    /**
     * BLE 特征值写入回调
     *
     * @param gatt GATT
     * @param characteristic 特征值
     */
    void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);
}
