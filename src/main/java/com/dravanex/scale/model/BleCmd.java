/*
 * Holds a Bluetooth GATT characteristic together with a byte array; both are set and read only
 * through plain accessors that store the given references without checks.
 */
package com.dravanex.scale.model;

import android.bluetooth.BluetoothGattCharacteristic;

public class BleCmd {
    private BluetoothGattCharacteristic characteristics;
    private byte[] data;


    public BluetoothGattCharacteristic getCharacteristics() {
        return characteristics;
    }


    public void setCharacteristics(BluetoothGattCharacteristic characteristics) {
        this.characteristics = characteristics;
    }


    public byte[] getData() {
        return data;
    }


    public void setData(byte[] data) {
        this.data = data;
    }
}
