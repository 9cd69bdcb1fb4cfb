package com.dravanex.oversea.device

import android.Manifest
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.Context
import android.os.Looper
import cloud.CloudServer
import com.dravanex.oversea.base.net.Api
import com.dravanex.oversea.constant.H5Const
import com.dravanex.oversea.helper.ResistanceAdjustHelper
import com.dravanex.oversea.mvp.activity.HtmlActivity
import com.dravanex.oversea.mvp.fragment.PageBridge
import com.dravanex.oversea.mvp.fragment.ShadowLoadedWebView
import com.dravanex.oversea.repository.BindDeviceRepositoryImpl
import com.dravanex.oversea.repository.MeasureDataRepositoryImpl
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.repository.UserRepositoryImpl
import com.dravanex.oversea.struct.OverseaBleStructHelper
import com.dravanex.oversea.user.bean.MeasureDataBean
import com.dravanex.scale.model.BleScaleData
import com.dravanex.scale.model.BleUser
import com.dravanex.scale.wsp.ble.ScaleNewWspService
import com.dravanex.qnble.scanner.ScannerSingletons
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.Date
import java.util.UUID

/** A Wi-Fi scale found by the measure page's scan, looked up in the cloud, bound, measured, saved and listed. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowLoadedWebView::class])
class ScaleMeasureFlowTest {
    private val app = RuntimeEnvironment.getApplication()
    private val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
    private val mac = "C4:00:00:00:00:21"
    private val user = "Tourist001"

    private fun uuid(s: String) = UUID.fromString("0000$s-0000-1000-8000-00805f9b34fb")

    private lateinit var bridge: PageBridge

    /** The page's call of the local API, as its script sends it; the route's answer. */
    private fun api(method: String, path: String, params: JsonObject = JsonObject()) = bridge.ask("sendHttpReqLocal",
        JsonObject().apply { addProperty("method", method); addProperty("path", "/api/v1/$path"); add("params", params) }.toString())!!.asJsonObject

    /** Runs the main looper in small steps, the app's worker threads meanwhile, until [done] or [ms] of wall time. */
    private fun run(ms: Long, done: () -> Boolean = { false }) {
        val end = System.currentTimeMillis() + ms
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }

    /** The scale advertises as "QN-Scale" with the Wi-Fi scale service FFA0 and company FFFF data, internal model 04E4. */
    private fun advertise() {
        val bytes = byteArrayOf(2, 1, 6, 9, 9) + "QN-Scale".toByteArray() + byteArrayOf(3, 3, 0xA0.toByte(), 0xFF.toByte(),
            18, 0xFF.toByte(), 0xFF.toByte(), 0xFF.toByte(), 0x04, 0xE4.toByte()) + ByteArray(13)
        val record = ScanRecord::class.java.getMethod("parseFromBytes", ByteArray::class.java).invoke(null, bytes) as ScanRecord
        val device = adapter.getRemoteDevice(mac)
        shadowOf(device).setName(record.deviceName)
        shadowOf(adapter.bluetoothLeScanner).scanCallbacks.forEach { it.onScanResult(1, ScanResult(device, record, -60, 0)) }
    }

    /** Advertises until the app opens a link to [remote], then gives it the scale's service and connects it. */
    private fun connect(remote: BluetoothDevice): BluetoothGatt {
        for (i in 1..20) {
            if (shadowOf(remote).bluetoothGatts.isNotEmpty()) break
            advertise()
            run(1000) { shadowOf(remote).bluetoothGatts.isNotEmpty() }
        }
        val gatt = shadowOf(remote).bluetoothGatts[0]
        val service = BluetoothGattService(uuid("ffa0"), BluetoothGattService.SERVICE_TYPE_PRIMARY)
        listOf("ffa1", "ffa2", "ffa3", "ffa4").forEach {
            val c = BluetoothGattCharacteristic(uuid(it), 0x3A, 0)
            c.addDescriptor(BluetoothGattDescriptor(uuid("2902"), 0))
            service.addCharacteristic(c)
            shadowOf(gatt).allowCharacteristicNotification(c)
        }
        shadowOf(gatt).addDiscoverableService(service)
        shadowOf(remote).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
        return gatt
    }

    /** Opens the measure page with Bluetooth on and signs in a new user: the tourist the welcome page signs in, with the profile it saves. */
    private fun openTheMeasurePageAsANewUser() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE)
        shadowOf(adapter).setEnabled(true)
        ScannerSingletons.forget()
        val page = Robolectric.buildActivity(HtmlActivity::class.java,
            HtmlActivity.getCallIntent(app, H5Const.GO_MESURE_WITH_TYPE, H5Const.GO_MESURE_WITH_TYPE)).setup().get()
        bridge = PageBridge(page)
        bridge.call("setStorage", """{"key":"login_userId","value":"$user"}""")
        api("POST", "user/save", JsonObject().apply {
            addProperty("user_id", user); addProperty("gender", 1); addProperty("birthday", "1990-05-01"); addProperty("height", 175)
        })
    }

    /** Stops the scan, the scale's link and [cloud], and forgets what the scale and the user left in the app's store. */
    private fun stopAndForget(cloud: CloudServer) {
        OverseaBleStructHelper.realStopScan()
        ScannerSingletons.forget()
        ScaleNewWspService.stop(app)
        cloud.stop()
        MeasureDataRepositoryImpl.deleteMeasureData(user)
        BindDeviceRepositoryImpl.deleteBindDevice(mac)
        UserRepositoryImpl.deleteUserInfo(user)
        listOf("login_userId", "current_userId").forEach { StorageRepositoryImpl.deleteValueByKey(it) }
    }

    @Test
    fun aScaleFoundByThePagesScanIsBoundMeasuredAndListed() {
        val cloud = CloudServer(Api.SERVER_URL).start()
        try {
            openTheMeasurePageAsANewUser()

            bridge.call("onDeviceDataListener", """{"onScanDeviceChange":"@callback:onScan","onResultDeviceData":"@callback:onResult",""" +
                """"onRealTimeDeviceDataChange":"@callback:onWeight","onSetDeviceFunctionResponse":"@callback:onSet","onNativeDeviceAutoBound":"@callback:onBound"}""")
            bridge.call("doBleOperation", """{"type":"start_scan_device","device_type":"scale"}""")
            val found = { bridge.heard("onScan").map { it!!.asJsonObject } }
            val results = { bridge.heard("onResult").map { it!!.asJsonObject } }

            // The advertisement is identified through the cloud's model list and the scale bound; a later one is connected.
            advertise()
            run(20_000) { found().isNotEmpty() }
            assertEquals(listOf("QN-Scale WSP", "11"), found().first().let { listOf(it["model"].asString, it["category"].asString) })
            val remote = adapter.getRemoteDevice(mac)
            val gatt = connect(remote)
            // Ready: time synced, the tourist's visit sent, then the read of what the scale supports (AE).
            run(10_000) { shadowOf(gatt).latestWrittenBytes?.first() == 0xAE.toByte() }
            fun notify(bytes: ByteArray) {
                val c = gatt.getService(uuid("ffa0")).getCharacteristic(uuid("ffa2"))
                c.value = bytes
                shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, c)
                run(300)
            }
            // Final weight 0x04FA x 0.05 = 63.7 kg, then the body composition in two parts: fat 25.0 %, subcutaneous fat 21.9 %.
            notify(ByteArray(16).also { it[0] = 0xA4.toByte(); it[1] = 16; it[2] = 0x08; it[11] = 0xFA.toByte(); it[12] = 0x04 })
            val body = ByteArray(40).also { it[0] = 0xA5.toByte(); it[20] = 0xA5.toByte(); it[9] = 0xFA.toByte(); it[28] = 0xDB.toByte() }
            notify(body.copyOfRange(0, 20))
            notify(body.copyOfRange(20, 40))
            run(10_000) { results().isNotEmpty() }
            assertEquals(21.9 * 63.7 / 100, results().first()["subfat_mass"].asDouble, 1e-6) // the live result, as saved below

            // The page saves the result for the current user, then lists the measurements and the bound devices.
            api("POST", "measure/create", results().first().apply { addProperty("user_id", user) })
            val saved = api("GET", "measure/data_list", JsonObject().apply { addProperty("user_id", user) })
                .getAsJsonObject("data").getAsJsonArray("list").single().asJsonObject
            assertEquals(listOf(mac, "04E4", "6"), listOf("mac", "internal_model", "parameter").map { saved[it].asString })
            assertEquals(63.7, saved["weight"].asDouble, 1e-9)
            assertEquals(21.9 * 63.7 / 100, saved["subfat_mass"].asDouble, 1e-6)
            val bound = api("GET", "bind_device/list").getAsJsonObject("data").getAsJsonArray("scale").single().asJsonObject
            assertEquals(listOf(mac, "QN-Scale WSP"), listOf(bound["mac"].asString, bound["model"].asString))
        } finally {
            stopAndForget(cloud)
        }
    }

    /** The page gives a bound Wi-Fi scale that is not connected its network: the scale is scanned for, connected and sent the config. */
    @Test
    fun aWifiConfigForAScaleNotConnectedIsSentOnceItIsReady() {
        val cloud = CloudServer(Api.SERVER_URL).start()
        try {
            openTheMeasurePageAsANewUser()
            bridge.call("onDeviceDataListener", """{"onScanDeviceChange":"@callback:onScan"}""")
            bridge.call("onWifiDataListener", """{"onScanWifiChange":"@callback:onWifiScan","onWifiConfigStatusChange":"@callback:onWifi"}""")
            bridge.call("doBleOperation", """{"type":"start_scan_device","device_type":"scale"}""")
            // The scale is found and bound, not connected.
            advertise()
            run(20_000) { bridge.heard("onScan").isNotEmpty() }
            val remote = adapter.getRemoteDevice(mac)
            assertTrue(shadowOf(remote).bluetoothGatts.isEmpty())

            // The page hands over the network; the scale advertises again and is connected.
            bridge.call("doWifiOperation", """{"type":"start_config_wifi","mac":"$mac","wifi_name":"Home","password":"secret12","device_type":"scale"}""")
            val gatt = connect(remote)
            // Once ready, the scale is told to start its Wi-Fi set-up (0x60) and the page hears that it started.
            run(10_000) { shadowOf(gatt).latestWrittenBytes?.first() == 0x60.toByte() && bridge.heard("onWifi").isNotEmpty() }
            assertEquals(0x60.toByte(), shadowOf(gatt).latestWrittenBytes?.first())
            assertEquals("start_network", bridge.heard("onWifi").single()!!.asJsonObject["wifi_config_status"].asString)
        } finally {
            stopAndForget(cloud)
        }
    }

    /** A scale that sent no resistance, or a 500 Hz one, has it checked against the user's own last valid measurement. */
    @Test
    fun aMissingOrHighFrequencyResistanceIsAdjustedFromTheUsersHistory() {
        val user = BleUser().apply { userId = "R1"; gender = 1 }
        MeasureDataRepositoryImpl.saveMeasureData(MeasureDataBean().apply {
            userId = "R1"; setTimeStamp(System.currentTimeMillis() / 1000 - 3600); mac = "AA"; weight = 70.0
            resistance = 500; secResistance = 450; actualResistance = 500; actualSecResistance = 450
        })
        try {
            val data = BleScaleData().apply { measureTime = Date(); resistance50 = 505; resistance500 = 455 }
            assertEquals(455, ResistanceAdjustHelper.avgResistance(data, user, true))
            val none = BleScaleData().apply { measureTime = Date(); isHasMeasured = true }
            ResistanceAdjustHelper.zeroAdjust(none, user, false)
            assertTrue(none.resistance50 in 480..519) // the last true 500 with the helper's random offset
        } finally {
            MeasureDataRepositoryImpl.deleteMeasureData("R1")
        }
    }
}
