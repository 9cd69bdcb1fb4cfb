package com.dravanex.oversea.mvp.fragment

import android.os.Looper
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.yolanda.jsbridgelib.jsbridge.interceptor.JsInterface
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWebView
import java.time.Duration
import java.util.Collections

/** A WebView whose page has loaded fully (Robolectric's reports no progress), so the bridge injects its script;
 * it keeps every script the app runs in the page, as the page would run them. */
@Implements(WebView::class)
class ShadowLoadedWebView : ShadowWebView() {
    /**
     * This list is synchronized because the bridge answers from its own thread while the test
     * reads it on the main one.
     */
    val scripts: MutableList<String> = Collections.synchronizedList(mutableListOf())

    @Implementation
    protected fun getProgress(): Int = 100

    @Implementation
    override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
        scripts += script
        // Calling super keeps lastEvaluatedJavascript current, which the tests also read.
        super.evaluateJavascript(script, callback)
    }
}

/** The H5 page of [page]'s (HtmlActivity's, or MainActivity's first tab's) HtmlFragment, loaded (under [ShadowLoadedWebView]), calling native modules through the fragment's bridge as its script does. */
class PageBridge(page: FragmentActivity) {
    val webView: WebView = page.supportFragmentManager.fragments.filterIsInstance<HtmlFragment>().single().mViewBinding!!.webView
    private val scripts get() = Shadow.extract<ShadowLoadedWebView>(webView).scripts
    private var seq = 0

    init {
        // Robolectric never finishes a load by itself. Calling onPageFinished by hand is what lets
        // the bridge inject its script.
        shadowOf(webView).webViewClient.onPageFinished(webView, shadowOf(webView).lastLoadedUrl)
    }

    /**
     * The page calls method with params (isOversea "1" unless plain) and its resolve and reject functions,
     * in the form its script sends; the JS of page function [await] (resolve by default; "" for none, where the
     * method answers nothing) once called.
     */
    fun call(method: String, params: String, plain: Boolean = false, await: String? = null): String {
        // Every call gets fresh callback ids ok<n> and err<n>, so an earlier call's answer is
        // never taken for this one. For example, the third call awaits ok3.
        val n = ++seq
        val awaited = await ?: "ok$n"
        val args = JSONObject(params).apply { if (!plain) put("isOversea", "1") }.toString()
        val message = """{"module":"@static","method":"$method","args":[{"type":"object","value":${JSONObject.quote(args)}},""" +
            """{"type":"function","value":"{\"id\":\"ok$n\"}"},{"type":"function","value":"{\"id\":\"err$n\"}"}]}"""
        val bridge = shadowOf(webView).getJavascriptInterface(JsInterface.INJECT_NAME) as JsInterface
        // The bridge is called off the main thread, as from the page. The main looper is idled
        // meanwhile so work it posts there can finish.
        val js = Thread { bridge.call(message) }.apply { start() }
        while (js.isAlive) shadowOf(Looper.getMainLooper()).idle()
        if (awaited.isEmpty()) return ""
        // This waits at most about 20 s: 1000 rounds of 10 ms idle plus a 10 ms sleep. The newest
        // matching script wins.
        repeat(1000) {
            scripts.lastOrNull { it.startsWith("QNBridge.__callback(\"$awaited\"") }?.let { return it }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
        fail("$method: $awaited not called; last: ${scripts.lastOrNull()}")
        // fail returns Unit, so this line only satisfies the return type.
        return ""
    }

    /** [call]'s answer: what resolve was handed, JSON text read as JSON. */
    fun ask(method: String, params: String): JsonElement? = firstArg(call(method, params))

    /** What page function [id] was handed, call by call, JSON text read as JSON. */
    fun heard(id: String): List<JsonElement?> =
        synchronized(scripts) { scripts.filter { it.startsWith("QNBridge.__callback(\"$id\"") } }.map(::firstArg)

    /**
     * The callback's arguments are read as a JSON array. Index 1, the value handed over, is parsed
     * again as JSON. For example, QNBridge.__callback("ok1","{}") gives {}.
     */
    private fun firstArg(js: String) = JSONArray("[" + js.removePrefix("QNBridge.__callback(").removeSuffix(");") + "]")
        .opt(1)?.let { JsonParser.parseString(it.toString()) }
}
