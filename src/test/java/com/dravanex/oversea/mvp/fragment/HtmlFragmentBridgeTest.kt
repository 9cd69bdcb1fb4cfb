package com.dravanex.oversea.mvp.fragment

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import cloud.CloudServer
import com.dravanex.oversea.R
import com.dravanex.oversea.base.net.Api
import com.dravanex.oversea.constant.H5Const
import com.dravanex.oversea.mvp.activity.HtmlActivity
import com.dravanex.qnble.scanner.ScannerSingletons
import com.dravanex.qnble.scanner.BleScanService
import com.yolanda.jsbridgelib.jsbridge.interceptor.JsInterface
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWebView

/** A WebView whose page has loaded fully (Robolectric's reports no progress), so the bridge injects its script. */
@Implements(WebView::class)
class ShadowLoadedWebView : ShadowWebView() {
    @Implementation
    protected fun getProgress(): Int = 100
}

/** An H5 page in HtmlActivity (its HtmlFragment and bridge), calling native modules as its script does. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowLoadedWebView::class])
class HtmlFragmentBridgeTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val page by lazy {
        Robolectric.buildActivity(HtmlActivity::class.java, HtmlActivity.getCallIntent(app, H5Const.MINE, H5Const.MINE)).setup().also {
            val view = webView(it.get())
            shadowOf(view).webViewClient.onPageFinished(view, shadowOf(view).lastLoadedUrl)
        }
    }
    private fun webView(activity: HtmlActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<HtmlFragment>().single().mViewBinding!!.webView
    private val webView get() = webView(page.get())
    private val lastJs get() = shadowOf(webView).lastEvaluatedJavascript ?: ""
    private var seq = 0

    /** The BLE environment answers start the process-wide scan controller and manager on this test's app (an
     * earlier test's may still be kept): they start fresh with it and go with it. */
    @Before
    fun forgetScanner() = ScannerSingletons.forget()

    @After
    fun releaseScanner() {
        BleScanService.stop(app)
        ScannerSingletons.forget()
    }

    /**
     * The page calls method with params (isOversea "1" unless plain) and its resolve and reject functions,
     * in the form its script sends; the JS of page function [await] (resolve by default) once called.
     */
    private fun call(method: String, params: String, plain: Boolean = false, await: String = "ok${seq + 1}"): String {
        val n = ++seq
        val args = JSONObject(params).apply { if (!plain) put("isOversea", "1") }.toString()
        val message = """{"module":"@static","method":"$method","args":[{"type":"object","value":${JSONObject.quote(args)}},""" +
            """{"type":"function","value":"{\"id\":\"ok$n\"}"},{"type":"function","value":"{\"id\":\"err$n\"}"}]}"""
        val bridge = shadowOf(webView).getJavascriptInterface(JsInterface.INJECT_NAME) as JsInterface
        val js = Thread { bridge.call(message) }.apply { start() }
        while (js.isAlive) shadowOf(Looper.getMainLooper()).idle()
        repeat(300) {
            if (lastJs.startsWith("QNBridge.__callback(\"$await\"")) return lastJs
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        fail("$method: $await not called; last: $lastJs")
        return ""
    }

    @Test
    fun setStorageThenGetStorageReachTheOvModuleAndAPlainCallJsbridgelibs() {
        assertEquals("QNBridge.__callback(\"ok1\",\"{\\\"error_code\\\":0}\");",
            call("setStorage", """{"key":"note_colour","value":"teal-42"}"""))
        assertEquals("QNBridge.__callback(\"ok2\",\"{\\\"value\\\":\\\"teal-42\\\",\\\"error_code\\\":0}\");",
            call("getStorage", """{"key":"note_colour"}"""))
        assertEquals("QNBridge.__callback(\"ok3\",\"{\\\"value\\\":\\\"teal-42\\\"}\");",
            call("getStorage", """{"key":"note_colour"}""", plain = true))
    }

    @Test
    fun eachOvModuleOfThePageReachesItsMethodAndAnswers() {
        assertTrue(call("getBleEnvMissingItems", "{}").contains("missing_item_list")) // Measure
        assertTrue(call("checkDeviceMeasureStatus", """{"onRealWeightChange":"@callback:w"}""").contains("connect_fail")) // BleCheck
        assertTrue(call("sendHttpReqLocal", """{"method":"GET","path":"/api/v1/lock/get_lock_state","params":{}}""")
            .contains("is_locked")) // Http
        call("getSystemAuthStatus", """{"type":"location"}""") // Service
        assertTrue(call("getSystemTimeFormat", "{}").contains("time_display_rule")) // System
        call("openHealthConnect", "{}") // ThirdAccount
        call("showToast", """{"title":"Saved"}""") // UI
        assertEquals("Saved", ShadowToast.getTextOfLatestToast())
        call("navigateTo", """{"path":"index.html?moduleName=Mine&pageName=Setting"}""") // Navigate
        val next = shadowOf(page.get()).nextStartedActivity
        assertEquals("index.html?moduleName=Mine&pageName=Setting", next.getStringExtra(H5Const.EXTRA_H5_URL))
        call("logRecord", """{"type":"page","message":"opened"}""") // Log
        call("setNativeConnectionEnabled", """{"enabled":0}""") // BleCtrl
        call("addListener", """{"eventName":"saved","fn":"@callback:onSaved"}""") // Event
        assertEquals("QNBridge.__callback(\"onSaved\",{\"n\":1});",
            call("emitEvent", """{"eventName":"saved","data":{"n":1}}""", await = "onSaved"))
    }

    @Test
    fun uiShowsLoadingAndTheTitle() {
        val loading = page.get().findViewById<View>(R.id.pb_loading)
        call("showLoading", "{}")
        assertEquals(View.VISIBLE, loading.visibility)
        call("hideLoading", "{}")
        assertEquals(View.GONE, loading.visibility)
        call("setTitle", """{"title":"My goals","color":"#FF0000"}""")
        val title = page.get().findViewById<TextView>(R.id.tv_title)
        assertEquals("My goals" to 0xFFFF0000.toInt(), title.text.toString() to title.currentTextColor)
    }

    @Test
    fun setPageBackOperateOneHandsBackToThePageAndZeroToTheSystem() {
        call("setPageBackOperate", """{"support":1,"backListener":"@callback:onBack"}""")
        page.get().onBackPressed()
        assertEquals("QNBridge.__callback(\"onBack\");", lastJs)
        assertFalse(page.get().isFinishing)
        call("setPageBackOperate", """{"support":0}""")
        page.get().onBackPressed()
        assertTrue(page.get().isFinishing)
    }

    @Test
    fun shareOpensTheShareSheetWithThePagesContent() {
        call("share", """{"type":"facebook","content":"I lost 2 kg"}""")
        val chooser = shadowOf(page.get()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("I lost 2 kg", chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun thePageHearsItsPauseAndResume() {
        page.pause()
        assertEquals("QNBridge.page.onPause();", lastJs)
        page.resume()
        assertEquals("QNBridge.page.onResume();", lastJs)
    }

    @Test
    fun bleCheckStatusAnswersNowAndAsBluetoothTurnsOn() {
        val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        shadowOf(adapter).setEnabled(false)
        assertTrue(call("checkBleStatus", """{"bleStatusChange":"@callback:onBle"}""", await = "onBle").contains("3001"))
        shadowOf(adapter).setEnabled(true)
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(lastJs, lastJs.startsWith("QNBridge.__callback(\"onBle\",\"{\\\"error_code_list\\\":[") && !lastJs.contains("3001"))
    }

    @Test
    fun deviceDataListenerTakesOnlySomeOfItsCallbacks() {
        assertEquals("QNBridge.__callback(\"ok1\",\"{}\");", call("onDeviceDataListener", """{"onScanDeviceChange":"@callback:onScan"}"""))
    }

    @Test
    fun aCloudAnswerOtherThan200ReachesThePageAsItsBody() {
        val cloud = CloudServer(Api.SERVER_URL).start()
        try {
            assertTrue(call("sendHttpReq", """{"method":"POST","path":"/api/v5/not_served","params":{}}""").contains("\\\"code\\\":404"))
        } finally {
            cloud.stop()
        }
    }
}
