package com.torravel.foreign.user.view.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dravanex.welmenix.R
import com.torravel.foreign.base.view.activity.BaseActivity

/**
 * The terms of use (type 0) or the privacy policy (type 1) as the vendor's web pages. The title bar's
 * right icon loads the page again; the loading cover goes once the page has loaded.
 */
class SingleWebViewActivity : BaseActivity() {

    /**
     * Made on first use; it is used to post the loading cover's hide from the page callback.
     */
    private val handler by lazy(SingleWebViewActivityHandlerInitializer)

    override val resId: Int
        get() = R.layout.single_webview_activity

    /**
     * Read from the intent on every use. With no extra the type is 0, the terms of use.
     */
    private val type get() = intent.getIntExtra(KEY_TYPE, 0)

    override fun initViews() {
        // Clamped to 0..2 like the page below: 3 gives the common questions, -2 the terms of use.
        // Keep the title and page arrays in the same order.
        titleBar?.setTitle(getString(TITLES[type.coerceIn(0, 2)]))
        titleBar?.setRightImage(R.drawable.tf_ring) { SingleWebViewActivityReloadReference(this).invoke() }
        findViewById<WebView>(R.id.webview).webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                // The hide goes through the handler's queue instead of running inside the WebView
                // callback.
                handler.post { findViewById<View>(R.id.h5_loading_Fly).visibility = View.GONE }
            }
        }
        reload()
    }

    /** Loads the page again, under the loading cover. */
    private fun reload() {
        // Shown before each load, so a reload from the title bar covers the page again until it
        // finishes.
        findViewById<View>(R.id.h5_loading_Fly).visibility = View.VISIBLE
        findViewById<WebView>(R.id.webview).loadUrl(PAGES[type.coerceIn(0, 2)])
    }

    companion object {
        private const val KEY_TYPE = "key_page_type"
        private val PAGES = arrayOf(
            "https://www.vendor.example/policies/terms-of-use/",
            "https://www.vendor.example/policies/privacy-policy/",
            "https://www.vendor.example/pages/faq/",
        )
        private val TITLES = intArrayOf(R.string.terms_of_use, R.string.privacy_policy, R.string.mine_faq)

        /**
         * Lets code outside the class reach the private reload.
         */
        @JvmStatic
        fun accessReload(activity: SingleWebViewActivity) = activity.reload()

        @JvmStatic
        fun getCallIntent(context: Context, type: Int): Intent = Intent(context, SingleWebViewActivity::class.java).putExtra(KEY_TYPE, type)

        /**
         * Builds the same intent as getCallIntent.
         */
        @JvmStatic
        fun callIntent(context: Context, type: Int): Intent = getCallIntent(context, type)
    }
}
