/*
 * Shows a fixed privacy-policy web page in a WebView with JavaScript enabled; the left layout
 * button closes the screen. A custom WebViewClient logs when the page finishes and any load or SSL
 * error, sends SSL failures to Firebase as a trace, and keeps every link inside the same WebView.
 * Before loading, the default user agent is cut back at a marker and rebuilt through H5Utils, so
 * the page sees the app's agent string. initData does nothing; all setup happens in initView.
 */
package com.dravanex.oversea.mvp.activity

import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dravanex.oversea.base.ui.BaseActivity
import com.dravanex.oversea.databinding.ActivityPermissionsRationaleActivityBinding
import com.dravanex.oversea.firebase.FirebaseManager
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.util.H5Utils

/**
 * 健康权限隐私行参考页面
 */
class PermissionsRationaleActivity : BaseActivity<ActivityPermissionsRationaleActivityBinding>() {

    override fun initData() {
    }

    override fun initView() {
        mViewBinding.layoutLeft.setOnClickListener {
            finish()
        }
        mViewBinding.apply {
            val settings = webView.settings
            settings.javaScriptEnabled = true

            // 设置H5页面加载状态监听
            webView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // The progress value is read at finish time and logged only for diagnosis; it
                    // does not affect loading.
                    LogInterceptor.logAndWriteH5("隐私政策页面加载中：${view?.progress}")
                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    super.onReceivedError(view, request, error)
                    LogInterceptor.logAndWriteH5("隐私页面加载出错2 code:${error?.errorCode} description:${error?.description}")
                }

                override fun onReceivedSslError(
                    view: WebView?,
                    handler: SslErrorHandler?,
                    error: SslError?
                ) {
                    // The default handling cancels the load, so an SSL error leaves the page
                    // blank; the failing URL is recorded with the trace.
                    super.onReceivedSslError(view, handler, error)
                    LogInterceptor.logAndWriteH5("隐私页面加载出错")
                    FirebaseManager.recordTrace("reportWebViewLoadFail", "onReceivedSslError", "failingUrl:${error?.url}")
                }

                @Deprecated("Deprecated in Java")
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    if (null != url) view?.loadUrl(url)
                    return true
                }
            }

            // 其他WebView设置
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

            // If the default agent contains the marker, only the trimmed text before its first
            // occurrence is kept, e.g. "A B yolqn/1.0.0 C" becomes "A B", before H5Utils builds
            // the final string.
            var userAgent = settings.userAgentString
            if (userAgent.contains("yolqn/1.0.0")) {
                userAgent = userAgent.split("yolqn/1.0.0")[0].trim()
            }
            userAgent = H5Utils.getUserAgentString(
                this@PermissionsRationaleActivity,
                userAgent
            )
            // Set before loadUrl so that the first request already carries the rebuilt agent.
            settings.userAgentString = userAgent
            LogInterceptor.logAndWriteH5("加载HC隐私页面：https://www.vendor.example/policies/privacy-policy/")
            webView.loadUrl("https://www.vendor.example/policies/privacy-policy/")
        }
    }

    /**
     * Inflated once on first use, so getMViewBinding always returns the same binding.
     */
    private val mViewBindingDelegate by lazy { ActivityPermissionsRationaleActivityBinding.inflate(layoutInflater) }
    override fun getMViewBinding(): ActivityPermissionsRationaleActivityBinding {
        return mViewBindingDelegate
    }
}
