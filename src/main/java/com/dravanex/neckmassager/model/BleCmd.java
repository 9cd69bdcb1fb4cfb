/*
 * Pairs a Bluetooth GATT characteristic with the bytes meant for it, so that one queued command
 * carries both its target and its data.
 */
package com.dravanex.neckmassager.model;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * 准备发送执行的命令对象
 */
public class BleCmd {
    /**
     * 任务特征值
     */
    private BluetoothGattCharacteristic characteristics;
    /**
     * 任务执行的数据
     */
    private byte[] data;

    public BluetoothGattCharacteristic getCharacteristics() {
        return characteristics;
    }

    public byte[] getData() {
        return data;
    }

    public void setCharacteristics(BluetoothGattCharacteristic characteristics) {
        this.characteristics = characteristics;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
