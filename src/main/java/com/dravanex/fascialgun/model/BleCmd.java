/*
 * Pairs one GATT characteristic with the bytes meant for it. Both fields start null, and setData
 * keeps the given array itself, so later changes to that array show through getData.
 */
package com.dravanex.fascialgun.model;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * 待发送的指令
 */

public class BleCmd {
    private BluetoothGattCharacteristic characteristics;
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
