package com.torravel.foreign.measure

import android.Manifest
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import com.dravanex.oversea.repository.BindDeviceRepositoryImpl
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.struct.OverseaBleStructHelper
import com.dravanex.qnble.scanner.ScannerSingletons
import com.dravanex.welmenix.R
import com.torravel.foreign.measure.view.activity.OpenGpsSwitchActivity
import com.torravel.foreign.measure.view.activity.OpenLocationPermissionActivity
import com.torravel.foreign.measure.view.view.BindDeviceActivity
import com.torravel.foreign.measure.view.view.PairExceptionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** TF's bind screen, opened as the device choice opens it: a scale it scans is bound to the account; what the scan lacks opens its fix-it screen. */
@RunWith(RobolectricTestRunner::class)
class BindDeviceActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
    private val mac = "C4:00:00:00:00:31"

    /** A Wi-Fi scale's advertisement: "QN-Scale", service FFA0, company FFFF, internal model 04E4. */
    private fun advertise() {
        val bytes = byteArrayOf(2, 1, 6, 9, 9) + "QN-Scale".toByteArray() + byteArrayOf(3, 3, 0xA0.toByte(), 0xFF.toByte(),
            18, 0xFF.toByte(), 0xFF.toByte(), 0xFF.toByte(), 0x04, 0xE4.toByte()) + ByteArray(13)
        val record = ScanRecord::class.java.getMethod("parseFromBytes", ByteArray::class.java).invoke(null, bytes) as ScanRecord
        val device = adapter.getRemoteDevice(mac)
        shadowOf(device).setName(record.deviceName)
        shadowOf(adapter.bluetoothLeScanner).scanCallbacks.forEach { it.onScanResult(1, ScanResult(device, record, -60, 0)) }
    }

    private fun run(ms: Long, done: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }

    @Test
    fun aScannedScaleIsBoundToTheSignedInAccount() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(adapter).setEnabled(true)
        Settings.Secure.putInt(app.contentResolver, Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY)
        ScannerSingletons.forget()
        StorageRepositoryImpl.saveValue("login_userId", "tf-user-1")
        try {
            val screen = Robolectric.buildActivity(BindDeviceActivity::class.java,
                BindDeviceActivity.getCallIntent(app, false)).setup().get()
            run(10_000) { shadowOf(adapter.bluetoothLeScanner).scanCallbacks.isNotEmpty() }
            advertise()
            val added = app.getString(R.string.add_success) // the screen says so after the bind is kept
            run(10_000) { screen.findViewById<TextView>(R.id.bindStateTv).text == added }
            val bound = BindDeviceRepositoryImpl.fetchBindDeviceBean(mac)!!
            assertEquals(listOf("tf-user-1", "QN-Scale", "04E4"), listOf(bound.userId, bound.scaleName, bound.internalModel))
            assertEquals(added, screen.findViewById<TextView>(R.id.bindStateTv).text)
        } finally {
            OverseaBleStructHelper.realStopScan()
            ScannerSingletons.forget()
            BindDeviceRepositoryImpl.deleteBindDevice(mac)
            StorageRepositoryImpl.deleteValueByKey("login_userId")
        }
    }

    @Test
    fun eachMissingPrerequisiteOpensItsScreenAndAReturnWithItStillMissingCloses() {
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        fun opened(): Intent {
            val controller = Robolectric.buildActivity(BindDeviceActivity::class.java, BindDeviceActivity.getCallIntent(app, true)).setup()
            val next = shadowOf(controller.get()).nextStartedActivity
            controller.pause().resume()
            assertTrue(controller.get().isFinishing)
            return next
        }
        shadowOf(adapter).setEnabled(false)
        opened().let {
            assertEquals(PairExceptionActivity::class.java.name, it.component!!.className)
            assertTrue(it.getBooleanExtra(PairExceptionActivity.FLAG_SHOW_BACK, false))
        }
        shadowOf(adapter).setEnabled(true)
        assertEquals(OpenLocationPermissionActivity::class.java.name, opened().component!!.className)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        Settings.Secure.putInt(app.contentResolver, Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF)
        assertEquals(OpenGpsSwitchActivity::class.java.name, opened().component!!.className)
    }
}
