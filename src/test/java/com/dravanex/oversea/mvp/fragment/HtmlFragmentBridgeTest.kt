/*
 * Drives an H5 page's bridge from tests. Each test opens HtmlActivity on the MINE page and wraps
 * it in PageBridge, then calls native methods by name with JSON arguments. Callbacks are passed as
 * "@callback:name", and answers are checked as the QNBridge.__callback scripts the WebView
 * evaluates. heard(name) lists the payloads delivered to a callback. Scanner singletons are
 * forgotten before each page opens and again after the scan service is stopped, so no BLE state
 * crosses tests.
 */
package com.dravanex.oversea.mvp.fragment

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cloud.CloudServer
import com.dravanex.oversea.MainActivity
import com.dravanex.oversea.R
import com.dravanex.oversea.base.net.Api
import com.dravanex.oversea.constant.H5Const
import com.dravanex.oversea.constant.SystemConst
import com.dravanex.oversea.mvp.activity.HtmlActivity
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.repository.UserRepositoryImpl
import com.dravanex.oversea.user.bean.UserInfoBean
import com.dravanex.qnble.scanner.ScannerSingletons
import com.dravanex.qnble.scanner.BleScanService
import com.google.gson.JsonParser
import com.google.gson.Gson
import com.dravanex.fascialgun.DeviceTestHelpers.bytes
import com.dravanex.oversea.repository.DeviceInfoRepositoryImpl
import com.dravanex.oversea.user.bean.DeviceInfoBean
import com.dravanex.qnble.scanner.ScanRecord
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.struct.blecenter.model.ScanRecord as StructScanRecord
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.CopyOnWriteArrayList

/** An H5 page in HtmlActivity (its HtmlFragment and bridge), calling native modules as its script does. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowLoadedWebView::class])
class HtmlFragmentBridgeTest {
    /**
     * A getter, so each use reads the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var page: ActivityController<HtmlActivity>
    private lateinit var bridge: PageBridge
    private val webView get() = bridge.webView
    /**
     * Falls back to "", so startsWith and contains checks fail as assertions instead of throwing.
     */
    private val lastJs get() = shadowOf(webView).lastEvaluatedJavascript ?: ""

    /** The BLE environment answers start the process-wide scan controller and manager on this test's app (an
     * earlier test's may still be kept): they start fresh with it and go with it. */
    @Before
    fun openPage() {
        ScannerSingletons.forget()
        // setup() runs create, start and resume, so the fragment and WebView exist before
        // PageBridge wraps the activity.
        page = Robolectric.buildActivity(HtmlActivity::class.java, HtmlActivity.getCallIntent(app, H5Const.MINE, H5Const.MINE)).setup()
        bridge = PageBridge(page.get())
    }

    @After
    fun releaseScanner() {
        // Stops any scan a test started before the singletons are dropped, so the service does not
        // outlive its controller.
        BleScanService.stop(app)
        ScannerSingletons.forget()
    }

    @Test
    fun setStorageThenGetStorageReachTheOvModuleAndAPlainCallJsbridgelibs() {
        // The expected ids ok1, ok2 and ok3 count up with each call in the test. The answer JSON
        // arrives as an escaped string, with error_code 0 on success.
        assertEquals("QNBridge.__callback(\"ok1\",\"{\\\"error_code\\\":0}\");",
            bridge.call("setStorage", """{"key":"note_colour","value":"teal-42"}"""))
        assertEquals("QNBridge.__callback(\"ok2\",\"{\\\"value\\\":\\\"teal-42\\\",\\\"error_code\\\":0}\");",
            bridge.call("getStorage", """{"key":"note_colour"}"""))
        // The plain call's answer holds only the value, with no error_code.
        assertEquals("QNBridge.__callback(\"ok3\",\"{\\\"value\\\":\\\"teal-42\\\"}\");",
            bridge.call("getStorage", """{"key":"note_colour"}""", plain = true))
    }

    @Test
    fun eachOvModuleOfThePageReachesItsMethodAndAnswers() {
        // Each trailing comment names the module reached. An assertion looks only for one marker
        // key, and calls without one only need to complete without throwing.
        assertTrue(bridge.call("getBleEnvMissingItems", "{}").contains("missing_item_list")) // Measure
        // With no device connected, the status answer reports connect_fail.
        assertTrue(bridge.call("checkDeviceMeasureStatus", """{"onRealWeightChange":"@callback:w"}""").contains("connect_fail")) // BleCheck
        assertTrue(bridge.call("sendHttpReqLocal", """{"method":"GET","path":"/api/v1/lock/get_lock_state","params":{}}""")
            .contains("is_locked")) // Http
        bridge.call("getSystemAuthStatus", """{"type":"location"}""") // Service
        assertTrue(bridge.call("getSystemTimeFormat", "{}").contains("time_display_rule")) // System
        bridge.call("openHealthConnect", "{}") // ThirdAccount
        bridge.call("showToast", """{"title":"Saved"}""") // UI
        assertEquals("Saved", ShadowToast.getTextOfLatestToast())
        bridge.call("navigateTo", """{"path":"index.html?moduleName=Mine&pageName=Setting"}""") // Navigate
        val next = shadowOf(page.get()).nextStartedActivity
        // navigateTo starts a new page whose URL extra is the given path, unchanged.
        assertEquals("index.html?moduleName=Mine&pageName=Setting", next.getStringExtra(H5Const.EXTRA_H5_URL))
        bridge.call("logRecord", """{"type":"page","message":"opened"}""") // Log
        bridge.call("setNativeConnectionEnabled", """{"enabled":0}""") // BleCtrl
        bridge.call("addListener", """{"eventName":"saved","fn":"@callback:onSaved"}""") // Event
        // await makes the call return the script sent to onSaved rather than the immediate answer.
        // The emitted data reaches it as a JSON object, not an escaped string.
        assertEquals("QNBridge.__callback(\"onSaved\",{\"n\":1});",
            bridge.call("emitEvent", """{"eventName":"saved","data":{"n":1}}""", await = "onSaved"))
    }

    @Test
    fun removingAnEventListenerWithoutItsNameIsAnsweredAsAnError() {
        // A missing eventName is expected to produce an answer carrying errorCode.
        assertTrue(bridge.call("removeListener", "{}").contains("errorCode"))
        // The plain call's failure is awaited under err2, the id of this test's second call.
        assertTrue(bridge.call("eventChannelOff", "{}", plain = true, await = "err2").startsWith("QNBridge.__callback(\"err2\""))
    }

    @Test
    fun aScanFilteredByTwoDeviceTypesFindsAKitchenScale() {
        // Saves the device info whose scale_name matches the name given to the scan result below.
        DeviceInfoRepositoryImpl.saveDeviceInfo(Gson().fromJson("""{"scale_name":"KitchenScale","internal_model":"1234","model":"K1",""" +
            """"brand_info":{"brand_name":"Acme"}}""", DeviceInfoBean::class.java))
        // The found-device callback is registered before scanning starts, so no result is missed.
        bridge.call("onBleBehaviorEvent", """{"onDeviceFound":"@callback:onFound"}""", plain = true)
        // Two device types are listed; the test expects a kitchen result to pass that filter.
        bridge.call("startScanDevice", """{"filter":[{"device_type":"kitchen"},{"device_type":"jump_rope"}]}""", plain = true)
        val kitchen = ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:09"),
            ScanRecord.parseFromBytes(bytes(16, 0xFF, 0x7A, 0x5F, 0, 0, 0, 0, 0x12, 0x34, 0, 0, 0, 0, 0, 0, 0)), -50, null, "KitchenScale")
        // Sends the discovery broadcast on the local manager, as the scanner would, with the
        // result and a record parsed from null.
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("action_device_appear").putExtra("extra_device_appear", kitchen)
            .putExtra("extra_device_appear_scanRecord", StructScanRecord.parseFromScanResult(null)))
        // Up to 300 rounds of idling and 10 ms sleeps, stopping once onFound has been heard.
        repeat(300) { if (bridge.heard("onFound").isEmpty()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
        // single() also fails if the same device is reported twice.
        assertEquals("kitchen", bridge.heard("onFound").single()!!.asJsonObject["device_type"].asString)
    }

    @Test
    fun reLaunchToAPathItDoesNotKnowIsOnlyRefused() {
        // "home" is not a known path, so only the failure answer under err1 comes back.
        bridge.call("reLaunch", """{"path":"home"}""", plain = true, await = "err1")
        assertEquals(0, bridge.heard("ok1").size)
    }

    @Test
    fun uiShowsLoadingAndTheTitle() {
        val loading = page.get().findViewById<View>(R.id.pb_loading)
        bridge.call("showLoading", "{}")
        assertEquals(View.VISIBLE, loading.visibility)
        bridge.call("hideLoading", "{}")
        assertEquals(View.GONE, loading.visibility)
        bridge.call("setTitle", """{"title":"My goals","color":"#FF0000"}""")
        val title = page.get().findViewById<TextView>(R.id.tv_title)
        // "#FF0000" is parsed as opaque red, 0xFFFF0000 as an ARGB int.
        assertEquals("My goals" to 0xFFFF0000.toInt(), title.text.toString() to title.currentTextColor)
    }

    @Test
    fun setPageBackOperateOneHandsBackToThePageAndZeroToTheSystem() {
        // With support 1, a back press runs the page's onBack callback and the activity stays
        // open.
        bridge.call("setPageBackOperate", """{"support":1,"backListener":"@callback:onBack"}""")
        page.get().onBackPressed()
        assertEquals("QNBridge.__callback(\"onBack\");", lastJs)
        assertFalse(page.get().isFinishing)
        // With support 0, back goes to the system and the activity finishes.
        bridge.call("setPageBackOperate", """{"support":0}""")
        page.get().onBackPressed()
        assertTrue(page.get().isFinishing)
    }

    @Test
    fun shareOpensTheShareSheetWithThePagesContent() {
        // The test expects a chooser whose wrapped intent carries the content as EXTRA_TEXT.
        bridge.call("share", """{"type":"facebook","content":"I lost 2 kg"}""")
        val chooser = shadowOf(page.get()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("I lost 2 kg", chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun thePageHearsItsPauseAndResume() {
        // Pausing and resuming the activity each evaluate the matching page script.
        page.pause()
        assertEquals("QNBridge.page.onPause();", lastJs)
        page.resume()
        assertEquals("QNBridge.page.onResume();", lastJs)
    }

    @Test
    fun bleCheckStatusAnswersNowAndAsBluetoothTurnsOn() {
        val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        shadowOf(adapter).setEnabled(false)
        // With the adapter off, the immediate answer's list is expected to include 3001.
        assertTrue(bridge.call("checkBleStatus", """{"bleStatusChange":"@callback:onBle"}""", await = "onBle").contains("3001"))
        shadowOf(adapter).setEnabled(true)
        // A global broadcast, as the system sends; idling delivers it to the receiver. The later
        // answer must hold a list without 3001.
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(lastJs, lastJs.startsWith("QNBridge.__callback(\"onBle\",\"{\\\"error_code_list\\\":[") && !lastJs.contains("3001"))
    }

    @Test
    fun deviceDataListenerTakesOnlySomeOfItsCallbacks() {
        // The call is answered at once with an empty object.
        assertEquals("QNBridge.__callback(\"ok1\",\"{}\");", bridge.call("onDeviceDataListener", """{"onScanDeviceChange":"@callback:onScan"}"""))
    }

    @Test
    fun aBloodPressureMonitorSettingIsAnswered() {
        // cmd is itself a JSON string nested inside the arguments.
        assertTrue(bridge.call("doDeviceOperation", """{"device_type":"blood","cmd":"{\"blood_unit\":1}"}""").startsWith("QNBridge.__callback(\"ok"))
    }

    @Test
    fun navigateBackToAPageThatIsNotOpenLeavesOnlyThisPage() {
        // MainActivity stays below the page. Going back to a page that is not open finishes only
        // the calling page.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        bridge.call("navigateBack", """{"path":"index.html?moduleName=Device&pageName=Gone"}""")
        assertTrue(page.get().isFinishing)
        assertFalse(main.get().isFinishing)
    }

    @Test
    fun aSubUserListFromTheCloudKeepsTheSettingsNotYetUploadedHere() {
        // An empty token and login user u1. Sub-user s1 has settings not yet uploaded
        // (isUploadUserSettings 0), holding unit "kg".
        StorageRepositoryImpl.saveValue(SystemConst.LOGIN_TOKEN, "")
        StorageRepositoryImpl.saveValue("login_userId", "u1")
        UserRepositoryImpl.saveUserInfo(UserInfoBean().apply { userId = "s1"; primaryUserId = "u1"; isUploadUserSettings = 0; userSettings = hashMapOf("unit" to "kg") })
        val cloud = CloudServer(Api.SERVER_URL).start()
        try {
            // The server's users table holds s1 with unit "lb", which the sync must not apply over
            // the local value.
            cloud.tables["users"] = CopyOnWriteArrayList(listOf(CloudServer.Row("",
                JsonParser.parseString("""{"user_id":"s1","primary_user_id":"u1","user_settings":{"unit":"lb"}}""").asJsonObject, 1)))
            bridge.call("syncUserData", """{"type":"userList"}""")
            assertEquals(mapOf("unit" to "kg"), UserRepositoryImpl.fetchUserInfo("s1")?.userSettings)
        } finally {
            cloud.stop()
            UserRepositoryImpl.deleteSubUser()
        }
    }

    @Test
    fun aCloudAnswerOtherThan200ReachesThePageAsItsBody() {
        val cloud = CloudServer(Api.SERVER_URL).start()
        try {
            // An unserved path gets a 404 from the server, and that body, escaped, is the page's
            // answer.
            assertTrue(bridge.call("sendHttpReq", """{"method":"POST","path":"/api/v5/not_served","params":{}}""").contains("\\\"code\\\":404"))
        } finally {
            cloud.stop()
        }
    }

    @Test
    fun pagesDriveTheTabBarHearNetworkAndAppStateSpeakAndLetGoOfTheirEventsWhenClosed() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // A second bridge on MainActivity drives the tab bar, while bridge stays on the H5 page.
        val tabPage = PageBridge(main.get())
        val tabs = main.get().findViewById<LinearLayout>(R.id.bottomLy)
        tabPage.call("switchTabBar", """{"key":"mine"}""")
        tabPage.call("switchTabBarDot", """{"key":"trend","status":1}""")
        tabPage.call("switchTabBarVisible", """{"visible":0}""")
        tabPage.call("setTabBarClickable", """{"clickable":0}""", await = "")
        shadowOf(Looper.getMainLooper()).idle()
        // After "mine", child 2 is selected and child 0 no longer takes clicks. The "trend" dot
        // appears as child 1's right-hand drawable.
        assertTrue(tabs.getChildAt(2).isSelected && !tabs.getChildAt(0).isClickable)
        assertNotNull((tabs.getChildAt(1) as TextView).compoundDrawables[2])
        assertEquals(View.GONE, main.get().findViewById<View>(R.id.bottomRly).visibility)

        // The network is up at first, so the immediate answer ends in ":1}". Removing the active
        // network and broadcasting CONNECTIVITY_ACTION then brings ":0}".
        assertTrue(bridge.call("onNetworkDataListener", """{"onNetworkStatusChange":"@callback:onNet"}""", await = "onNet").contains(":1}"))
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(lastJs, lastJs.startsWith("QNBridge.__callback(\"onNet\"") && lastJs.contains(":0}"))

        bridge.call("soundBroadcast", """{"type":"init"}""", await = "")
        // The test fires onInit with SUCCESS itself, and the init answer follows that.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).onInitListener.onInit(TextToSpeech.SUCCESS)
        assertTrue(lastJs, lastJs.startsWith("QNBridge.__callback(\"ok"))
        bridge.call("soundBroadcast", """{"type":"baby","content":"3.2 kg"}""")
        assertEquals("3.2 kg", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).lastSpokenText)

        bridge.call("registerAppLifeCycleEvent", """{"onEnterForeground":"@callback:onFront","onEnterBackground":"@callback:onBack"}""")
        // Stopping both activities sends the app to the background once; restarting the page
        // brings it back once, so each callback is heard exactly once.
        main.pause().stop()
        page.pause().stop()
        page.restart().resume()
        assertEquals(1 to 1, bridge.heard("onBack").size to bridge.heard("onFront").size)

        bridge.call("addListener", """{"eventName":"saved","fn":"@callback:onSaved"}""")
        // Once the page is destroyed, an event emitted from the other page must not reach its
        // listener.
        page.pause().stop().destroy()
        tabPage.call("emitEvent", """{"eventName":"saved"}""")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, bridge.heard("onSaved").size)
    }
}
