// Stand-in for the JieLi OTA SDK (jl_bt_ota), which no registry serves: only the members the app calls.
package com.jieli.jl_bt_ota.interfaces;

import android.bluetooth.BluetoothDevice;

/**
 * Link events that the OTA manager reports to the app.
 */
public interface BtEventCallback {
    void onConnection(BluetoothDevice device, int status);
}
