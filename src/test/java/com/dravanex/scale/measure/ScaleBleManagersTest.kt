/*
 * Robolectric tests that start each scale manager or service as the app would, play the peripheral
 * through a shadow GATT, and check the local broadcasts or written bytes that result. @Before
 * grants the connect permission and registers one receiver that collects every result action into
 * got. Each test follows the same order. It starts the manager, which opens the GATT, then calls
 * connect() to fill that GATT with services and report a connection. It then sends a frame with
 * notify() and reads the last matching broadcast through extra(). Two helpers withhold or refuse
 * write callbacks to check that the managers' write queues recover after a link loss or refused
 * writes.
 */
package com.dravanex.scale.measure

import android.Manifest
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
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
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dravanex.heightscale.ble.HeightScaleBleService
import com.dravanex.scale.measure.ble.ScaleBleService
import com.dravanex.scale.measure.ble.ScaleFoodietManager
import com.dravanex.scale.measure.ble.va.ScaleVAManagerService
import com.dravanex.scale.model.BleScale
import com.dravanex.scale.model.BleUser
import com.dravanex.scale.model.ScaleMeasuredBean
import com.dravanex.scale.other.lefu.ble.ScaleLefuBleService
import com.dravanex.scale.other.medisans.ble.MedisansBleServiceManager
import com.dravanex.scale.wsp.ble.ScaleNewWspService
import com.dravanex.scale.wsp.ble.ScaleWspBleService
import com.dravanex.scale.wsp.model.recieve.UserRegisterResult
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Date
import java.util.UUID

/** Each scale's BLE manager as the app starts it: a GATT the test serves, bytes it notifies, what the app hears. */
@RunWith(RobolectricTestRunner::class)
class ScaleBleManagersTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Every broadcast received since the test began, in arrival order; extra() reads from its end.
     */
    private val got = ArrayList<Intent>()
    /**
     * The GATT the manager most recently opened, set by each connect() call and used by notify()
     * and the write assertions.
     */
    private lateinit var gatt: BluetoothGatt

    @Before
    fun listen() {
        // Grants BLUETOOTH_CONNECT so the managers' Bluetooth calls are not refused for a missing
        // permission.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        // Results go through LocalBroadcastManager, which delivers on the main looper, so the
        // tests idle it before reading got.
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, i: Intent) { got.add(i) }
        }, IntentFilter().apply {
            listOf("GET_REAL_TIME_WEIGHT", "GET_REAL_TIME_DATA", "GET_FOOD_SCALE_DATA", "GET_USER_REGISTER_DATA")
                .forEach { addAction("com.dravanex.scale.constant.BROADCAST_$it") }
            addAction("com.dravanex.heightscale.ACTION_REAL_TIME_HEIGHT")
        })
    }

    /**
     * Expands a 16-bit Bluetooth assigned number into the full base UUID, e.g. "fff1" becomes
     * 0000fff1-0000-1000-8000-00805f9b34fb.
     */
    private fun uuid(s: String) = UUID.fromString("0000$s-0000-1000-8000-00805f9b34fb")

    /** Serves [service] with notify/write characteristics [chars] on the GATT the manager opened, and connects. */
    private fun connect(mac: String, service: String, vararg chars: String) = connect(mac, mapOf(service to chars.toList()))

    /**
     * Every characteristic listed for a service gets the same properties and a 2902 descriptor.
     */
    private fun connect(mac: String, services: Map<String, List<String>>) {
        val remote = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter.getRemoteDevice(mac)
        // last() takes the newest GATT for the device, so after a reconnect the test serves the
        // one opened by the second start.
        gatt = shadowOf(remote).bluetoothGatts.last()
        for ((service, chars) in services) {
            val s = BluetoothGattService(uuid(service), BluetoothGattService.SERVICE_TYPE_PRIMARY)
            for (c in chars) {
                // Properties 0x3A combine read, write, notify and indicate, so one characteristic
                // can act as notify source or write target for any manager.
                val ch = BluetoothGattCharacteristic(uuid(c), 0x3A, 0)
                // 2902 is the Client Characteristic Configuration descriptor, which managers write
                // to turn on notifications or indications.
                ch.addDescriptor(BluetoothGattDescriptor(uuid("2902"), 0))
                s.addCharacteristic(ch)
                // Lets the shadow accept setCharacteristicNotification for this characteristic.
                shadowOf(gatt).allowCharacteristicNotification(ch)
            }
            shadowOf(gatt).addDiscoverableService(s)
        }
        // The connection is reported only after the services exist, so the manager's service
        // discovery finds them.
        shadowOf(remote).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
        // One second of looper time lets discovery, notification setup and any delayed first
        // writes run before the test goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    private fun notify(service: String, char: String, bytes: ByteArray) {
        // Throws a NullPointerException if connect() did not serve this service, which fails the
        // test.
        val c = gatt.getService(uuid(service)).getCharacteristic(uuid(char))
        c.value = bytes
        // Calls the two-argument callback directly; it reads the new bytes from c.value.
        shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, c)
        // Drains the main looper so the decoder's posts and the local broadcast reach got.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Picks the last broadcast whose action ends with the given suffix. A dotted key goes after
     * "com.dravanex." and any other key after "com.dravanex.scale.constant.", so EXTRA_WEIGHT is
     * read as com.dravanex.scale.constant.EXTRA_WEIGHT.
     */
    private fun extra(action: String, key: String) =
        got.last { it.action!!.endsWith(action) }.extras!!.get("com.dravanex.${if ("." in key) key else "scale.constant.$key"}")

    @Test
    fun scaleMeasureFlowReportsTheNotifiedWeight() {
        // Stopping at the end of each test keeps a running service from answering the next test's
        // GATT.
        ScaleBleService.start(app, BleScale().apply { mac = "C4:00:00:00:00:11" }, BleUser())
        connect("C4:00:00:00:00:11", "fff0", "fff1", "fff2")
        // 0x10 weight frame, 0x198F / 100 = 65.43 kg, still measuring.
        notify("fff0", "fff1", ByteArray(17).also { it[0] = 0x10; it[1] = 17; it[3] = 0x19; it[4] = 0x8F.toByte() })
        assertEquals(65.43, extra("REAL_TIME_WEIGHT", "EXTRA_WEIGHT"))
        ScaleBleService.stop(app)
    }

    @Test
    fun kitchenScaleReportsTheNotifiedWeight() {
        // The kitchen manager is a singleton shared across tests, so each test that uses it ends
        // with stopConnect().
        val kitchen = ScaleFoodietManager.getInstance(app)
        kitchen.startConnect(BleScale().apply { mac = "C4:00:00:00:00:12" })
        connect("C4:00:00:00:00:12", "fff0", "fff1", "fff2")
        // 0x10 frame, grams step (flag bit4 clear), 0x01F4 = 500 g.
        notify("fff0", "fff1", ByteArray(11).also { it[0] = 0x10; it[8] = 0x80.toByte(); it[9] = 1; it[10] = 0xF4.toByte() })
        assertEquals(500.0, extra("FOOD_SCALE_DATA", "EXTRA_WEIGHT"))
        kitchen.stopConnect()
    }

    /** Drops the link while [write]'s write is in flight (its write callback never comes), then connects again with [start]. */
    private fun reconnectAfterLinkLossDuringAWrite(mac: String, start: () -> Unit, write: () -> Unit) {
        start()
        connect(mac, "fff0", "fff1", "fff2")
        val callback = shadowOf(gatt).gattCallback
        // An empty callback swallows the completion of the next write, which leaves the manager
        // waiting on it.
        shadowOf(gatt).setGattCallback(object : BluetoothGattCallback() {})
        write()
        // The real callback goes back before the disconnect so the manager hears the link loss.
        shadowOf(gatt).setGattCallback(callback)
        val remote = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter.getRemoteDevice(mac)
        shadowOf(remote).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED)
        shadowOf(Looper.getMainLooper()).idle()
        // The second start opens a new GATT, which connect() then serves.
        start()
        connect(mac, "fff0", "fff1", "fff2")
    }

    @Test
    fun scaleManagersWriteAgainAfterALinkLossDuringAWrite() {
        val kitchen = ScaleFoodietManager.getInstance(app)
        val food = BleScale().apply { mac = "C4:00:00:00:00:19" }
        reconnectAfterLinkLossDuringAWrite(food.mac, { kitchen.startConnect(food) }) { kitchen.writBleData(byteArrayOf(1)) }
        // Write 2 must reach the new GATT even though write 1 never completed.
        kitchen.writBleData(byteArrayOf(2))
        assertArrayEquals(byteArrayOf(2), shadowOf(gatt).latestWrittenBytes)
        kitchen.stopConnect()
        // Category 135 takes the fat-mode command as a queued write: 1A 05, scale type 0, then the mode (0 = off).
        val scale = BleScale().apply { mac = "C4:00:00:00:00:1A"; scaleCategory = 135 }
        reconnectAfterLinkLossDuringAWrite(scale.mac, { ScaleBleService.start(app, scale, BleUser()) }) { ScaleBleService.setMeasureFatMode(app, true) }
        ScaleBleService.setMeasureFatMode(app, false)
        // Only the first four bytes are compared; mode 0 shows that the newer off command went
        // out.
        assertArrayEquals(byteArrayOf(0x1A, 5, 0, 0), shadowOf(gatt).latestWrittenBytes.copyOf(4))
        ScaleBleService.stop(app)
    }

    /** Holds back write 1's callback while writes 2 and 3 queue, has the stack refuse the queued writes when 1 completes, then makes write 4. */
    private fun refuseTheQueuedWrites(mac: String, start: () -> Unit, write: (Int) -> Unit) {
        start()
        connect(mac, "fff0", "fff1", "fff2")
        val callback = shadowOf(gatt).gattCallback
        // Withholding callbacks keeps write 1 in flight while writes 2 and 3 queue behind it.
        shadowOf(gatt).setGattCallback(object : BluetoothGattCallback() {})
        (1..3).forEach(write)
        shadowOf(gatt).setGattCallback(callback)
        // A nonzero result makes writeCharacteristic report failure, so queued writes 2 and 3 are
        // refused when write 1 completes.
        shadowOf(gatt).setWriteCharacteristicResult(1)
        // Completes write 1 on the real callback, which makes the manager try its queue.
        callback.onCharacteristicWrite(gatt, gatt.getService(uuid("fff0")).getCharacteristic(uuid("fff2")), BluetoothGatt.GATT_SUCCESS)
        // Status 0 is success again, so write 4 is accepted.
        shadowOf(gatt).setWriteCharacteristicResult(0)
        write(4)
    }

    @Test
    fun scaleManagersSendNoRefusedQueuedWriteAfterANewerOne() {
        // Category 135 takes the fat-mode command as a queued write: 1A 05, scale type 0, then the mode (writes 1 and 3 on, 2 and 4 off).
        val scale = BleScale().apply { mac = "C4:00:00:00:00:1B"; scaleCategory = 135 }
        refuseTheQueuedWrites(scale.mac, { ScaleBleService.start(app, scale, BleUser()) }) { ScaleBleService.setMeasureFatMode(app, it % 2 == 1) }
        // The last bytes must be write 4's off command, not the refused on command of write 3
        // resent after it.
        assertArrayEquals(byteArrayOf(0x1A, 5, 0, 0), shadowOf(gatt).latestWrittenBytes.copyOf(4))
        ScaleBleService.stop(app)
        val kitchen = ScaleFoodietManager.getInstance(app)
        val food = BleScale().apply { mac = "C4:00:00:00:00:1C" }
        refuseTheQueuedWrites(food.mac, { kitchen.startConnect(food) }) { kitchen.writBleData(byteArrayOf(it.toByte())) }
        // The last bytes must be write 4 itself.
        assertArrayEquals(byteArrayOf(4), shadowOf(gatt).latestWrittenBytes)
        kitchen.stopConnect()
    }

    @Test
    fun lefuScaleReportsTheNotifiedWeight() {
        ScaleLefuBleService.start(app, BleScale().apply { mac = "C4:00:00:00:00:13" }, BleUser())
        // Lefu frames arrive on fee1 of service fee0, not on the fff0 layout the other scales use.
        connect("C4:00:00:00:00:13", "fee0", "fee1", "fee2")
        // 0xCF frame, byte 9 = 1 (live), little-endian 0x198F / 100 = 65.43 kg.
        notify("fee0", "fee1", ByteArray(11).also { it[0] = 0xCF.toByte(); it[3] = 0x8F.toByte(); it[4] = 0x19; it[9] = 1 })
        assertEquals(65.43, extra("REAL_TIME_WEIGHT", "EXTRA_WEIGHT"))
        ScaleLefuBleService.stop(app)
    }

    @Test
    fun medisansScaleReportsTheIndicatedWeight() {
        val medisans = MedisansBleServiceManager.getInstance(app)
        medisans.startConnect(app, BleScale().apply { mac = "C4:00:00:00:00:15" })
        // Service 8a00 carries the five characteristics the manager uses, and the weight arrives
        // on 8a21.
        connect("C4:00:00:00:00:15", "8a00", "8a20", "8a21", "8a22", "8a81", "8a82")
        // Indicated on 8A21: 0x1D4C = 7500 -> 75.00 kg, live.
        notify("8a00", "8a21", byteArrayOf(0x10, 6, 0, 0, 0x1D, 0x4C))
        assertEquals(75.0, extra("REAL_TIME_WEIGHT", "EXTRA_WEIGHT"))
        medisans.stopConnect()
    }

    @Test
    fun heightScaleReportsTheNotifiedHeight() {
        HeightScaleBleService.start(app, BleScale().apply { mac = "C4:00:00:00:00:16"; scaleCategory = 138 }, BleUser().apply { height = 170 })
        connect("C4:00:00:00:00:16", "ffb0", "ffb1", "ffb2")
        // 65.00 kg, height 0x06A4 = 1700 (mm), byte 5 = 3: real-time height.
        notify("ffb0", "ffb1", byteArrayOf(16, 19, 1, 0x19, 0x64, 3, 0, 0, 0, 0, 0, 0x06, 0xA4.toByte(), 0, 0, 0, 1, 2, 0))
        // The height comes back as 1700.0, the raw frame value, under the heightscale extra key.
        assertEquals(1700.0, extra("REAL_TIME_HEIGHT", "heightscale.EXTRA_REAL_TIME_HEIGHT"))
        HeightScaleBleService.stop(app)
    }

    @Test
    fun wifiScaleSendsTimeThenRegistersTheUserAndDecodesTheAnswer() {
        // userKey 0x1234 goes out in the register request low byte first, as 34 12.
        val user = BleUser().apply { userId = "u1"; height = 170; birthday = Date(0); userKey = 0x1234 }
        ScaleNewWspService.start(app, BleScale().apply { mac = "C4:00:00:00:00:14" }, user)
        connect("C4:00:00:00:00:14", "ffa0", "ffa1", "ffa2", "ffa3", "ffa4")
        // After the time sync, the queue moves on to the register request: A2 0C type 1, index 0, key 0x1234 low byte first.
        assertArrayEquals(byteArrayOf(0xA2.toByte(), 0x0C, 1, 0, 0x34, 0x12), shadowOf(gatt).latestWrittenBytes.copyOf(6))
        // The A3 answer must arrive as a UserRegisterResult with index 3 and the id of the user
        // passed to start.
        notify("ffa0", "ffa2", byteArrayOf(0xA3.toByte(), 5, 1, 1, 3))
        val reg = extra("USER_REGISTER_DATA", "EXTRA_USER_REGISTER_DATA") as UserRegisterResult
        assertEquals(3, reg.userIndex)
        assertEquals("u1", reg.userId)
        ScaleNewWspService.stop(app)
    }

    @Test
    fun vaScaleAnswersItsVersionAndDecodesTheMeasureEndFrame() {
        val va = ScaleVAManagerService.getInstance(app)
        // userIndex 1 matches the user byte of the measure-end frame sent below.
        va.startConnect(app, BleScale().apply { mac = "C4:00:00:00:00:17" }, BleUser().apply { userId = "u1"; userIndex = 1; height = 170; birthday = Date(0) })
        connect("C4:00:00:00:00:17", "fff0", "fff1", "fff2")
        // 0x12 version frame, device type 1, division bit 0 set: 0.01 kg steps. The scale is then sent its unit config (0x13).
        notify("fff0", "fff1", ByteArray(20).also { it[0] = 0x12; it[1] = 20; it[2] = 1; it[9] = 3; it[10] = 1; it[11] = 5 })
        // Only the first three bytes of the unit config write are compared.
        assertArrayEquals(byteArrayOf(0x13, 9, 1), shadowOf(gatt).latestWrittenBytes.copyOf(3))
        // 0x10 type 2 (measure end), user 1: 0x198F -> 65.43 kg, resistances 500 and 450, fat 0x00C8 -> 20.0 %.
        notify("fff0", "fff1", byteArrayOf(0x10, 15, 0, 1, 2, 0x19, 0x8F.toByte(), 1, 0xF4.toByte(), 1, 0xC2.toByte(), 0, 0xC8.toByte(), 0, 0))
        // The whole measured bean travels as one broadcast extra.
        val bean = extra("REAL_TIME_DATA", "EXTRA_MEASURED_DATA") as ScaleMeasuredBean
        assertEquals(65.43, bean.data.weight, 1e-9)
        assertEquals(500, bean.data.resistance50)
        va.stopConnect()
    }

    @Test
    fun olderWifiScaleRegistersTheUserThroughUserDataServiceAndDecodesTheAnswer() {
        ScaleWspBleService.start(app, BleScale().apply { mac = "C4:00:00:00:00:18" },
            BleUser().apply { userId = "u2"; userIndex = -1; height = 170; birthday = Date(0); userKey = 0x1234 })
        // These are the standard 1805 Current Time, 181c User Data (2a9f is its User Control
        // Point), 181d Weight Scale, 181b Body Composition and 180a Device Information services,
        // some with extra vendor characteristics.
        connect("C4:00:00:00:00:18", mapOf("1805" to listOf("2a2b", "fff1", "fff2"), "181c" to listOf("2a9f", "2a8c", "2a8e", "2a85", "2a80", "2aff"),
            "181d" to listOf("2a9d", "2a9e"), "181b" to listOf("2a9c", "2a9b", "ffe1", "ffe2"), "180a" to listOf("2a25")))
        // After the time sync and unit, the user control point gets "register new user" (0x01) with consent code 0x1234.
        assertArrayEquals(byteArrayOf(1, 0x34, 0x12), shadowOf(gatt).latestWrittenBytes)
        // A User Control Point response: 0x20, request opcode 1 (register new user), result 1,
        // then the new user index 2.
        notify("181c", "2a9f", byteArrayOf(0x20, 1, 1, 2))
        assertEquals(2, (extra("USER_REGISTER_DATA", "EXTRA_USER_REGISTER_DATA") as UserRegisterResult).userIndex)
        ScaleWspBleService.stop(app)
    }
}
