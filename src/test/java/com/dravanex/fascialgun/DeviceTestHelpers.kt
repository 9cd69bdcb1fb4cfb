package com.dravanex.fascialgun

import android.bluetooth.BluetoothGattCharacteristic
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import java.util.UUID

/** Shared helpers of the device tests. */
object DeviceTestHelpers {
    val ctx: Context get() = RuntimeEnvironment.getApplication()

    /** A callback of type T that records each call as (method name, arguments). */
    inline fun <reified T> recorder(calls: MutableList<Pair<String, List<Any?>>>): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, a ->
            calls += m.name to (a?.toList() ?: emptyList()); null
        } as T

    fun bytes(vararg v: Int) = ByteArray(v.size) { v[it].toByte() }

    fun chara(value: ByteArray) = BluetoothGattCharacteristic(UUID.randomUUID(), 0, 0).apply { setValue(value) }

    /** Collects the local broadcasts of [action] sent while [block] runs. */
    fun broadcasts(action: String, block: () -> Unit): List<Intent> {
        val got = mutableListOf<Intent>()
        val r = object : BroadcastReceiver() {
            override fun onReceive(c: Context, i: Intent) { got += i }
        }
        LocalBroadcastManager.getInstance(ctx).registerReceiver(r, IntentFilter(action))
        block()
        shadowOf(Looper.getMainLooper()).idle()
        LocalBroadcastManager.getInstance(ctx).unregisterReceiver(r)
        return got
    }
}
