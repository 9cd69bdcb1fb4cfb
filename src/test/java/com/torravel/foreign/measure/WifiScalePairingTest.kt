/*
 * Runs the Wi-Fi scale pairing end to end under Robolectric against a local CloudServer. A
 * simulated Bluetooth LE scale advertises, accepts the GATT connection and answers the app's Wi-Fi
 * commands, while the test follows the screens through the intents they start. Before each test,
 * @Before turns on Bluetooth, location and Wi-Fi, joins the phone to HomeNet and signs in through
 * a real register call to the server. @After stops scanning, forgets the scanner singletons,
 * deletes the bound device and the user, and stops the server. Everything that crosses threads
 * goes through waitFor, which idles the main looper in short steps until a condition holds.
 */
package com.torravel.foreign.measure

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import cloud.CloudServer
import com.dravanex.oversea.base.net.Api
import com.dravanex.oversea.repository.BindDeviceRepositoryImpl
import com.dravanex.oversea.repository.ScaleUserInfoRepositoryImpl
import com.dravanex.oversea.struct.OverseaBleStructHelper
import com.dravanex.qnble.scanner.ScannerSingletons
import com.dravanex.welmenix.R
import com.google.gson.JsonObject
import com.torravel.foreign.main.view.activity.MainActivity
import com.torravel.foreign.measure.view.view.AddDeviceActivity
import com.torravel.foreign.user.model.AccountStore
import com.torravel.foreign.user.model.UserManager
import com.torravel.foreign.user.model.answer
import com.torravel.foreign.user.view.activity.RegisterWeightActivity
import com.torravel.foreign.wifidevice.result.WiFiModel
import com.torravel.foreign.wifidevice.view.PairNetActivity
import com.torravel.foreign.wifidevice.view.SetWiFiPwdActivity
import com.torravel.foreign.wifidevice.wifiview.activity.MatchNetworkActivity
import com.torravel.foreign.wifidevice.wifiview.activity.NativeWifiSacleActivity
import com.torravel.foreign.wifidevice.wifiview.activity.PairNetWifiActivity
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWifiInfo
import java.time.Duration
import java.util.UUID

/** TF's Wi-Fi scale pairing (the add-device screen's chain, and the older SetWiFiPwd -> PairNet set-up): the scale found over Bluetooth is given the network, bound to the account through the cloud, and its user registered. */
@RunWith(RobolectricTestRunner::class)
class WifiScalePairingTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The shadowed system Bluetooth adapter, on which the scan callbacks and the remote scale
     * device are found.
     */
    private val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
    private val mac = "C4:00:00:00:00:41"
    /**
     * JUnit creates a new instance for each test method, so each test gets its own server, which
     * clean() stops.
     */
    private val cloud = CloudServer(Api.SERVER_URL).start()

    @After
    fun clean() {
        // Scanning stops before the singletons are forgotten, so no scan callback can still reach
        // scanner state that is being dropped.
        OverseaBleStructHelper.realStopScan()
        ScannerSingletons.forget()
        BindDeviceRepositoryImpl.deleteBindDevice(mac)
        UserManager.reset()
        cloud.stop()
    }

    /**
     * Each pass runs main-looper tasks due within 20 ms, then sleeps 5 ms so background threads
     * can make progress. When the time runs out, check throws an IllegalStateException with "timed
     * out".
     */
    private fun waitFor(ms: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(5)
        }
    }

    private fun next(screen: Activity): Intent {
        var intent: Intent? = null
        // The intent is taken from the queue, so a later call to next() returns the screen's
        // following start.
        waitFor { shadowOf(screen).nextStartedActivity?.also { intent = it } != null }
        return intent!!
    }

    private fun <T : Activity> open(type: Class<T>, intent: Intent): T = Robolectric.buildActivity(type, intent).setup().get()

    /**
     * Expands a 16-bit id into the Bluetooth base UUID: for example, "ffa0" becomes
     * 0000ffa0-0000-1000-8000-00805f9b34fb.
     */
    private fun uuid(s: String) = UUID.fromString("0000$s-0000-1000-8000-00805f9b34fb")

    /** A Wi-Fi scale (WSP, service FFA0) advertising, as BindDeviceActivityTest's scale does. */
    private fun advertise() {
        val bytes = byteArrayOf(2, 1, 6, 9, 9) + "QN-Scale".toByteArray() + byteArrayOf(3, 3, 0xA0.toByte(), 0xFF.toByte(),
            18, 0xFF.toByte(), 0xFF.toByte(), 0xFF.toByte(), 0x04, 0xE4.toByte()) + ByteArray(13)
        // parseFromBytes is not public, so it is called through reflection. It is static, so the
        // receiver is null.
        val record = ScanRecord::class.java.getMethod("parseFromBytes", ByteArray::class.java).invoke(null, bytes) as ScanRecord
        val device = adapter.getRemoteDevice(mac)
        shadowOf(device).setName(record.deviceName)
        // The same result goes to every registered scan callback, with callback type 1 and an RSSI
        // of -60.
        shadowOf(adapter.bluetoothLeScanner).scanCallbacks.forEach { it.onScanResult(1, ScanResult(device, record, -60, 0)) }
    }

    /**
     * A Wi-Fi scale found by the pairing's scan: it serves FFA0 and acknowledges each Wi-Fi setting
     * command (0x60..0x72 -> +1, ok), then reports it joined (0x74), or that it could not join.
     * Runs until [until].
     */
    private fun scaleOnTheAir(joined: Boolean = true, until: () -> Boolean) {
        // Waits until the app is scanning, since an advertisement sent earlier would reach no
        // callback.
        waitFor { shadowOf(adapter.bluetoothLeScanner).scanCallbacks.isNotEmpty() }
        val remote = adapter.getRemoteDevice(mac)
        // Counting the existing GATT connections first makes the connection opened after this
        // advertisement the one at index before.
        val before = shadowOf(remote).bluetoothGatts.size
        advertise()
        waitFor { shadowOf(remote).bluetoothGatts.size > before }
        val gatt: BluetoothGatt = shadowOf(remote).bluetoothGatts[before]
        val service = BluetoothGattService(uuid("ffa0"), BluetoothGattService.SERVICE_TYPE_PRIMARY)
        listOf("ffa1", "ffa2", "ffa3", "ffa4").forEach {
            val ch = BluetoothGattCharacteristic(uuid(it), 0x3A, 0)
            ch.addDescriptor(BluetoothGattDescriptor(uuid("2902"), 0))
            service.addCharacteristic(ch)
            // Notifications must be allowed on each characteristic, or the app cannot subscribe to
            // the scale's answers.
            shadowOf(gatt).allowCharacteristicNotification(ch)
        }
        shadowOf(gatt).addDiscoverableService(service)
        // Reports the connection as established, after which the app discovers the service added
        // above.
        shadowOf(remote).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
        fun notify(vararg frame: Int) {
            // Every answer from the scale arrives as a change on ffa2.
            val c = gatt.getService(uuid("ffa0")).getCharacteristic(uuid("ffa2"))
            c.value = frame.map { it.toByte() }.toByteArray()
            shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, c)
        }
        var answered: ByteArray? = null
        waitFor(20_000) {
            val written = shadowOf(gatt).latestWrittenBytes
            // The written array is compared by identity, so each write is answered once, and a new
            // write is answered even if it repeats the same bytes.
            if (written != null && written !== answered) {
                answered = written
                val cmd = written[0].toInt() and 0xFF
                // For example, a written 0x64 is answered with 0x65, 3, 1. A written 0x72 also
                // gets 0x74 with 1 for joined or 0 for failed.
                if (cmd in 0x60..0x72 && cmd % 2 == 0) notify(cmd + 1, 3, 1)
                if (cmd == 0x72) notify(0x74, 3, if (joined) 1 else 0)
            }
            // The caller's condition is checked on every pass, and the scale keeps answering for
            // up to 20 s until it holds.
            until()
        }
    }

    @Before
    fun signedInOnWifi() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(adapter).setEnabled(true)
        Settings.Secure.putInt(app.contentResolver, Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY)
        val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        @Suppress("DEPRECATION") wifi.setWifiEnabled(true)
        // The phone appears connected to "HomeNet", which the pairing screens show as the network
        // to use.
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID("HomeNet") })
        var session: JsonObject? = null
        AccountStore().call("users", "register", mapOf("email" to "wifi@example.com", "password" to "abc12345", "user" to mapOf("user_name" to "Wes")))
            .answer(app, {}) { session = it }
        // By the clock: in the whole suite the class's first cloud call has taken over 10 s (as in TfAccountTest).
        waitFor(30_000) { session != null }
        // The account from the server's answer becomes the stored login that the pairing binds to.
        UserManager.saveLogin("wifi@example.com", session!!)
    }

    @Test
    fun aWifiScaleGetsTheNetworkIsBoundToTheAccountAndItsUserRegistered() {
        // The add-device screen's Wi-Fi entry (below the title bar and the Bluetooth entry).
        val add = open(AddDeviceActivity::class.java, AddDeviceActivity.createIntent(app))
        ((add.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(2)).performClick()
        val wifiScreen = open(NativeWifiSacleActivity::class.java, next(add).also {
            assertEquals(NativeWifiSacleActivity::class.java.name, it.component!!.className)
        })
        // Once the version check answers, the current network is shown for its password.
        waitFor { wifiScreen.findViewById<View>(R.id.native_wifi_open).visibility == View.VISIBLE }
        assertEquals("HomeNet", wifiScreen.findViewById<TextView>(R.id.native_wifi_name).text.toString())
        // The password is typed with spaces around it, and the check further down expects
        // "secret123" without them in the pairing intent.
        wifiScreen.findViewById<EditText>(R.id.native_wifi_password).setText(" secret123 ")
        wifiScreen.findViewById<View>(R.id.wifi_btn).performClick()
        val match = open(MatchNetworkActivity::class.java, next(wifiScreen))
        match.findViewById<View>(R.id.match_network_btn).performClick()
        val pairIntent = next(match)
        assertEquals(listOf("HomeNet", "secret123"), listOf(pairIntent.getStringExtra("wifiName"), pairIntent.getStringExtra("password")))

        // Pairing scans for the scale, gives it the network over Bluetooth; the scale joins, is bound and synced.
        ScannerSingletons.forget()
        val pair = open(PairNetWifiActivity::class.java, pairIntent)
        // peekNextStartedActivity leaves the intent in the queue, so next() can still take it
        // below.
        scaleOnTheAir { shadowOf(pair).peekNextStartedActivity() != null }
        val register = next(pair)
        assertEquals(RegisterWeightActivity::class.java.name, register.component!!.className)
        // isUpload of 1 shows that the binding reached the server.
        assertEquals(1, BindDeviceRepositoryImpl.fetchBindDeviceBean(mac)!!.isUpload)

        // The user confirms a weight: the user becomes one of the scale's users, then the main screen opens.
        val weight = open(RegisterWeightActivity::class.java, register)
        weight.findViewById<View>(R.id.sureBtn).performClick()
        assertEquals(MainActivity::class.java.name, next(weight).component!!.className)
        // The scale user is looked up under the current user's serverId, turned into a string.
        val userId = UserManager.INSTANCE.getCurrentUser()!!.serverId.toString()
        assertEquals(mac, ScaleUserInfoRepositoryImpl.fetchScaleUser(userId, mac)!!.mac)
    }

    @Test
    fun aWeightConfirmedWithoutMovingTheRulerIsTheOneItStartsAt() {
        // A null argument opens the weight screen for a new user.
        val weight = open(RegisterWeightActivity::class.java, RegisterWeightActivity.createIntent(app, null))
        weight.findViewById<View>(R.id.sureBtn).performClick()
        shadowOf(Looper.getMainLooper()).idle() // ButterKnife's buttons take clicks again
        assertEquals(60f, UserManager.INSTANCE.getCurrentUser()!!.weight) // a new user: the ruler starts at 60 kg
    }

    @Test
    fun theOlderSetUpPairsTheScaleOnARetryAfterARefusalAndBindsItsMacToTheAccount() {
        // The network field holds the phone's network; the first tap shows the guide, the second starts pairing.
        val setUp = open(SetWiFiPwdActivity::class.java, SetWiFiPwdActivity.newIntent(app))
        assertEquals("HomeNet", setUp.findViewById<TextView>(R.id.wifiNameEt).text.toString())
        setUp.findViewById<EditText>(R.id.wifiPasswordEt).setText("secret123")
        // The first tap only shows the guide. The second tap starts the pairing screen.
        setUp.findViewById<View>(R.id.nextBtn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, setUp.findViewById<View>(R.id.wifiGuide).visibility)
        setUp.findViewById<View>(R.id.nextBtn).performClick()
        val pairIntent = next(setUp)
        // The pairing intent carries the network as a WiFiModel parcelable.
        val network = pairIntent.getParcelableExtra<WiFiModel>("key_wifi_model")!!
        assertEquals(listOf("HomeNet", "secret123"), listOf(network.ssid, network.password))

        // The scale cannot join: the retry row says no scale was paired; on the retry it joins and its MAC is bound.
        // The main screen opens only once the bind reached the cloud (OV's auto-binder also sends a scale it sees).
        ScannerSingletons.forget()
        val pair = open(PairNetActivity::class.java, pairIntent)
        // With joined set to false, the scale reports 0 after 0x74, and the screen shows its retry
        // row.
        scaleOnTheAir(joined = false) { pair.findViewById<View>(R.id.resetConnectLy).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, pair.findViewById<View>(R.id.judgeHasMac).visibility)
        // The retry starts the pairing again, and this time the scale joins.
        pair.findViewById<View>(R.id.resetConnectBtn).performClick()
        scaleOnTheAir { shadowOf(pair).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, next(pair).component!!.className)
        // The server's device_binds table must hold exactly one record, with this mac.
        assertEquals(listOf(mac), cloud.tables["device_binds"]!!.map { it.record.get("mac").asString })
    }
}
