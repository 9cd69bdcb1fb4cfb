/*
 * Hosts a web page in a WebView driven by a QNJsbridge. initData reads the intent extras, sets up
 * the title bar, builds the bridge with the modules from jsModules and loads the URL. The bridge
 * then calls the UIModuleListener methods to show loading, set the title, put menus on the title
 * bar and take the back key, and each view change is posted through mainHandler. A broadcast with
 * the action "action_update_view_h5" and the bridge's re-inject callback both run reloadAction.
 * Subclasses can replace the handler, the reload step, the modules, the menu actions and the popup
 * through the open methods.
 */
package com.torravel.foreign.h5.view.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.Uri
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.dravanex.jsbridge.listener.UIModuleListener
import com.dravanex.jsbridge.model.MenuBean
import com.dravanex.jsbridge.module.EventModule
import com.dravanex.jsbridge.module.PageListenerModule
import com.dravanex.jsbridge.module.UIModule
import com.dravanex.oversea.mvp.impl.DefaultJsApiCallback
import com.dravanex.oversea.mvp.impl.DefaultProgressCallBack
import com.dravanex.oversea.mvp.impl.UIModuleListenerAdapter
import com.dravanex.welmenix.R
import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.h5.module.MeasureModule
import com.torravel.foreign.h5.module.UserModule
import com.yolanda.jsbridgelib.jsbridge.QNJsbridge
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.jsbridge.module.JsModule
import com.yolanda.jsbridgelib.module.listener.JsApiCallback
import com.yolanda.jsbridgelib.util.JsH5Utils
import common.ui.base.menu.adapter.MenuAdapter
import common.widget.base.popup.window.CustomPopup

/**
 * TF's H5 page: a page of the local server (a path relative to its root, e.g.
 * "scale_deep_report.html?user_id=1") in a WebView whose bridge serves the QN-base UI, event and
 * page modules and TF's own modules; the page's menus go on the title bar.
 */
open class Html5Activity : BaseActivity(), UIModuleListener, UIModuleListenerAdapter {

    companion object {
        const val EXTRA_URL = "extra_h5_url"
        const val EXTRA_SHOW_TITLE_BAR = "extra_h5_show_title_bar"
        const val EXTRA_TITLE = "extra_h5_title"

        /**
         * A call with only the URL gives a hidden title bar with an empty title.
         */
        fun newIntent(context: Context, url: String, showTitleBar: Boolean = false, title: String = ""): Intent =
            fill(Intent(context, Html5Activity::class.java), url, showTitleBar, title)

        fun getCallIntent(context: Context, url: String, showTitleBar: Boolean = false, title: String = ""): Intent =
            newIntent(context, url, showTitleBar, title)

        /**
         * Puts the three extras that initData reads onto any intent, so an intent aimed at another
         * activity class can carry them too.
         */
        internal fun fill(intent: Intent, url: String, showTitleBar: Boolean, title: String): Intent =
            intent.putExtra(EXTRA_URL, url).putExtra(EXTRA_SHOW_TITLE_BAR, showTitleBar).putExtra(EXTRA_TITLE, title)
    }

    lateinit var webView: WebView
    private lateinit var loadingPb: ProgressBar
    private var jsBridge: QNJsbridge? = null
    private var pageBackListener: JBCallback? = null
    /**
     * Created on first use from createMainHandler, so a subclass's override takes effect.
     */
    protected val mainHandler: Handler by lazy { createMainHandler() }

    /** The local server started again (its pages are served anew): the page loads again. */
    private val serverRestartReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // reloadAction is asked for a new action on every broadcast rather than once.
            reloadAction().invoke()
        }
    }

    override val resId: Int
        get() = R.layout.activity_html5

    override val ctx: Context
        get() = this

    protected open fun createMainHandler(): Handler = Html5ActivityMainHandler()

    protected open fun reloadAction(): () -> Unit = Html5ActivityReload(this)

    /** The modules the page's script reaches (TF's own after the QN-base ones). */
    protected open fun jsModules(): Array<JsModule> =
        arrayOf(UIModule(this), EventModule(this), PageListenerModule(), MeasureModule(this), UserModule())

    override fun initData() {
        webView = findViewById(R.id.h5_webview)
        loadingPb = findViewById(R.id.h5_loading_pb)
        titleBar?.apply {
            visibility = if (intent.getBooleanExtra(EXTRA_SHOW_TITLE_BAR, false)) View.VISIBLE else View.GONE
            setTitle(intent.getStringExtra(EXTRA_TITLE) ?: "")
        }
        val reload = reloadAction()
        // Every JsApiCallback call goes to a DefaultJsApiCallback except onReInjectJS, which runs
        // the reload action taken once above.
        val apiCallback = object : JsApiCallback by DefaultJsApiCallback() {
            override fun onReInjectJS(url: String?) = reload()
        }
        jsBridge = QNJsbridge(webView, DefaultProgressCallBack(this), apiCallback, *jsModules())
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps away from this receiver;
        // onDestroy unregisters it.
        ContextCompat.registerReceiver(this, serverRestartReceiver, IntentFilter("action_update_view_h5"),
            ContextCompat.RECEIVER_NOT_EXPORTED)
        val url = intent.getStringExtra(EXTRA_URL) ?: ""
        // A path from the local server's root, as the OV pages' (JsH5Utils completes it).
        val path = if (Uri.parse(url).scheme == null && !url.startsWith("/")) "/$url" else url
        webView.loadUrl(JsH5Utils.getJsUrl(path))
    }

    fun reload() {
        webView.reload()
    }

    override fun onResume() {
        super.onResume()
        // The guard skips the page notification while initData has not yet assigned webView.
        if (::webView.isInitialized) PageListenerModule.onResume(webView)
    }

    override fun onPause() {
        if (::webView.isInitialized) PageListenerModule.onPause(webView)
        super.onPause()
    }

    override fun onDestroy() {
        unregisterReceiver(serverRestartReceiver)
        super.onDestroy()
    }

    override fun onShowLoading() {
        // Loading calls come from the bridge, so the view change is posted through mainHandler
        // rather than made directly.
        mainHandler.post { loadingPb.visibility = View.VISIBLE }
    }

    override fun onHideLoading() {
        mainHandler.post { loadingPb.visibility = View.GONE }
    }

    override fun setNavigationTitle(title: String?, color: String?) {
        mainHandler.post {
            titleBar?.apply {
                setTitle(title)
                if (!TextUtils.isEmpty(color)) {
                    // A colour the parser does not read leaves the title's own colour.
                    try { titleTv.setTextColor(Color.parseColor(color)) } catch (e: IllegalArgumentException) { }
                }
            }
        }
    }

    /** An icon name of the page is a drawable of the app's, or none (0). */
    override fun resolveIcon(icon: String?): Int =
        if (TextUtils.isEmpty(icon)) 0 else resources.getIdentifier(icon, "drawable", packageName)

    /** The page's left menu takes the back control's place: its icon (or text) runs the page's function. */
    override fun setLeftMenu(menuBean: MenuBean) {
        mainHandler.post {
            // Without a title bar the menu is dropped.
            val bar = titleBar ?: return@post
            val icon = resolveIcon(menuBean.icon)
            if (icon != 0) {
                bar.backBtn.setImageResource(icon)
                // Place 1 for an icon, 2 for text below; in both cases the click hands the back
                // button to the action.
                val click = menuClick(1, menuBean)
                bar.setBackAction { click(bar.backBtn) }
            } else {
                bar.setBackText(menuBean.title)
                val click = menuClick(2, menuBean)
                bar.setBackAction { click(bar.backBtn) }
            }
        }
    }

    /** The page's right menu: a list of entries opens as a drop-down; else its icon or text runs the page's function. */
    override fun setRightMenu(menuBean: MenuBean) {
        mainHandler.post {
            val bar = titleBar ?: return@post
            val icon = resolveIcon(menuBean.icon)
            val menus = menuBean.menus
            // Entries take precedence over a direct action: with at least one entry, the icon or
            // text only opens the drop-down.
            if (menus != null && menus.size() > 0) {
                if (icon != 0) bar.setRightImage(icon) { showMenuPopup(menuBean, bar.rightIv) }
                else bar.setRightText(menuBean.title).setRightClickAction { showMenuPopup(menuBean, bar.rightTv) }
            } else if (icon != 0) {
                val click = menuClick(3, menuBean)
                bar.setRightImage(icon) { click(bar.rightIv) }
            } else {
                val click = menuClick(4, menuBean)
                bar.setRightText(menuBean.title).setRightClickAction { click(bar.rightTv) }
            }
        }
    }

    /** The action of the page's menu in place [place] (1 left icon, 2 left text, 3 right icon, 4 right text). */
    protected open fun menuClick(place: Int, bean: MenuBean): (View?) -> Unit = when (place) {
        // Any place other than 1 to 3 gets the fourth action.
        1 -> Html5ActivityMenuClick1(bean)
        2 -> Html5ActivityMenuClick2(bean)
        3 -> Html5ActivityMenuClick3(bean)
        else -> Html5ActivityMenuClick4(bean)
    }

    /** The drop-down of the page's menu entries under [anchor]; a tap runs the entry by its index. */
    protected open fun showMenuPopup(bean: MenuBean, anchor: View): CustomPopup {
        val adapter = MenuAdapter(this, menuTitles(bean))
        val popup = CustomPopup(this, R.layout.h5_popup_menu)
        popup.setOnPopupCreatedListener(Html5ActivityPopupBinder(this, adapter))
        adapter.setOnItemClickListener(Html5ActivityMenuItemListener(bean, popup))
        popup.showAsDropDown(anchor)
        return popup
    }

    protected fun menuTitles(bean: MenuBean): List<String> {
        val menus = bean.menus ?: return emptyList()
        // Each entry is either a plain string used as its title, or a map whose "title" value is
        // used; anything else gives an empty title.
        return (0 until menus.size()).map { i ->
            val item = menus.get(i)
            if (item is String) item else menus.getMap(i)?.getString("title") ?: ""
        }
    }

    /** The page takes the back key ([support] true: its [listener] hears it) or hands it back to the screen. */
    override fun setPageBackOperate(support: Boolean?, listener: JBCallback?) {
        // Only support == true keeps the listener; false or null clears it and hands the back key
        // back to the activity.
        pageBackListener = if (support == true) listener else null
    }

    override fun onBackPressed() {
        val listener = pageBackListener
        // While the page holds a listener the key goes to it alone and the activity does not
        // close.
        if (listener != null) listener.apply() else super.onBackPressed()
    }

    // The page has no tab bar.
    override fun switchTabBarDot(key: String?, isHidden: Boolean, bgColor: String?) {
    }

    override fun switchTabBarVisible(visible: Double) {
    }

    override fun switchTabBar(selectedTag: String?) {
    }

    override fun setTabBarClickable(clickable: Boolean) {
    }

    override fun onPickImage(uiModule: com.dravanex.jsbridge.module.UIModule, bucket: String, resolve: JBCallback, reject: JBCallback) {
    }
}
