/*
 * Robolectric tests that open screens reached from web pages, mostly from the intent their own
 * getCallIntent or a page's navigation builds. They check a heart-rate screen's title and a QR
 * scanner that passes a scanned page on to HtmlActivity or shows a dialog for an unreadable link.
 * They also check the Health Connect rationale screen's user agent and a food-photo camera screen.
 * The last checks a firmware screen that must write the chosen firmware to a scripted scale.
 * Camera and ML Kit work runs on other threads, so settle and startProviders give it time before
 * the checks.
 */
package com.dravanex.oversea.ui

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanRecord
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.util.Base64
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.camera.lifecycle.ProcessCameraProvider
import com.dravanex.base.ProviderManager
import com.dravanex.oversea.R
import com.dravanex.oversea.constant.H5Const
import com.dravanex.oversea.jsbridge.model.ConfigBean
import com.dravanex.oversea.mvp.activity.HtmlActivity
import com.dravanex.oversea.mvp.activity.PermissionsRationaleActivity
import com.dravanex.oversea.ota.bean.OTAInfo
import com.dravanex.oversea.ota.view.DeviceOTAActivity
import com.dravanex.oversea.qrcode.QrScanActivity
import com.dravanex.oversea.qrcode.zxing.ZXingView
import com.dravanex.oversea.repository.BindDeviceRepositoryImpl
import com.dravanex.oversea.repository.DeviceInfoRepositoryImpl
import com.dravanex.oversea.repository.DeviceOTARepository
import com.dravanex.oversea.struct.OverseaBleStructHelper
import com.dravanex.oversea.ui.camera.HtmlCameraActivity
import com.dravanex.oversea.ui.heart.MeasureHeartRateActivity
import com.dravanex.oversea.user.bean.BindDeviceBean
import com.dravanex.oversea.user.bean.DeviceInfoBean
import com.dravanex.oversea.util.H5Utils
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.struct.majorscale.ScaleRig
import com.dravanex.struct.otaplugin.jieli.JieLiUUID
import com.dravanex.struct.sellelor.SelleLorManager
import com.dravanex.struct.sellelor.constant.SelleLorUUID
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.google.mlkit.common.internal.MlKitInitProvider
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.yolanda.jsbridgelib.jsbridge.interceptor.web.ServerRequest
import com.yolanda.jsbridgelib.provider.main.JsMainH5Provider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.time.Duration

/** The OV screens that pages open, each through the app's own caller, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class OverseaScreensTest {
    private val app = RuntimeEnvironment.getApplication()

    /** CameraX starts on its own threads and answers on the main looper. */
    private fun settle() = repeat(20) {
        // Each pass moves the main looper's clock 50 ms, then sleeps 20 ms of real time so other
        // threads can post; 20 passes make 1 s of looper time and about 0.4 s of wall time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(20)
    }

    /** Android starts the manifest's content providers with the app's process; Robolectric only once one is asked for
     * (ML Kit's context lives as long as the process: it starts once). */
    private fun startProviders() = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
        .filter { it.name != MlKitInitProvider::class.java.name || runCatching { MlKitContext.getInstance() }.isFailure }
        .forEach { app.contentResolver.acquireContentProviderClient(it.authority)?.close() }

    /**
     * A missing id ends in a NullPointerException rather than a failed assertion.
     */
    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun heartRateScreenShowsItsTitleInTheStoredLanguage() {
        val intent = MeasureHeartRateActivity.getCallIntent(app, "index.html?moduleName=HealthRate&pageName=HeartRateMeasure", ConfigBean())
        val screen = Robolectric.buildActivity(MeasureHeartRateActivity::class.java, intent).setup().get()
        assertEquals("Measure Heart Rate & Blood Oxygen", text(screen, R.id.titleTv))
    }

    @Test
    fun qrScreenOpensWithoutACameraAndHandsAScannedPageOn() {
        // Providers start first, so ML Kit is set up before the scanner screen asks for it.
        startProviders()
        val intent = QrScanActivity.getCallIntent(app, "index.html?moduleName=Data&pageName=ScanningQrCode", ConfigBean())
        val screen = Robolectric.buildActivity(QrScanActivity::class.java, intent).setup().get()
        // Lets the camera set-up run and fail before the checks, so the logged camera error is
        // there to read.
        settle()
        assertFalse(screen.isFinishing)
        assertEquals("Place the QR code inside the frame to scan it", text(screen, R.id.tipTv))
        // the scanner client was made (ML Kit started with the app); the scan stops only at the camera, of which there is none here
        assertTrue(ShadowLog.getLogsForTag("ZXingView").single().throwable.message!!.startsWith("No available camera"))
        // a code as the scanner reads it
        screen.findViewById<ZXingView>(R.id.zx_view).delegate!!.onScanQRCodeSuccess("https://h5.scales.example/alpha/index.html?moduleName=Data&pageName=Trend")
        // Runs what the scan handler posted, so the next activity has been started before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(HtmlActivity::class.java.name, next.component!!.className)
        // The scheme, host and path before index.html are dropped, leaving only index.html and its
        // query.
        assertEquals("index.html?moduleName=Data&pageName=Trend", next.getStringExtra(H5Const.EXTRA_H5_URL))
    }

    @Test
    fun aQrCodeWithABrokenEscapeIsReportedUnreadable() {
        startProviders()
        val intent = QrScanActivity.getCallIntent(app, "index.html?moduleName=Data&pageName=ScanningQrCode", ConfigBean())
        val screen = Robolectric.buildActivity(QrScanActivity::class.java, intent).setup().get()
        // "50%" ends in a percent sign with no two hex digits after it, so it cannot be decoded as
        // an escape.
        screen.findViewById<ZXingView>(R.id.zx_view).delegate!!.onScanQRCodeSuccess("https://h5.scales.example/alpha/index.html?c=50%")
        shadowOf(Looper.getMainLooper()).idle()
        // The bad link is reported in a dialog and the screen stays open, with no page started.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(screen.isFinishing)
    }

    @Test
    fun healthRationaleScreenGivesThePageTheDecimalSymbolTheUserSet() {
        // the page stores the user's decimal symbol through the local API
        ServerRequest.request("POST", Uri.parse("/api/v1/set/saveDecimalSymbol"), mapOf("value" to JsonPrimitive(",")))
        // Opened through Health Connect's rationale action, the way the platform opens it, not
        // through a call intent.
        val screen = Robolectric.buildActivity(PermissionsRationaleActivity::class.java, Intent("androidx.health.ACTION_SHOW_PERMISSIONS_RATIONALE")).setup().get()
        val ua = screen.findViewById<WebView>(R.id.webView).settings.userAgentString
        // After H5Utils.UA_SPLIT the user agent carries Base64 JSON without line wraps; trim drops
        // the spaces around it before decoding.
        val payload = JsonParser.parseString(String(Base64.decode(ua.substringAfter(H5Utils.UA_SPLIT).trim(), Base64.NO_WRAP))).asJsonObject
        // With ?., a missing key becomes a failed comparison with null instead of an exception.
        assertEquals(",", payload["decimalSymbol"]?.asString)
    }

    @Test
    fun foodPhotoScreenOpensWithoutACamera() {
        // The camera permission is held before the screen opens, so this run covers the granted
        // case.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // A page activity is opened first, because the navigation below starts the camera screen
        // from it.
        val page = Robolectric.buildActivity(HtmlActivity::class.java, HtmlActivity.getCallIntent(app, H5Const.HEALTH)).setup().get()
        ProviderManager.getMainH5Provider<JsMainH5Provider>()!!.navigateMainH5(page, JsonObject().apply {
            addProperty("url", "/modules/kitchen-scale-module/index.html?pageName=photo")
            addProperty("context", "oversea_food_takePhote")
        })
        // The camera screen is built from the intent the navigation actually started, so the
        // routing for that url and context is tested too.
        val screen = Robolectric.buildActivity(HtmlCameraActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        settle()
        assertFalse(screen.isFinishing)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.cl_camera).visibility)
        assertEquals("Keep the whole meal inside the frame", text(screen, R.id.tv_tips))
        // CameraX started, and found no camera here
        assertEquals(0, ProcessCameraProvider.getInstance(screen).get().availableCameraInfos.size)
    }

    @Test
    fun otaScreenSendsTheFirmwareVersionThePageAskedFor() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        // a bound VA scale (category 21) with two downloaded firmwares, version 5 stored first
        DeviceInfoRepositoryImpl.saveDeviceInfo(DeviceInfoBean().apply { scaleName = "QN-Scale"; internalModel = "012A"; category = 21 })
        BindDeviceRepositoryImpl.saveBindDevice(BindDeviceBean().apply { mac = ScaleRig.MAC; scaleName = "QN-Scale"; internalModel = "012A" })
        // The first save is model 0000, version 5, with 1,2,3 in fw5.bin; the second is 012A,
        // version 6, with 4,5,6 in fw6.bin. Each save has its own local firmware path.
        listOf(Triple("0000", 5, byteArrayOf(1, 2, 3)), Triple("012A", 6, byteArrayOf(4, 5, 6))).forEach { (model, version, bytes) ->
            DeviceOTARepository.saveOTAInfo(OTAInfo().apply {
                bluetoothUpgradeList = listOf(OTAInfo.Upgrade().apply { mac = ScaleRig.MAC; internalModel = model; latestFirmwareVersion = version })
            })
            DeviceOTARepository.updateLocalPath(ScaleRig.MAC, model, File(app.cacheDir, "fw$version.bin").apply { writeBytes(bytes) }.path)
        }
        // The last argument, "6", is the version asked for; the controller is kept so finally can
        // destroy the screen.
        val intent = DeviceOTAActivity.getCallIntent(app, ScaleRig.MAC, "#52CC62", "", "6")
        val screen = Robolectric.buildActivity(DeviceOTAActivity::class.java, intent).setup()

        // the scale's advertisement: service FFE0, manufacturer 0xFFFF (model 012A, VA scale type 96), name
        val adv = byteArrayOf(2, 1, 6, 3, 3, 0xE0.toByte(), 0xFF.toByte(), 17, 0xFF.toByte(), 0xFF.toByte(), 0xFF.toByte(),
            1, 0x2A, 0, 0, 0, 0, 0, 0, 0, 0, 0, 96, 8, 0, 9, 9) + "QN-Scale".toByteArray()
        // The platform hides ScanRecord.parseFromBytes from apps, so it is called by reflection.
        // The bytes are length-prefixed records whose length counts the type byte: 9 covers type 9
        // and the 8 letters of the name.
        val record = ScanRecord::class.java.getMethod("parseFromBytes", ByteArray::class.java).invoke(null, adv) as ScanRecord
        val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ScaleRig.MAC).also { shadowOf(it).setName(record.deviceName) }
        val seen = android.bluetooth.le.ScanResult(device, record, -60, 0)
        // The library's ScanResult holds the same device, its own parse of the bytes, the RSSI and
        // the platform result.
        val sighting = ScanResult(device, com.dravanex.qnble.scanner.ScanRecord.parseFromBytes(adv), -60, seen)
        // the screen's scan callback hears it, as OverseaBleStructHelper hands on a bound device it sees
        OverseaBleStructHelper.getScanCallback()!!.invoke(Pair(sighting, com.dravanex.struct.blecenter.model.ScanRecord.parseFromScanResult(seen)))

        val rig = ScaleRig(SelleLorUUID.VA_SCALE_SERVICE_FFF0.uuid, SelleLorUUID.VA_SCALE_CHARACTERISTIC_FFF1.uuid, SelleLorUUID.VA_SCALE_CHARACTERISTIC_FFF2.uuid)
            .with(JieLiUUID.JIE_LI_SERVICE_AE00.uuid, JieLiUUID.JIE_LI_CHARACTERISTIC_AE01.uuid, JieLiUUID.JIE_LI_CHARACTERISTIC_AE02.uuid)
        // The device entry is looked up by MAC only after the sighting above has reached the
        // screen's scan callback.
        rig.link(SelleLorManager.getInstance().mDeviceMap[ScaleRig.MAC])
        rig.send(0, 0x12, 1, 0, 0, 0, 0, 0, 0, 1, 0, 1, 0, 0, 0, 0, 0)
        rig.reply(0x13, 0x14, 1, 0, 0, 1)
        rig.reply(0x20, 0x21, 1, 0, 80, 37)
        // The wait passes only when the written bytes are 4,5,6, the content of fw6.bin, so
        // version "6" must pick the 012A firmware over the version 5 file.
        try {
            // once the scale is ready, the screen sends it the firmware of the version it was given
            ScaleRig.await { rig.written().contentEquals(intArrayOf(4, 5, 6)) }
        } finally {
            // the repositories and the BLE center outlive the test
            screen.pause().stop().destroy()
            // Removes the bound device saved above, so the MAC is unbound for later tests.
            BindDeviceRepositoryImpl.deleteBindDevice(ScaleRig.MAC)
        }
    }
}
