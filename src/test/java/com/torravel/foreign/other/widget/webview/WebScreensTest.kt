/*
 * Opens two web screens through their intent factories under Robolectric, checks the URL each
 * WebView loaded, and then drives each screen's WebViewClient into a certificate error so that it
 * shows a prompt. One fake SslErrorHandler records every answer in a single list, so the second
 * screen's answer is appended to the first and the test checks both in order. tapPrompt is called
 * after each error: it runs the main looper so the prompt appears, clicks the button with the
 * given label, and runs the looper again so the answer is delivered.
 */
package com.torravel.foreign.other.widget.webview

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.widget.TextView
import com.dravanex.welmenix.R
import com.torravel.foreign.titlebar.TitleBar
import com.torravel.foreign.user.view.activity.CustomWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** TF's plain web screens: the help pages and the single page open their URL; a certificate failure asks the user. */
@RunWith(RobolectricTestRunner::class)
class WebScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    private val answers = mutableListOf<String>()
    /**
     * Shared by both screens, so answers only grows across one test; each JUnit test gets a fresh
     * instance and an empty list.
     */
    private val handler = object : SslErrorHandler() {
        override fun proceed() { answers += "proceed" }
        override fun cancel() { answers += "cancel" }
    }

    /**
     * setup() takes the activity through create, start and resume, so its views are inflated and
     * its WebView has loaded before the test reads them.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent): T = Robolectric.buildActivity(type, intent).setup().get()

    /** The certificate prompt's button showing [word] is tapped. */
    private fun tapPrompt(word: Int) {
        shadowOf(Looper.getMainLooper()).idle()
        // Depth-first search for the first TextView whose text equals the resolved string; returns
        // null when none matches, and the !! below then throws.
        fun find(v: View): View? = if (v is TextView && v.text.toString() == app.getString(word)) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // The prompt must be the most recently shown dialog, because only ShadowDialog's latest
        // dialog is searched.
        find(ShadowDialog.getLatestDialog().window!!.decorView)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun helpAndSinglePagesOpenTheirUrlAndAskOnACertificateFailure() {
        val help = open(WebActivity::class.java, WebActivity.createIntent(app, "https://help.example.com/faq", true))
        val helpView = help.findViewById<WebView>(R.id.webView)
        assertEquals("https://help.example.com/faq", shadowOf(helpView).lastLoadedUrl)
        // The handler is fake and the error is null, so only the client's prompt logic runs.
        shadowOf(helpView).webViewClient.onReceivedSslError(helpView, handler, null)
        tapPrompt(R.string.android_continue)
        assertEquals(listOf("proceed"), answers)

        val single = open(CustomWebViewActivity::class.java, CustomWebViewActivity.newIntent(app, "https://www.example.com/terms", "Terms"))
        val singleView = single.findViewById<WebView>(R.id.webview)
        assertEquals("https://www.example.com/terms", shadowOf(singleView).lastLoadedUrl)
        assertEquals("Terms", single.findViewById<TitleBar>(R.id.titleBar).titleTv.text.toString())
        shadowOf(singleView).webViewClient.onReceivedSslError(singleView, handler, null)
        // Cancel is recorded after the earlier proceed, and the single page also finishes itself.
        tapPrompt(R.string.cancel)
        assertEquals(listOf("proceed", "cancel"), answers)
        assertTrue(single.isFinishing)
    }

    @Test
    fun theSinglePageOpensWithoutATitle() {
        // A null title is accepted and the URL still loads.
        val single = open(CustomWebViewActivity::class.java, CustomWebViewActivity.newIntent(app, "https://www.example.com/terms", null))
        assertEquals("https://www.example.com/terms", shadowOf(single.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
    }
}
