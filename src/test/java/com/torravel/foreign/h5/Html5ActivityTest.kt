/*
 * Opens the app's H5 activities under Robolectric and plays the page's side of the JavaScript
 * bridge. Each message is built as the page's script would send it and passed to the injected
 * interface, and the JavaScript the bridge evaluates back is read as the answer. Tests seed users,
 * measurements, device info and growth records through the repositories, or feedback through a
 * local cloud server. They then check what each bridge method returns and what it changes on
 * screen or in listeners. Static state a test sets, such as the login listener or the feedback
 * list, is reset in a finally block so later tests start empty.
 */
package com.torravel.foreign.h5

import android.os.Looper
import android.webkit.WebView
import android.content.Intent
import android.widget.TextView
import app.main.ui.login.holder.ThirdLoginHolder
import com.dravanex.oversea.mvp.fragment.ShadowLoadedWebView
import com.torravel.foreign.h5.view.activity.Html5Activity
import com.torravel.foreign.h5.view.activity.ThirdAccountHtml5Activity
import com.yolanda.jsbridgelib.jsbridge.interceptor.JsInterface
import org.json.JSONArray
import org.json.JSONObject
import com.dravanex.oversea.repository.GrowthRecordDataRepositoryImpl
import com.dravanex.oversea.user.bean.GrowthRecordDataBean
import com.torravel.foreign.h5.view.activity.BabyHtml5Activity
import com.torravel.foreign.user.model.UserManager
import com.torravel.foreign.user.model.UserModel
import java.util.Date
import cloud.CloudServer
import com.dravanex.oversea.base.net.Api
import com.dravanex.oversea.repository.DeviceInfoRepositoryImpl
import com.dravanex.oversea.repository.MeasureDataRepositoryImpl
import com.dravanex.oversea.user.bean.DeviceInfoBean
import com.dravanex.oversea.user.bean.MeasureDataBean
import core.common.base.feedback.presenter.impl.FeedBackPresenter
import core.common.base.feedback.view.contract.FeedBackView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import com.torravel.foreign.main.view.activity.LauncherActivity

/** TF's H5 pages: opened as TF's screens open them, their bridge answering the page's calls. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowLoadedWebView::class])
class Html5ActivityTest {
    /**
     * Read on each use, so every test gets the application of its own Robolectric run.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    private fun <T : Html5Activity> open(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).setup().get().also {
            // Robolectric's WebView loads nothing, so the client's onPageFinished is called by
            // hand with the last loaded URL, as a real page load would end.
            shadowOf(it.webView).webViewClient.onPageFinished(it.webView, shadowOf(it.webView).lastLoadedUrl)
        }

    /** The page calls [method] of its static modules with [params], as its script sends it; the answer its resolve gets. */
    private fun call(webView: WebView, method: String, params: String): String {
        // The params travel as a JSON string inside the object argument, so JSONObject.quote
        // escapes them; the two function arguments carry the callback ids ok and err, which is why
        // a success answer begins QNBridge.__callback("ok".
        val message = """{"module":"@static","method":"$method","args":[{"type":"object","value":${JSONObject.quote(params)}},""" +
            """{"type":"function","value":"{\"id\":\"ok\"}"},{"type":"function","value":"{\"id\":\"err\"}"}]}"""
        val bridge = shadowOf(webView).getJavascriptInterface(JsInterface.INJECT_NAME) as JsInterface
        // The bridge call runs on its own thread while the test thread keeps draining the main
        // looper, so any work the handler posts to the main thread runs and the call can return.
        val js = Thread { bridge.call(message) }.apply { start() }
        while (js.isAlive) shadowOf(Looper.getMainLooper()).idle()
        // One more pass runs what the call posted just before its thread ended.
        shadowOf(Looper.getMainLooper()).idle()
        // An empty string means the bridge evaluated no JavaScript at all.
        return shadowOf(webView).lastEvaluatedJavascript ?: ""
    }

    @Test
    fun aReportPageOpensItsLocalServerPageAndItsBridgeSetsTheTitle() {
        val page = open(Html5Activity::class.java,
            Html5Activity.newIntent(app, "scale_deep_report.html?user_id=7&timestamp=0", true))
        // Only the end of the URL is checked, so the assertion holds whatever host the page is
        // served from.
        assertTrue(shadowOf(page.webView).lastLoadedUrl, shadowOf(page.webView).lastLoadedUrl.endsWith("/scale_deep_report.html?user_id=7&timestamp=0"))
        // The bridge answers ok, and the title bar then shows the title the page sent.
        assertTrue(call(page.webView, "setTitle", """{"title":"Deep report"}""").startsWith("QNBridge.__callback(\"ok\""))
        assertEquals("Deep report", page.titleBar!!.titleTv.text.toString())
    }

    @Test
    fun aTitleColourTheParserDoesNotReadLeavesTheTitlesOwn() {
        val page = open(Html5Activity::class.java, Html5Activity.newIntent(app, "scale_deep_report.html?user_id=7&timestamp=0", true))
        // The colour before the call, to compare with the colour after it.
        val colour = page.titleBar!!.titleTv.currentTextColor
        // A three-digit colour is not read, yet the title is still set and the call is still
        // answered ok rather than err.
        assertTrue(call(page.webView, "setTitle", """{"title":"Deep report","color":"#abc"}""").startsWith("QNBridge.__callback(\"ok\""))
        assertEquals("Deep report", page.titleBar!!.titleTv.text.toString())
        assertEquals(colour, page.titleBar!!.titleTv.currentTextColor)
    }

    @Test
    fun tfsLauncherStartsTheLocalServerThePagesLoadFrom() {
        val started = mutableListOf<String?>()
        // The receiver is registered before the launcher starts so the broadcast cannot be missed.
        app.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { started += intent.action }
        }, IntentFilter("action_update_view_h5"), Context.RECEIVER_NOT_EXPORTED)
        Robolectric.buildActivity(LauncherActivity::class.java, Intent(app, LauncherActivity::class.java)).setup()
        // Polls up to 1000 rounds of 10 ms, idling the main looper and sleeping so background work
        // can finish; once the broadcast is seen, the remaining rounds do nothing.
        repeat(1000) { if (started.isEmpty()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
        // Exactly one broadcast, so the launcher must not send it twice.
        assertEquals(listOf<String?>("action_update_view_h5"), started)
    }

    @Test
    fun theThirdAccountPagesSignInAndOutReachWhoWaitsAndThePageCloses() {
        val signedIn = mutableListOf<String>()
        // The listener is global, so it is set before the page opens and cleared in finally for
        // the tests after this one.
        ThirdLoginHolder.manager.loginListener = object : ThirdLoginHolder.LoginListener {
            override fun onLogin(openId: String, email: String) { signedIn += "$openId $email" }
            override fun onLogout() { signedIn += "out" }
            override fun onError(message: String?) { signedIn += "error $message" }
        }
        try {
            val page = open(ThirdAccountHtml5Activity::class.java, ThirdAccountHtml5Activity.newIntent(app, "third_login.html"))
            val answer = call(page.webView, "webThirdLogin", """{"third_party":"google","third_openid":"g-42","email":"ann@example.com"}""")
            // Success is an error_code of 0 inside the ok callback.
            assertEquals("""QNBridge.__callback("ok",{"error_code":0});""", answer)
            // The listener gets the openid and the email joined by a space, and the page finishes
            // itself after answering.
            assertEquals(listOf("g-42 ann@example.com"), signedIn)
            assertTrue(page.isFinishing)
            val out = open(ThirdAccountHtml5Activity::class.java, ThirdAccountHtml5Activity.newIntent(app, "third_logout.html"))
            // Logout takes an empty object and reaches the same listener's onLogout.
            assertEquals("""QNBridge.__callback("ok",{"error_code":0});""", call(out.webView, "webThirdLogout", "{}"))
            assertEquals(listOf("g-42 ann@example.com", "out"), signedIn)
            assertTrue(out.isFinishing)
        } finally {
            ThirdLoginHolder.manager.loginListener = null
        }
    }

    @Test
    fun theBabyGrowthPageGetsTheBabysRecordsOfTheKindAsked() {
        val baby = UserModel().apply { serverId = 9001; gender = 1; birthday = Date(1672531200000L) } // 2023-01-01
        // The baby is saved as a user so the page can find the birthday that each record's age is
        // counted from.
        UserManager.saveUser(baby)
        // Three records: the third has no height, so a height-only request must leave it out; the
        // weights play no part in the result.
        listOf(Triple(1678060800L, 55.0, 4.1), Triple(1683331200L, 60.5, 0.0), Triple(1688601600L, 0.0, 7.0)).forEach { (time, height, weight) ->
            GrowthRecordDataRepositoryImpl.saveGrowthRecord(GrowthRecordDataBean().apply {
                userId = "9001"; timestamp = time; this.height = height; this.weight = weight
            })
        }
        // As the baby's detail screen opens its growth trend.
        val page = open(BabyHtml5Activity::class.java, BabyHtml5Activity.newIntent(app, "growth_trend_diagram.html?user_id=9001", true))
        // Asks for heights only, oldest first.
        val answer = call(page.webView, "getBabyGrowthChartData", """{"user_id":"9001","only":"height","order":"asc","end_time":"9-99-99"}""")
        // Strips the callback wrapper to leave the JSON array of records.
        val records = JSONArray(answer.substringAfter("QNBridge.__callback(\"ok\",").substringBeforeLast(");"))
        assertEquals(listOf(55.0, 60.5), (0 until records.length()).map { records.getJSONObject(it).getDouble("height") })
        assertEquals("9001", records.getJSONObject(0).getString("user_id"))
        // record_time is the baby's age at the record as years-months-days; the first record comes
        // after two whole months, so it reads 0-02 with any day count.
        assertTrue(records.getJSONObject(0).getString("record_time").matches(Regex("""0-02-\d\d""")))
    }

    @Test
    fun aBabysAgeAfterAShortMonthIsAMonthAndTheDaysPast() {
        UserManager.saveUser(UserModel().apply { serverId = 9002; gender = 1; birthday = java.util.GregorianCalendar(2023, 0, 31).time })
        GrowthRecordDataRepositoryImpl.saveGrowthRecord(GrowthRecordDataBean().apply {
            // Timestamps are stored in seconds like the other records here, so the milliseconds
            // are divided by 1000.
            userId = "9002"; timestamp = java.util.GregorianCalendar(2023, 2, 1, 12, 0).timeInMillis / 1000; height = 55.0
        })
        val page = open(BabyHtml5Activity::class.java, BabyHtml5Activity.newIntent(app, "growth_trend_diagram.html?user_id=9002", true))
        val answer = call(page.webView, "getBabyGrowthChartData", """{"user_id":"9002","only":"height","order":"asc","end_time":"9-99-99"}""")
        val records = JSONArray(answer.substringAfter("QNBridge.__callback(\"ok\",").substringBeforeLast(");"))
        assertEquals("0-01-01", records.getJSONObject(0).getString("record_time")) // 31 January to 1 March
    }

    /** The JSON a page's call got back. */
    private fun answer(js: String) = JSONObject(js.substringAfter("QNBridge.__callback(\"ok\",").substringBeforeLast(");"))

    @Test
    fun theReportPageGetsTheUsersMeasurementAndScale() {
        // Gender 0 is expected back as female.
        UserManager.saveUser(UserModel().apply { serverId = 5002; gender = 0; avatar = "a.png" })
        MeasureDataRepositoryImpl.saveMeasureData(MeasureDataBean().apply {
            // The scale name and internal model match the device info saved next, which
            // getScaleInfo looks up by these two fields.
            userId = "5002"; setTimeStamp(1715000000L); weight = 61.5; bmi = 21.3; bodyfat = 24.8; scaleName = "QN-Scale"; internalModel = "0005"
        })
        DeviceInfoRepositoryImpl.saveDeviceInfo(DeviceInfoBean().apply { deviceId = "d-5"; scaleName = "QN-Scale"; internalModel = "0005"; model = "CS20A" })
        val page = open(Html5Activity::class.java, Html5Activity.newIntent(app, "scale_deep_report.html?user_id=5002&timestamp=0", true))
        val user = answer(call(page.webView, "getUserInfo", """{"user_id":"5002"}"""))
        assertEquals(listOf("5002", "female", "a.png"), listOf(user.getString("user_id"), user.getString("gender"), user.getString("avatar_url")))
        // With one measurement saved, the request returns it, and its timestamp comes back in
        // seconds as it was saved.
        val data = answer(call(page.webView, "getMeasureDetail", """{"user_id":"5002","timestamp":0,"only_valid":1,"order":1}"""))
        assertEquals(listOf(61.5, 21.3, 24.8, 1715000000.0), listOf("weight", "bmi", "bodyfat", "timestamp").map { data.getDouble(it) })
        val scale = answer(call(page.webView, "getScaleInfo", """{"scale_name":"QN-Scale","internal_model":"0005"}"""))
        // show_name comes from the model of the device info with the matching scale name and
        // internal model.
        assertEquals("CS20A", scale.getString("show_name"))
    }

    @Test
    fun theFeedbackPageGetsTheFeedbackItWasOpenedFor() {
        // A CloudServer started at Api.SERVER_URL answers the presenter's requests.
        val cloud = CloudServer(Api.SERVER_URL).start()
        try {
            // Sent, then the list loaded, as the feedback screens do.
            val presenter = FeedBackPresenter()
            // The view's callback loads the feedback list, which fills
            // FeedBackView.CUR_FEEDBACK_DATAS that the page's answer is drawn from.
            presenter.setView(FeedBackView { presenter.loadFeedBackList(null) })
            // The images go out as one comma-separated string and must come back from the page as
            // an array of two names.
            presenter.sendFeedBack(5003L, "The scale shows no fat", "k1.jpg,k2.jpg", 1, "ann@example.com")
            // Waits up to 1500 rounds of 10 ms for the loaded list to arrive.
            repeat(1500) { if (FeedBackView.CUR_FEEDBACK_DATAS.isEmpty()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
            // As the feedback list opens an entry.
            val page = open(Html5Activity::class.java, Html5Activity.getCallIntent(app, "notifications_feedback.html?feedback_id=0&id=5003", false, ""))
            val feedback = answer(call(page.webView, "getFeedBackContent", """{"feedback_id":"0","id":"5003"}"""))
            assertEquals("The scale shows no fat", feedback.getString("content"))
            assertEquals(listOf("k1.jpg", "k2.jpg"), feedback.getJSONArray("img_array").let { a -> (0 until a.length()).map { a.getString(it) } })
        } finally {
            // Stopping the server and clearing the static list keep later tests from seeing this
            // feedback.
            cloud.stop()
            FeedBackView.CUR_FEEDBACK_DATAS.clear()
        }
    }
}
