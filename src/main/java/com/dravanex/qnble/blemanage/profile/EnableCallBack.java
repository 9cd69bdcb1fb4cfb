package com.dravanex.qnble.blemanage.profile;

import android.bluetooth.BluetoothGatt;

/**
 * 蓝牙开关打开时，交给外部处理还留着的gatt连接
 */
public interface EnableCallBack {
    /**
     * gatt is the connection still held when Bluetooth was switched on.
     */
    void onBleEnable(BluetoothGatt gatt);
}
