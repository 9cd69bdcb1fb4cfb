package com.dravanex.oversea.hotfix

import android.content.ContextWrapper
import android.content.Intent
import android.content.res.AssetManager
import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import cloud.CloudServer
import cloud.UpgradeAndMemberCloud
import com.dravanex.oversea.base.net.Api
import com.dravanex.oversea.launcher.LauncherActivity
import com.dravanex.oversea.mvp.activity.HtmlActivity
import com.dravanex.oversea.mvp.fragment.HtmlFragment
import com.dravanex.oversea.mvp.fragment.PageBridge
import com.dravanex.oversea.mvp.fragment.ShadowLoadedWebView
import com.dravanex.oversea.server.H5ZipOperator
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.time.Duration
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

// Its own sandbox, as LauncherTest: the launcher's start chain opens the old database's repositories.
@Config(instrumentedPackages = ["com.dravanex.oversea.hotfix"], shadows = [ShadowLoadedWebView::class])
@RunWith(RobolectricTestRunner::class)
class HotUpdateTest {

    /** Runs the main looper until [done] holds (the local server, the cloud and downloads answer on their own threads). */
    private fun until(done: () -> Boolean) {
        repeat(200) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        error("timed out")
    }

    /** Starts the app's launcher and opens the page it goes to once its local server has started. */
    private fun start(): HtmlActivity {
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup()
        var next: Intent? = null
        until { shadowOf(launcher.get()).nextStartedActivity?.also { next = it } != null }
        launcher.pause().stop().destroy()
        return Robolectric.buildActivity(HtmlActivity::class.java, next).setup().get()
    }

    private fun zip(vararg files: Pair<String, String>) = ByteArrayOutputStream().also { out ->
        ZipOutputStream(out).use { zip -> files.forEach { zip.putNextEntry(ZipEntry(it.first)); zip.write(it.second.toByteArray()) } }
    }.toByteArray()

    @Test
    fun aBundleTheCloudOffersIsFetchedAppliedAndServedOnTheNextStart() {
        val cloud = CloudServer(Api.SERVER_URL).start()
        try {
            cloud.upgradeAndMember.bundles += UpgradeAndMemberCloud.Bundle("Welmenix", "overseas", "12.48.0", 1_700_000_000, "2.0.0", "2.99.0",
                zip("index.html" to "<p>12.48.0</p>", "hotfix.json" to """{"version":"12.48.0","htmlName":"index.html","includePages":[]}"""))
            val page = PageBridge(start())
            // The page asks for hot updates released after its last one, then hands the answer back to apply it silently.
            val data = page.ask("sendHttpReq",
                """{"method":"GET","path":"/api/v1/hot_reloadings/check_version","isUpgrade":1,"params":{"last_release_at":0}}""")!!
                .asJsonObject["data"]
            assertEquals(1, data.asJsonObject["hot_reloading_settings"].asJsonArray.size())
            page.call("doHotfix", JSONObject().put("update_type", "").put("server_data", data.toString()).toString()) // resolved

            // The next start serves the bundle's page to the WebView.
            val webView = (start().supportFragmentManager.fragments.single() as HtmlFragment).mViewBinding!!.webView
            val request = object : WebResourceRequest {
                override fun getUrl() = Uri.parse("http://127.0.0.1:7200/index.html?moduleName=Welcome")
                override fun isForMainFrame() = true
                override fun isRedirect() = false
                override fun hasGesture() = false
                override fun getMethod() = "GET"
                override fun getRequestHeaders() = emptyMap<String, String>()
            }
            val response = shadowOf(webView).webViewClient.shouldInterceptRequest(webView, request)
            assertEquals("<p>12.48.0</p>", response!!.data.readBytes().toString(Charsets.UTF_8))
        } finally {
            cloud.stop()
        }
    }

    @Test
    fun aBundledH5ThatCannotBeReadIsRetriedAFewTimesThenLeftOut() {
        val app = RuntimeEnvironment.getApplication()
        // The bundled H5 packages cannot be read, however often they are asked for.
        val broken = object : ContextWrapper(app) {
            override fun getAssets(): AssetManager = throw IOException("corrupt bundle")
        }
        val install = Thread { H5ZipOperator.initServerDir(broken) }.apply { isDaemon = true; start() }
        install.join(30_000)
        assertFalse("the install still retries", install.isAlive)
        assertFalse(File(app.filesDir, "dist").exists())
    }
}
