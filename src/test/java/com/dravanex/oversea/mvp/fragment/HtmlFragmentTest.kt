package com.dravanex.oversea.mvp.fragment

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.dravanex.oversea.MainActivity
import com.dravanex.oversea.R
import com.dravanex.oversea.jsbridge.model.ConfigBean
import com.yolanda.jsbridgelib.base.CustomWebView
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HtmlFragmentTest {

    @Test
    fun pageLoadsInTheBridgeWebViewAndTakesOverBack() {
        val url = "http://127.0.0.1:7200/index.html?moduleName=Mine&pageName=Home"
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = HtmlFragment.getInstance(url, url, ConfigBean(), true)
        // commitNow is used so the view binding exists before the next lines read it.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment, url).commitNow()

        val binding = fragment.mViewBinding!!
        assert(binding.webView is CustomWebView)
        assertEquals(url, shadowOf(binding.webView).lastLoadedUrl)
        assertEquals(View.GONE, binding.layoutBar.visibility)

        // The page disables system back and registers its listener, as its navigate module does.
        val calls = mutableListOf<String>()
        (binding.webView as CustomWebView).onPageBackOperate(false, JBCallback { calls.add("back") })
        fragment.onRegisterPageLifeCycleEvent(null, null, null, null, JBCallback { calls.add("willPause") })
        // Back now runs the page's listener instead of leaving. onWillPause then calls the
        // willPause callback, in that order.
        fragment.mBackListener?.apply()
        fragment.onWillPause()
        assertFalse(fragment.mSupportBack)
        assertEquals(listOf("back", "willPause"), calls)
    }

    @Test
    fun mainActivityTabPagesLoadFromTheLocalServersRoot() {
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.getCallIntent(RuntimeEnvironment.getApplication())).setup().get()
        val tabs = main.findViewById<android.view.ViewGroup>(R.id.bottomLy)
        (0 until tabs.childCount).forEach { tabs.getChildAt(it).performClick() }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val urls = main.supportFragmentManager.fragments.filterIsInstance<HtmlFragment>()
            .map { shadowOf(it.mViewBinding!!.webView).lastLoadedUrl }
        // The fragment order follows the tab order, and every tab loads from the same local server
        // root with its own module and page.
        assertEquals(listOf("Health&pageName=Home", "Data&pageName=DataTrend", "Mine&pageName=Home")
            .map { "http://127.0.0.1:7200/index.html?moduleName=$it" }, urls)
    }
}
