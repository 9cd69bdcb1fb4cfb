package com.yolanda.jsbridgelib.jsbridge

import android.os.Looper
import android.webkit.WebView
import com.google.gson.JsonObject
import com.yolanda.jsbridgelib.jsbridge.interceptor.JsInterface
import com.yolanda.jsbridgelib.jsbridge.module.JBMapImpl
import com.yolanda.jsbridgelib.module.StorageModule
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class QNJsbridgeTest {

    /** A page whose load finished (progress 100), so the bridge script was injected. */
    private val webView = object : WebView(RuntimeEnvironment.getApplication()) {
        override fun getProgress() = 100
    }

    private fun loadPage(): (String, String, String) -> String {
        // The constructor attaches the bridge: the WebView client and the JavaScript interface
        // read below.
        QNJsbridge(webView, null, null, StorageModule())
        // Finishing the load injects the bridge script that the first test looks for.
        shadowOf(webView).webViewClient.onPageFinished(webView, "http://localhost/index.html")
        val bridge = shadowOf(webView).getJavascriptInterface(JsInterface.INJECT_NAME) as JsInterface
        // The args follow the page's format: the map as a quoted JSON string, then success
        // callback cb1 and error callback cb2.
        return { module, method, map ->
            val args = """[{"type":"object","value":${JSONObject.quote(map)}},""" +
                    """{"type":"function","value":"{\"id\":\"cb1\"}"},{"type":"function","value":"{\"id\":\"cb2\"}"}]"""
            var answer = ""
            // The page calls from its JS thread; the call runs on the main thread.
            val page = Thread { answer = bridge.call("""{"module":"$module","method":"$method","args":$args}""") }
            page.start()
            // call() waits for the main thread, so the looper is idled until the page thread ends.
            // Seeing it end through isAlive also makes its write to answer visible here.
            while (page.isAlive) shadowOf(Looper.getMainLooper()).idle()
            answer
        }
    }

    @Test
    fun pageCallReachesItsModuleAndTheCallbackAnswers() {
        val call = loadPage()
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.contains("QNBridge[\"getGlobalData\"]="))
        // setGlobalData returns "{}" and also answers cb1 with "{}".
        assertEquals("{}", call("@static", "setGlobalData", """{"key":"k","value":"v"}"""))
        assertEquals("QNBridge.__callback(\"cb1\",\"{}\");", shadowOf(webView).lastEvaluatedJavascript)
        assertEquals("""{"value":"v","error_code":0}""", call("@static", "getGlobalData", """{"key":"k"}"""))
        // A refused call answers through the error callback.
        call("@static", "getGlobalData", "{}")
        // A missing key goes to the error callback cb2 with errorCode 1001.
        assertEquals("QNBridge.__callback(\"cb2\",{\"errorCode\":1001});", shadowOf(webView).lastEvaluatedJavascript)
    }

    @Test
    fun unknownModuleOrMethodAndWrongArgumentsAreRefused() {
        val call = loadPage()
        assertEquals("""{"success":false,"msg":"module not found: nope"}""", call("nope", "x", "{}"))
        assertEquals("""{"success":false,"msg":"method not found: @static.nope"}""", call("@static", "nope", "{}"))
        // An array is given where a map is required.
        assertTrue(call("@static", "getGlobalData", "[1]").contains("must be JBMap"))
    }

    @Test
    fun valuesConvertBetweenPageJsonAndJava() {
        loadPage()
        val map = JBMapImpl.fromJson(JSONObject("""{"n":"12","d":1.5,"m":{"fn":"@callback:cb9"},"a":[true,null]}"""), webView)
        // "12" sent as a string still reads as the int 12, and 1.5 reads as "1.5".
        assertEquals(12, map.getInt("n"))
        assertEquals("1.5", map.getString("d"))
        // Missing keys give 0 and null, not an error.
        assertEquals(0, map.getInt("missing"))
        assertNull(map.getString("missing"))
        assertTrue(map.getJBArray("a").getBoolean(0) && map.getJBArray("a").isNull(1))
        // "@callback:" values become callbacks. apply writes each argument as JavaScript: the
        // string quoted, the number bare, the JSON object inline, and null.
        map.getJBMap("m").getCallback("fn").apply("s", 2, JsonObject().apply { addProperty("k", 1) }, null)
        assertEquals("QNBridge.__callback(\"cb9\",\"s\",2,{\"k\":1},null);", shadowOf(webView).lastEvaluatedJavascript)
        // A nested map read as a string gives its JSON, with the callback text kept as sent.
        assertEquals("""{"fn":"@callback:cb9"}""", map.getString("m"))
    }
}
