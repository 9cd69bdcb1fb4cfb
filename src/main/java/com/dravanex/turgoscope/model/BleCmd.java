/*
 * Pairs a GATT characteristic with the bytes to write to it. Both start as null, and the array is
 * stored and returned as is, without copying.
 */
package com.dravanex.turgoscope.model;

import android.bluetooth.BluetoothGattCharacteristic;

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
