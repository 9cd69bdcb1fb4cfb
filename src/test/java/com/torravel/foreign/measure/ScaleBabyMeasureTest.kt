package com.torravel.foreign.measure

import android.Manifest
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dravanex.oversea.struct.OverseaBleStructHelper
import com.dravanex.qnble.scanner.ScannerSingletons
import com.dravanex.scale.wsp.ble.ScaleNewWspService
import com.dravanex.scale.model.BleScale
import com.dravanex.scale.model.BleUser
import com.dravanex.welmenix.R
import com.torravel.foreign.base.util.UnitConverter
import com.torravel.foreign.base.util.sp.SpHelper
import com.torravel.foreign.measure.view.view.ScaleBabyMeasureActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Date
import java.util.UUID

/** TF's baby weighing: the screen shows each weight the scale sends over Bluetooth (the scale library's link to a Wi-Fi scale), and an emptied scale ends it. */
@RunWith(RobolectricTestRunner::class)
class ScaleBabyMeasureTest {
    private val app = RuntimeEnvironment.getApplication()
    private val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
    private val mac = "C4:00:00:00:00:41"

    /**
     * Expands a 16-bit Bluetooth UUID onto the Bluetooth base UUID, e.g. "ffa0" ->
     * 0000ffa0-0000-1000-8000-00805f9b34fb.
     */
    private fun uuid(s: String) = UUID.fromString("0000$s-0000-1000-8000-00805f9b34fb")

    /**
     * Pumps the main looper in 20 ms steps until done() or ms run out; it never fails on timeout,
     * so callers assert afterwards. The sleep gives background threads time to work.
     */
    private fun run(ms: Long, done: () -> Boolean = { false }) {
        val end = System.currentTimeMillis() + ms
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }

    @Test
    fun theScalesWeightIsShownAndAnEmptiedScaleEndsTheWeighing() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(adapter).setEnabled(true)
        ScannerSingletons.forget()
        // Kilograms, so the weight text reads "8.0kg".
        SpHelper.putInt("unit_weight", UnitConverter.UNIT_KG)
        // Counts finish broadcasts; the test expects exactly 1, so a repeated finish fails it.
        var finished = 0
        val finish = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { finished++ }
        }
        // Registered before the screen opens so no finish broadcast is missed.
        LocalBroadcastManager.getInstance(app).registerReceiver(finish, IntentFilter("broadcast_measure_finish"))
        try {
            val controller = Robolectric.buildActivity(ScaleBabyMeasureActivity::class.java, ScaleBabyMeasureActivity.createIntent(app)).setup()
            val screen = controller.get()
            // The Wi-Fi scale's link as the scale library makes it, over a GATT the test serves.
            ScaleNewWspService.start(app, BleScale().apply { mac = this@ScaleBabyMeasureTest.mac }, BleUser().apply { userId = "tf-baby-1"; height = 170; birthday = Date(0) })
            val remote = adapter.getRemoteDevice(mac)
            // The first GATT opened for this device, the one ScaleNewWspService.start made.
            val gatt = shadowOf(remote).bluetoothGatts[0]
            val service = BluetoothGattService(uuid("ffa0"), BluetoothGattService.SERVICE_TYPE_PRIMARY)
            listOf("ffa1", "ffa2", "ffa3", "ffa4").forEach {
                // 0x3A = READ 0x02 | WRITE 0x08 | NOTIFY 0x10 | INDICATE 0x20; permissions 0.
                val c = BluetoothGattCharacteristic(uuid(it), 0x3A, 0)
                // 0x2902 is the Client Characteristic Configuration descriptor, through which
                // notifications are switched on.
                c.addDescriptor(BluetoothGattDescriptor(uuid("2902"), 0))
                service.addCharacteristic(c)
                shadowOf(gatt).allowCharacteristicNotification(c)
            }
            shadowOf(gatt).addDiscoverableService(service)
            shadowOf(remote).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
            // No done condition, so it always waits the full second for discovery and notification
            // set-up.
            run(1000)
            fun weigh(units: Int) {
                val c = gatt.getService(uuid("ffa0")).getCharacteristic(uuid("ffa2"))
                // A 16-byte frame whose byte 1 equals its size; the weight goes little-endian into
                // bytes 11-12, e.g. 0xA0 -> it[11]=0xA0, it[12]=0x00. Bits above 16 are dropped.
                c.value = ByteArray(16).also { it[0] = 0xA4.toByte(); it[1] = 16; it[11] = (units and 0xFF).toByte(); it[12] = (units shr 8).toByte() }
                shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, c)
                run(300)
            }

            // A live weight of 0x00A0 x 0.05 = 8.0 kg, shown in the user's unit (kg chosen).
            weigh(0xA0)
            assertEquals("8.0kg", screen.findViewById<TextView>(R.id.weight_tv).text.toString())
            // The scale emptied: the screen closes 3 s later and tells that the measurement ended.
            weigh(0)
            // The close is delayed, so right after the empty reading the screen is still open.
            assertEquals(false, screen.isFinishing)
            // Waits up to 10 s and stops as soon as the screen is finishing.
            run(10_000) { screen.isFinishing }
            assertTrue(screen.isFinishing)
            assertEquals(1, finished)
            controller.destroy()
        } finally {
            // Runs even when an assert fails, so the receiver, scan, service and unit setting do
            // not carry into later tests.
            LocalBroadcastManager.getInstance(app).unregisterReceiver(finish)
            OverseaBleStructHelper.realStopScan()
            ScannerSingletons.forget()
            ScaleNewWspService.stop(app)
            SpHelper.remove("unit_weight")
        }
    }
}
