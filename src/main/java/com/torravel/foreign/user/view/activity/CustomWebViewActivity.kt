/*
 * Shows one web page in a WebView, taking its URL and optional title from Intent extras that
 * newIntent builds. initData reads the extras, refreshes the title bar, configures the WebView,
 * attaches a chrome client and a page client, starts loading the URL, and then builds and starts a
 * rotating loading indicator. The indicator stays until onPageFinished hides it and its frame. An
 * SSL error asks the user whether to continue, and a navigation to an empty URL closes the screen.
 * The WebView is looked up by id at each use and destroyed in onDestroy.
 */
package com.torravel.foreign.user.view.activity

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.net.http.SslError
import android.os.Build
import android.view.View
import android.view.animation.LinearInterpolator
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.base.util.log.LogUtils
import com.torravel.foreign.wifidevice.wifiview.widget.CustomTextDialog
import com.dravanex.welmenix.R

class CustomWebViewActivity : BaseActivity() {

    companion object {

        const val LOAD_URL = "load_url"
        const val LOAD_TITLE = "load_title"

        /**
         * Builds the launch Intent under the same two keys that initData reads back.
         */
        fun newIntent(context: Context, url: String, title: String?): Intent {
            return Intent(context, CustomWebViewActivity::class.java)
                .putExtra(LOAD_URL, url)
                .putExtra(LOAD_TITLE, title)
        }

    }

    /**
     * Stays null until initWebView looks it up, so the loading helpers use safe calls.
     */
    private var loadingIv: ImageView? = null
    /**
     * Created only at the end of initData, after the page load has begun, so it is null before
     * that point.
     */
    private var loadingAnim: ValueAnimator? = null

    private var base_url = ""
    private var title = ""

    private fun initWebView() {
        loadingIv = findViewById(R.id.h5_loading) as ImageView
        val webSettings = (findViewById(R.id.webview) as WebView).settings

        webSettings.javaScriptEnabled = true // 设置支持javascript脚本
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.setSupportZoom(true) // 支持手势缩放

        webSettings.builtInZoomControls = true // 显示webView内置的缩放工具条
        webSettings.displayZoomControls = false // 隐藏webView内置的缩放按钮
        webSettings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK // 缓存

        webSettings.allowFileAccess = true // 允许访问文件
        webSettings.javaScriptCanOpenWindowsAutomatically = true // 支持通过JS打开新窗口
        webSettings.loadsImagesAutomatically = true // 支持自动加载图片
        webSettings.defaultTextEncodingName = "utf-8"
    }

    /**
     * isStarted stays true while the infinite animator repeats, so repeated calls do not restart
     * it.
     */
    private fun showLoading() {
        loadingIv?.visibility = View.VISIBLE
        if (loadingAnim != null && !loadingAnim!!.isStarted) {
            loadingAnim!!.start()
        }
    }

    /**
     * end() stops the infinite repeat and jumps to the final value; it is called only while the
     * animator runs.
     */
    private fun hideLoading() {
        loadingIv?.visibility = View.GONE
        if (loadingAnim != null && loadingAnim!!.isRunning) {
            loadingAnim!!.end()
        }
    }

    override fun initData() {
        super.initData()
        if (intent != null) {
            // The URL extra is required, and a missing one throws here. newIntent accepts a null
            // title, which becomes an empty title here.
            base_url = intent.getStringExtra(LOAD_URL)!!
            title = intent.getStringExtra(LOAD_TITLE) ?: ""
        }
        // The title is known only now (the base screen runs initThemeColor before initData): show it.
        initThemeColor()

        // Remote debugging is enabled only in DEBUG builds and on API 19 or later, where this
        // static method exists.
        if (LogUtils.DEBUG && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
        initWebView()

        (findViewById(R.id.webview) as WebView).setWebChromeClient(CustomChromeClient())
        (findViewById(R.id.webview) as WebView).setWebViewClient(object : WebViewClient() {
            // Hides the indicator and its whole frame. showLoading runs only once, so later page
            // loads show no indicator.
            override fun onPageFinished(view: WebView?, s: String?) {
                super.onPageFinished(view, s)
                hideLoading()
                (findViewById(R.id.h5_loading_Fly) as FrameLayout).visibility = View.GONE
            }

            // The handler must get either proceed or cancel. The dialog defers that choice to the
            // user, and cancelling also closes the screen.
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler, e: SslError?) {
                val builder = CustomTextDialog.Builder()
                builder.setText(getString(R.string.ssl_certificate_fail)).setThemeColor(themeColor)
                    .setListener(object : CustomTextDialog.Listener {
                        override fun onConfirm() {
                            handler.proceed()
                        }

                        override fun onCancel() {
                            handler.cancel()
                            finish()
                        }
                    })
                builder.setButtons(getString(R.string.cancel), getString(R.string.android_continue)).setContext(this@CustomWebViewActivity).build().show()
            }

            // Only an empty, non-null URL closes the screen and consumes the navigation. Null and
            // non-empty URLs fall through to the default handling.
            override fun shouldOverrideUrlLoading(view: WebView?, s: String?): Boolean {
                if (s != null && s.length == 0) {
                    finish()
                    return true
                }

                return super.shouldOverrideUrlLoading(view, s)
            }
        })

        LogUtils.d("SingleWebViewActivity", "路径是:  $base_url")
        (findViewById(R.id.webview) as WebView).loadUrl(base_url)

        // 初始化加载动画
        loadingAnim = ValueAnimator.ofInt(8)//8 帧
        // ofInt with a single value animates from 0 up to 8, so each one-second cycle passes
        // through nine integer steps.
        loadingAnim!!.duration = 1000
        loadingAnim!!.interpolator = LinearInterpolator()
        loadingAnim!!.repeatCount = ValueAnimator.INFINITE // 实现循环动画
        loadingAnim!!.repeatMode = ValueAnimator.RESTART

        loadingAnim!!.addUpdateListener { animation ->
            loadingIv?.run {
                val percent = animation.animatedValue as Int
                // The pivot is set on every frame, so the rotation stays centred even if the
                // view's size changes.
                pivotX = width / 2.0f//指定旋转中心
                pivotY = height / 2.0f
                // The integer 360*percent is divided as a float, giving 45-degree steps; for
                // example, percent 3 gives 1080 / 8 = 135 degrees. Step 8 gives 360 degrees, which
                // looks the same as step 0.
                rotation = 360 * percent / 8.toFloat()//360*percent/8可理解为：旋转的角度
            }
        }

        showLoading()
    }

    /**
     * An empty title leaves the title bar's existing text unchanged. The back action always
     * finishes the screen.
     */
    override fun initThemeColor() {
        super.initThemeColor()
        titleBar?.let {
            if (title.isNotEmpty()) {
                it.titleTv.text = title
            }
            it.setBackAction { finish() }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        (findViewById(R.id.webview) as WebView).destroy()
    }

    override val resId: Int
        get() = R.layout.single_webview_activity

    inner class CustomChromeClient : WebChromeClient() {
        /**
         * Returning false lets the WebView apply its own default handling to JavaScript alerts.
         */
        override fun onJsAlert(view: WebView, url: String?, message: String?, result: JsResult?): Boolean {
            return false
        }
    }
}
