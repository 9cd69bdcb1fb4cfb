package com.yolanda.jsbridgelib.ui

import android.content.Intent
import android.os.Looper
import android.util.Base64
import android.webkit.WebView
import com.alibaba.android.arouter.launcher.ARouter
import com.dravanex.ropelib.js.RopeModule
import com.dravanex.ropelib.ua.RopeUASetting
import com.yolanda.jsbridgelib.base.CustomWebView
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.common.JsLibrary
import com.yolanda.jsbridgelib.jsbridge.QNJsbridge
import com.yolanda.jsbridgelib.jsbridge.interceptor.JsInterface
import com.yolanda.jsbridgelib.module.NavigateModule
import com.yolanda.jsbridgelib.util.WebViewManger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class JsBridgeActivityTest {

    /** ARouter keeps the Application of the first test that started it; one app run has one. */
    @Before
    fun routerOnThisApp() = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
        .run { isAccessible = true; set(null, RuntimeEnvironment.getApplication()) }

    /** The intent that [navigate] has ARouter start, once its interceptors ran. */
    private fun started(navigate: () -> Unit): Intent {
        // ARouter runs its interceptors on its own threads, so the start is polled for rather than
        // read at once.
        navigate()
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            // The start lands on this app's shadow only because mContext was set to it before.
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { return it }
            Thread.sleep(10)
        }
        error("no activity started")
    }

    private fun route(url: String) = started {
        ARouter.getInstance().build(JsLibrary.AROUTER_JS_PATH, JsLibrary.AROUTER_JS_GROUP)
            .withParcelable(JsLibrary.AROUTER_JS_KEY, NavigateBean(url)).navigation()
    }

    private fun open(intent: Intent) = Robolectric.buildActivity(JsBridgeActivity::class.java, intent).setup().get()

    @Test
    fun routeOpensTheBridgeActivityAndItsWebViewLoadsThePage() {
        val intent = route("http://127.0.0.1:7200/modules/home/index.html")
        assertEquals(JsBridgeActivity::class.java.name, intent.component!!.className)
        val webView = open(intent).mFragment.webView
        assertEquals("http://127.0.0.1:7200/modules/home/index.html", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun ropeInterceptorGivesRopePagesTheRopeModuleAndUserAgent() {
        // Both values are static and survive earlier tests; they are reset so the asserts see only
        // this route's interceptor.
        CustomWebView.exModuleClasses = null
        WebViewManger.jsUA = ""
        // A relative URL under /modules/rope-module/ is one the rope interceptor takes.
        val webView = open(route("/modules/rope-module/index.html")).mFragment.webView
        assertTrue(CustomWebView.exModuleClasses!!.contains(RopeModule::class.java))
        val ua = RopeUASetting.getUserAgentContent(RuntimeEnvironment.getApplication()).toString()
        assertEquals(ua, WebViewManger.jsUA)
        // NO_WRAP keeps Base64 from adding line breaks to the user agent.
        assertTrue(webView.settings.userAgentString.endsWith("yolqn/useragent " + Base64.encodeToString(ua.toByteArray(), Base64.NO_WRAP)))
    }

    @Test
    fun pageNavigateToOpensTheNextBridgePageInPlaceOfThisOne() {
        val activity = open(route("http://127.0.0.1:7200/modules/a.html"))
        val page = object : WebView(activity) {
            override fun getProgress() = 100
        }
        QNJsbridge(page, null, null, NavigateModule())
        shadowOf(page).webViewClient.onPageFinished(page, "http://127.0.0.1:7200/modules/a.html")
        val bridge = shadowOf(page).getJavascriptInterface(JsInterface.INJECT_NAME) as JsInterface
        // replace set to 1 asks for the next page in place of this one.
        val args = """[{"type":"object","value":"{\"url\":\"/modules/b.html\",\"replace\":1}"},""" +
                """{"type":"function","value":"{\"id\":\"cb1\"}"},{"type":"function","value":"{\"id\":\"cb2\"}"}]"""
        var answer = ""
        val next = started {
            // The page thread waits on the main thread, and idling lets both the call and the
            // navigation run.
            val js = Thread { answer = bridge.call("""{"module":"@static","method":"navigateTo","args":$args}""") }
            js.start()
            while (js.isAlive) shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals("{}", answer)
        assertEquals("/modules/b.html", next.getParcelableExtra<NavigateBean>(JsLibrary.AROUTER_JS_KEY)!!.url)
        // The replaced page's activity finishes.
        assertTrue(activity.isFinishing)
    }
}
