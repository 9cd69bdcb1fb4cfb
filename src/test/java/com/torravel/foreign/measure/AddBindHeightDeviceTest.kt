package com.torravel.foreign.measure

import android.Manifest
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravanex.oversea.repository.BindDeviceRepositoryImpl
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.struct.OverseaBleStructHelper
import com.dravanex.qnble.scanner.ScannerSingletons
import com.torravel.foreign.main.view.activity.MainActivity
import com.dravanex.welmenix.R
import com.torravel.foreign.measure.view.activity.OpenBleSwitchActivity
import com.torravel.foreign.measure.view.view.AddBindDeviceActivity
import com.torravel.foreign.measure.view.view.BindHeightDeviceActivity
import com.torravel.foreign.measure.view.view.MyDeviceActivity
import com.dravanex.oversea.user.bean.BindDeviceBean
import com.torravel.foreign.titlebar.TitleBar
import com.torravel.foreign.measure.view.view.ScanHeightDeviceResultActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The device list's height-meter row opens the height meter's bind screen; with Bluetooth off it first asks to switch it on, and closes if still off on return. */
@RunWith(RobolectricTestRunner::class)
class AddBindHeightDeviceTest {
    /**
     * The application context; the tests build every screen on it and grant it permissions, so no
     * test needs a screen already open.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun heightMeterRowOpensItsBindScreen() {
        val list = Robolectric.buildActivity(AddBindDeviceActivity::class.java, AddBindDeviceActivity.createIntent(app)).setup().get()
        val rv = list.findViewById<RecyclerView>(R.id.rv_select_device)
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the
        // list is measured and given a 1080x1920 frame first.
        rv.measure(0, 0); rv.layout(0, 0, 1080, 1920)
        // Position 1 is the height meter row; clicking it only records the start, so the bind
        // screen is built below from that same intent.
        rv.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val bind = shadowOf(list).nextStartedActivity
        assertEquals(BindHeightDeviceActivity::class.java.name, bind.component!!.className)

        // Permissions are granted and Bluetooth is switched off, so the only prerequisite left
        // missing is Bluetooth.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        shadowOf(adapter).setEnabled(false)
        // The finally turns Bluetooth back on even when an assertion fails, so a failure here does
        // not leave it off for later steps.
        try {
            val controller = Robolectric.buildActivity(BindHeightDeviceActivity::class.java, bind).setup()
            // With Bluetooth off, setup itself starts the switch-on screen before any scan.
            assertEquals(OpenBleSwitchActivity::class.java.name, shadowOf(controller.get()).nextStartedActivity.component!!.className)
            // Pausing and resuming stands for coming back from the switch-on screen. Bluetooth is
            // still off, so the bind screen must finish.
            controller.pause().resume()
            assertTrue(controller.get().isFinishing)
            // The screen is taken through its remaining lifecycle so nothing it started outlives
            // the test.
            controller.pause().stop().destroy()
        } finally {
            shadowOf(adapter).setEnabled(true)
        }
    }

    @Test
    fun myDevicesListsTheBoundScaleAndItsAddButtonOpensTheDeviceChoiceForABaby() {
        // The bound scale is saved under the same user id the signed-in key holds. A different id
        // would leave the list empty.
        StorageRepositoryImpl.saveValue("login_userId", "tf-user-3")
        val mac = "C4:00:00:00:00:43"
        BindDeviceRepositoryImpl.saveBindDevice(BindDeviceBean().apply { userId = "tf-user-3"; this.mac = mac; scaleName = "QN-Scale" })
        try {
            // The 1 given to newIntent is the value checked on the started intent below as
            // "bind_device_form_type".
            val screen = Robolectric.buildActivity(MyDeviceActivity::class.java, MyDeviceActivity.newIntent(app, 1)).setup().get()
            val rv = screen.findViewById<RecyclerView>(R.id.deviceRv)
            rv.measure(0, 0); rv.layout(0, 0, 1080, 1920)
            val row = rv.findViewHolderForAdapterPosition(0)!!.itemView
            // Name and MAC are read from the same row, so a row showing one scale's name with
            // another scale's MAC fails.
            assertEquals(listOf("QN-Scale", mac), listOf(R.id.deviceNameTv, R.id.deviceMacTv).map { row.findViewById<TextView>(it).text.toString() })
            assertEquals(1, rv.adapter!!.itemCount)
            screen.findViewById<TitleBar>(R.id.titleBar).rightTv.performClick()
            val next = shadowOf(screen).nextStartedActivity
            assertEquals(AddBindDeviceActivity::class.java.name, next.component!!.className)
            assertEquals(1, next.getIntExtra("bind_device_form_type", 0))
        } finally {
            // The finally deletes the binding and the sign-in key so later tests start with
            // neither.
            BindDeviceRepositoryImpl.deleteBindDevice(mac)
            StorageRepositoryImpl.deleteValueByKey("login_userId")
        }
    }

    @Test
    fun anAdvertisedHeightMeterIsBoundAndTheResultScreenLeadsToMain() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The feature flag, enabled adapter, granted permissions and high-accuracy location mode
        // clear every prerequisite the bind screen checks, so it goes straight to scanning.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        shadowOf(adapter).setEnabled(true)
        Settings.Secure.putInt(app.contentResolver, Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY)
        ScannerSingletons.forget()
        StorageRepositoryImpl.saveValue("login_userId", "tf-user-2")
        val mac = "C4:00:00:00:00:42"
        // This is real waiting. Each pass runs 20 ms of queued main-looper work, then sleeps 5 ms
        // so background scanner threads can make progress. After 10 s the check fails with "timed
        // out" instead of hanging.
        fun waitFor(done: () -> Boolean) {
            val end = System.currentTimeMillis() + 10_000
            while (!done()) {
                check(System.currentTimeMillis() < end) { "timed out" }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                Thread.sleep(5)
            }
        }
        try {
            val bind = Robolectric.buildActivity(BindHeightDeviceActivity::class.java, BindHeightDeviceActivity.createIntent(app)).setup().get()
            // Results are delivered only once the screen has registered a scan callback. Sending
            // them earlier would reach no one.
            waitFor { shadowOf(adapter.bluetoothLeScanner).scanCallbacks.isNotEmpty() }
            // A height meter's advertisement: "QN-HS", service FFB0, company FFFF.
            val bytes = byteArrayOf(2, 1, 6, 6, 9) + "QN-HS".toByteArray() + byteArrayOf(3, 3, 0xB0.toByte(), 0xFF.toByte(),
                15, 0xFF.toByte(), 0xFF.toByte(), 0xFF.toByte(), 0x04, 0xE5.toByte()) + ByteArray(10)
            // ScanRecord.parseFromBytes is hidden from the public SDK, so it is reached by
            // reflection.
            val record = ScanRecord::class.java.getMethod("parseFromBytes", ByteArray::class.java).invoke(null, bytes) as ScanRecord
            val device = adapter.getRemoteDevice(mac)
            // The device name is set from the record so the device and its advertisement carry the
            // same name.
            shadowOf(device).setName(record.deviceName)
            // Callback type 1 is CALLBACK_TYPE_ALL_MATCHES, with RSSI -60 and timestamp 0. Every
            // registered callback receives it.
            shadowOf(adapter.bluetoothLeScanner).scanCallbacks.forEach { it.onScanResult(1, ScanResult(device, record, -60, 0)) }
            waitFor { shadowOf(bind).peekNextStartedActivityForResult() != null }
            val result = shadowOf(bind).nextStartedActivityForResult
            assertEquals(BindHeightDeviceActivity.REQUEST_FIRST_SCAN, result.requestCode)
            // The binding is stored for the signed-in user under the advertised name before the
            // result screen is opened.
            assertEquals(listOf("tf-user-2", "QN-HS"), BindDeviceRepositoryImpl.fetchBindDeviceBean(mac)!!.let { listOf(it.userId, it.scaleName) })

            // The result screen is built from the very intent the bind screen started, extras
            // included.
            val screen = Robolectric.buildActivity(ScanHeightDeviceResultActivity::class.java, result.intent).setup().get()
            assertEquals(app.getString(R.string.add_success), screen.findViewById<TextView>(R.id.tvResultTitle).text.toString())
            screen.findViewById<View>(R.id.btn_sure).performClick()
            assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
            assertTrue(screen.isFinishing)
        } finally {
            // Scanning is stopped and the stored binding and sign-in key are removed even on
            // failure, so no scan or binding reaches the next test.
            OverseaBleStructHelper.realStopScan()
            ScannerSingletons.forget()
            BindDeviceRepositoryImpl.deleteBindDevice(mac)
            StorageRepositoryImpl.deleteValueByKey("login_userId")
        }
    }
}
