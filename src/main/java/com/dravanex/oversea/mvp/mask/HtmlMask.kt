package com.dravanex.oversea.mvp.mask

import android.content.Context
import android.graphics.PixelFormat
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import com.dravanex.oversea.R
import com.dravanex.oversea.eventbus.BusMsgModel
import com.dravanex.oversea.mvp.impl.Html5ListenerAdapter
import com.yolanda.jsbridgelib.base.CustomWebView
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.util.JsH5Utils
import com.yolanda.jsbridgelib.util.WebViewManger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * An H5 page laid over the activity's window, height px high at the bottom: a background image
 * (bgIv) under the page's WebView. Added to the window hidden when made; show and hide switch it,
 * the page's resume and pause callbacks follow. Receives bus messages until destroy.
 */
open class HtmlMask(val mActivity: FragmentActivity, height: Int) : Html5ListenerAdapter {

    val mContext: Context = mActivity

    val rootView: View = LayoutInflater.from(mActivity).inflate(R.layout.mask_html, null)

    /**
     * Full width, height px high and pinned to the bottom; TRANSLUCENT lets transparent parts of
     * the page show the activity underneath.
     */
    val params = WindowManager.LayoutParams(
        WindowManager.LayoutParams.MATCH_PARENT, height,
        WindowManager.LayoutParams.TYPE_APPLICATION, 0, PixelFormat.TRANSLUCENT
    ).apply { gravity = Gravity.BOTTOM }

    var showing = false

    val mOnResumeCallback = mutableListOf<JBCallback?>()
    val mOnPauseCallback = mutableListOf<JBCallback?>()

    init {
        // Added to the window once, hidden, and left attached until destroy, so show and hide only
        // switch visibility.
        rootView.visibility = View.GONE
        mActivity.window.windowManager.addView(rootView, params)
        EventBus.getDefault().register(this)
    }

    open fun show() {
        // Guard so a repeated show does not run the resume callbacks again.
        if (showing) return
        rootView.visibility = View.VISIBLE
        showing = true
        // Each registration adds one entry, so a page that registers twice gets each callback run
        // twice; null entries are skipped.
        mOnResumeCallback.forEach { it?.apply() }
    }

    open fun hide() {
        if (!showing) return
        rootView.visibility = View.GONE
        showing = false
        mOnPauseCallback.forEach { it?.apply() }
    }

    open fun load(url: String) {
        // getCompletePath takes a path from the local server's root; H5Const's pages are relative to it.
        val path = if (Uri.parse(url).scheme == null && !url.startsWith("/")) "/$url" else url
        rootView.findViewById<CustomWebView>(R.id.webView).loadUrlWithUA(JsH5Utils.getJsUrl(path), WebViewManger.jsUA)
    }

    /** Loads the page while hidden, so that showing it later is quick. */
    open fun preload(url: String) = load(url)

    /**
     * Back only hides the mask; the page and its window stay for the next show.
     */
    open fun onBackPress() = hide()

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onFetchBusMsg(event: BusMsgModel<Any>) {
    }

    /** Takes the mask off the window for good (its host is going away). */
    fun destroy() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        rootView.findViewById<CustomWebView>(R.id.webView).destroy()
        // removeView throws on a view that is not attached, so it runs only while attached.
        if (rootView.isAttachedToWindow) mActivity.window.windowManager.removeView(rootView)
    }

    override fun onRegisterAppLifeCycleEvent(onEnterForegroundCallback: JBCallback?, onEnterBackgroundCallback: JBCallback?) {
    }

    override fun onRegisterPageLifeCycleEvent(
        onResumeCallback: JBCallback?,
        onPauseCallback: JBCallback?,
        onDestroyCallback: JBCallback?,
        onWillResumeCallback: JBCallback?,
        onWillPauseCallback: JBCallback?,
    ) {
        // Null callbacks are stored as well and skipped when run; only resume and pause are kept,
        // the other three are dropped.
        mOnResumeCallback.add(onResumeCallback)
        mOnPauseCallback.add(onPauseCallback)
    }
}
