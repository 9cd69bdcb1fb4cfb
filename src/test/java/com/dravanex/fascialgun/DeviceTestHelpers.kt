/*
 * Helpers that stand in for a BLE device under Robolectric. link drives a manager's connect call
 * and then plays the remote side through the shadowed GATT. writtenAfterALinkDrop uses link twice
 * around a dropped connection. recorder and broadcasts capture callbacks and local broadcasts, and
 * all of them share the one Robolectric application context.
 */
package com.dravanex.fascialgun

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.UUID

/** Shared helpers of the device tests. */
object DeviceTestHelpers {
    val ctx: Context get() = RuntimeEnvironment.getApplication()

    /** A callback of type T that records each call as (method name, arguments). */
    inline fun <reified T> recorder(calls: MutableList<Pair<String, List<Any?>>>): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, a ->
            calls += m.name to (a?.toList() ?: emptyList()); null
        } as T

    /**
     * Each Int keeps only its low 8 bits, so 0xB8 becomes the byte -72 and values above 0x7F can
     * be written as they read.
     */
    fun bytes(vararg v: Int) = ByteArray(v.size) { v[it].toByte() }

    fun chara(value: ByteArray) = BluetoothGattCharacteristic(UUID.randomUUID(), 0, 0).apply { setValue(value) }

    /**
     * Runs [connect] (a manager's startConnect for [mac]) and answers as the device: the new GATT
     * shows [service] with its notify and write characteristics, connects and is found ready.
     */
    fun link(mac: String, service: String, notify: String, write: String, connect: () -> Unit): BluetoothGatt {
        shadowOf(ctx as Application).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        connect()
        // last() takes the GATT made by this connect call, since after a relink the device still
        // lists the earlier one.
        val gatt = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)).bluetoothGatts.last()
        val s = BluetoothGattService(UUID.fromString(service), BluetoothGattService.SERVICE_TYPE_PRIMARY)
        val n = BluetoothGattCharacteristic(UUID.fromString(notify), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0)
        // 0x2902 is the standard Client Characteristic Configuration descriptor, the one written
        // when notifications are enabled.
        n.addDescriptor(BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), 0))
        s.addCharacteristic(n)
        s.addCharacteristic(BluetoothGattCharacteristic(UUID.fromString(write), BluetoothGattCharacteristic.PROPERTY_WRITE, 0))
        shadowOf(gatt).addDiscoverableService(s)
        shadowOf(gatt).allowCharacteristicNotification(n)
        shadowOf(gatt).gattCallback.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
        // Runs main-looper work that is queued or delayed by up to one second, so whatever follows
        // the connected state has happened before the GATT is returned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return gatt
    }

    /**
     * Links [mac] through [connect] with the service and characteristics of the 16-bit [codes],
     * drops the link while the write of [first] is still unanswered, links again and returns what
     * [next] then writes.
     */
    fun writtenAfterALinkDrop(mac: String, codes: List<String>, connect: () -> Unit, first: () -> Unit, next: () -> Unit): ByteArray? {
        // Destructuring takes the first three codes and throws if there are fewer; "fff0" becomes
        // "0000fff0-0000-1000-8000-00805f9b34fb".
        val (service, notify, write) = codes.map { "0000$it-0000-1000-8000-00805f9b34fb" }
        val dropped = link(mac, service, notify, write, connect)
        // Writes on the first link now report failure, so the write from first() does not complete
        // normally before the drop.
        shadowOf(dropped).setWriteCharacteristicResult(BluetoothGatt.GATT_FAILURE)
        first()
        shadowOf(dropped).gattCallback.onConnectionStateChange(dropped, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED)
        shadowOf(Looper.getMainLooper()).idle()
        val gatt = link(mac, service, notify, write, connect)
        next()
        // Only the new link's GATT is read, so bytes written on the dropped link are never
        // returned.
        return shadowOf(gatt).latestWrittenBytes
    }

    /** Collects the local broadcasts of [action] sent while [block] runs. */
    fun broadcasts(action: String, block: () -> Unit): List<Intent> {
        val got = mutableListOf<Intent>()
        val r = object : BroadcastReceiver() {
            override fun onReceive(c: Context, i: Intent) { got += i }
        }
        LocalBroadcastManager.getInstance(ctx).registerReceiver(r, IntentFilter(action))
        block()
        // Local broadcasts are delivered through the main looper, so it is idled before the
        // receiver is removed; removing it keeps later tests from adding to this list.
        shadowOf(Looper.getMainLooper()).idle()
        LocalBroadcastManager.getInstance(ctx).unregisterReceiver(r)
        return got
    }
}
