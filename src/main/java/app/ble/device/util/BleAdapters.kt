@file:JvmName("BleAdapters")

package app.ble.device.util

import android.bluetooth.BluetoothAdapter
import android.content.Context
import com.dravanex.qnble.utils.BleUtils

/** The phone's Bluetooth adapter (through BluetoothManager), or null without Bluetooth. */
fun getBleAdapter(context: Context): BluetoothAdapter? = BleUtils.getBluetoothAdapter(context)
