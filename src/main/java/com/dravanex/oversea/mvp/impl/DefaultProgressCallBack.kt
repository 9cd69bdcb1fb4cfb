/*
 * Watches WebView loading. After a fully loaded page it waits 4 seconds, snapshots the view
 * through H5Utils, and reloads the page if the rate is above H5Utils.THRESHOLD. Slow progress and
 * load errors restart the local server through LocalServerManager in a GlobalScope coroutine.
 * lastTime is the only shared state, and it spaces out restarts caused by progress. SSL errors are
 * only reported, and start and title events are ignored.
 */
package com.dravanex.oversea.mvp.impl

import android.annotation.SuppressLint
import android.content.Context
import android.net.http.SslError
import android.os.SystemClock
import android.view.ViewTreeObserver
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.dravanex.oversea.firebase.FirebaseManager
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.server.LocalServerManager
import com.dravanex.oversea.util.H5Utils
import com.yolanda.jsbridgelib.module.listener.ProgressCallback
import io.reactivex.Observable
import java.util.HashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DefaultProgressCallBack(context: Context): ProgressCallback {

    /**
     * The application context is kept because the restart coroutines are not tied to any screen's
     * lifetime.
     */
    private val context: Context = context.applicationContext
    // 打开页面的时间
    private var lastTime: Long = 0

    init {
        // The 4-second window starts when the callback is built, measured in uptime, so deep sleep
        // does not count.
        lastTime = SystemClock.uptimeMillis()
    }

    @SuppressLint("CheckResult")
    override fun onPageFinished(view: WebView, url: String) {
        // 白屏检测
        if (view.progress > 99) {
            // The check only runs at progress 100. The timer emits once after 4 seconds, and
            // flatMap then switches to the snapshot Observable.
            val disposable = Observable.timer(4, TimeUnit.SECONDS)
                .flatMap {
                    H5Utils.snapshotByWebView(view)
                }
                .subscribe({
                    // When the rate is over the threshold, the url and rate are logged and traced
                    // before the reload.
                    if (it > H5Utils.THRESHOLD) {
                        LogInterceptor.logAndWriteBle("start snapshotByWebView url => $url")
                        LogInterceptor.logAndWriteBle("snapshotByWebView rate => $it")
                        LogInterceptor.logAndWriteBle("onPageFinished 白屏检测，重新加载页面")
                        val eventParams = HashMap<String, String>()
                        eventParams["url"] = url
                        eventParams["rate"] = it.toString()
                        FirebaseManager.recordTrace("reportWebviewWhiteScreenError", eventParams)
                        view.reload()
                    }
                }, {
                    // A snapshot failure is only logged and the page is not reloaded.
                    LogInterceptor.logAndWriteBle("snapshotByWebView error => $it")
                })
            // The pending timer or snapshot is disposed when the WebView leaves its window. A new
            // listener is added on every full page finish.
            view.viewTreeObserver.addOnWindowAttachListener(object : ViewTreeObserver.OnWindowAttachListener {

                override fun onWindowAttached() {
                }

                override fun onWindowDetached() {
                    if (!disposable.isDisposed) {
                        disposable.dispose()
                    }
                }
            })
        }
    }

    override fun onProgress(progress: Int) {
        // 假设页面没加载好，4秒超时，重启服务器
        val currTime = SystemClock.uptimeMillis()
        // Example: with lastTime 1000, a progress event at 5200 gives 4200 > 4000, so the server
        // restarts and lastTime becomes 5200. The next restart here needs a time after 9200.
        if (currTime - lastTime > 4000) {
            GlobalScope.launch {
                LocalServerManager.startServer(context)
            }
            LogInterceptor.logAndWriteBle("DefaultProgressCallBack", "加载页面超时, 重启本地服务器")
            lastTime = currTime
        }
    }

    /**
     * This older error callback restarts the server on every call, with no lastTime check.
     */
    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        FirebaseManager.recordTrace(
                "reportWebViewLoadFail",
                "onReceivedError",
                "errorCode:$errorCode description:$description failingUrl:$failingUrl")

        // 错误，重启服务器
        GlobalScope.launch {
            LocalServerManager.startServer(context)
        }
        LogInterceptor.logAndWriteBle("DefaultProgressCallBack", "加载页面错误, 重启本地服务器")
    }

    /**
     * The newer error callback handles null arguments through safe calls and restarts the server
     * on every call in the same way.
     */
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        FirebaseManager.recordTrace(
            "reportWebViewLoadFail",
            "onReceivedError",
            "errorCode:${error?.errorCode} description:${error?.description} failingUrl:${request?.url}")
        // 错误，重启服务器
        GlobalScope.launch {
            LocalServerManager.startServer(context)
        }
        LogInterceptor.logAndWriteBle("DefaultProgressCallBack", "加载页面错误, 重启本地服务器")
    }

    /**
     * SSL errors are only traced, with no server restart.
     */
    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        FirebaseManager.recordTrace(
                "reportWebViewLoadFail",
                "onReceivedSslError",
                "failingUrl:${error?.url}")
    }

    override fun onStartLoad() {
        // do nothing
    }

    override fun onTitle(title: String?) {
        // do nothing
    }
}
