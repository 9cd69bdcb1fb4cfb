/*
 * Hosts H5 pages in a WebView wired to the JS bridge. Every constructor sets up WebSettings,
 * builds a fresh set of modules and hands them to a QNJsbridge with this view as its callback
 * target. The set holds any extra classes registered on the companion beforehand, followed by the
 * built-in modules. Bridge events come back through the overridden listener methods. Navigation,
 * back and status bar requests go to the host's NavigateListener, activity results go to
 * resultCallback, and API calls and console output go to the log. The host forwards lifecycle
 * through the onLifecycle methods and calls destroy to unregister the view.
 */
package com.yolanda.jsbridgelib.base

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.http.SslError
import android.text.TextUtils
import android.util.AttributeSet
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import com.dravanex.base.ProviderManager
import com.dravanex.config.ConfigManager
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.common.JsLibrary
import com.yolanda.jsbridgelib.jsbridge.JsMethod
import com.yolanda.jsbridgelib.jsbridge.QNJsbridge
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.jsbridge.module.JsModule
import com.yolanda.jsbridgelib.log.JsLog
import com.yolanda.jsbridgelib.module.AppSettingModule
import com.yolanda.jsbridgelib.module.BleDeviceCtrlModule
import com.yolanda.jsbridgelib.module.DataPointModule
import com.yolanda.jsbridgelib.module.EventModule
import com.yolanda.jsbridgelib.module.LifeCycleModule
import com.yolanda.jsbridgelib.module.LogModule
import com.yolanda.jsbridgelib.module.MeasureDataModule
import com.yolanda.jsbridgelib.module.NavigateModule
import com.yolanda.jsbridgelib.module.NetModule
import com.yolanda.jsbridgelib.module.PhotoModule
import com.yolanda.jsbridgelib.module.SpeechModule
import com.yolanda.jsbridgelib.module.StorageModule
import com.yolanda.jsbridgelib.module.SystemModule
import com.yolanda.jsbridgelib.module.bloodpressure.BloodPressureModule
import com.yolanda.jsbridgelib.module.gun.GunModule
import com.yolanda.jsbridgelib.module.listener.JsApiCallback
import com.yolanda.jsbridgelib.module.listener.NavigateListener
import com.yolanda.jsbridgelib.module.listener.ProgressCallback
import com.yolanda.jsbridgelib.module.observer.CustomEvent
import com.yolanda.jsbridgelib.module.ruler.RulerModule
import com.yolanda.jsbridgelib.provider.main.JsMainH5Provider
import com.yolanda.jsbridgelib.util.JsH5Utils
import com.yolanda.jsbridgelib.util.WebViewExtendSetting
import com.yolanda.jsbridgelib.util.WebViewManger

class CustomWebView : WebView, NavigateListener, ProgressCallback, JsApiCallback {

    companion object {
        const val TAG = "CustomWebView"
        /**
         * Static and shared by every instance; it is read in init, so it must be set before a view
         * is constructed, and later changes only affect views built afterwards.
         */
        @JvmField
        var exModuleClasses: Array<Class<out JsModule>>? = null

        fun setExModuleClasses(classes: Array<Class<out JsModule>>) {
            exModuleClasses = classes
        }

        fun setExModuleClasses(clazz: Class<out JsModule>) = setExModuleClasses(arrayOf(clazz))
        /**
         * Static and optional; when set, it adjusts text zoom for the URL before each load.
         */
        var extendSetting: WebViewExtendSetting? = null

        /**
         * Extra classes are created by reflection through their public no-argument constructor,
         * and a class without one makes getConstructor throw, failing view construction. Extra
         * modules come first in the returned array, followed by the built-in ones.
         */
        fun loadAllModule(exClasses: Array<Class<out JsModule>>? = null): Array<JsModule> {
            return arrayOf(*exClasses?.map { it.getConstructor().newInstance() }?.toTypedArray()
                    ?: arrayOf(),
                    NetModule(),
                    LogModule(),
                    GunModule(),
                    EventModule(),
                    RulerModule(),
                    EventModule(),
                    PhotoModule(),
                    SystemModule(),
                    SpeechModule(),
                    StorageModule(),
                    NavigateModule(),
                    LifeCycleModule(),
                    DataPointModule(),
                    AppSettingModule(),
                    MeasureDataModule(),
                    BleDeviceCtrlModule(),
                    BloodPressureModule())
        }
    }

    private var jsBridge: QNJsbridge? = null
    private var navigateListener: NavigateListener? = null
    /**
     * Assigned only by loadUrl(NavigateBean); loadUrlWithUA leaves it untouched.
     */
    private lateinit var navigateBean: NavigateBean
    /**
     * Receives every onActivityResult the bridge forwards, together with this view.
     */
    var resultCallback: ((CustomWebView, Int, Int, Intent?) -> Unit)? = null
    var lifeCycleModule: LifeCycleModule? = null
    /**
     * Lazy, so the observer registry is created on first registration or first lifecycle
     * notification.
     */
    private val customEvent: CustomEvent by lazy {
        CustomEvent()
    }
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    /**
     * All three constructors call this, so every instance gets the same settings and its own
     * bridge.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun init() {
        // Registers the view with WebViewManger; destroy removes it again.
        WebViewManger.addWebView(this)
        //开启webview调试模式
        setWebContentsDebuggingEnabled(JsLibrary.isDebug)
        settings.run {
            javaScriptEnabled = true
            //设置渲染优先级为高
            setRenderPriority(WebSettings.RenderPriority.HIGH)
            //设置是否开启dom存储API权限
            domStorageEnabled = true
            //设置是否开启数据库权眼
            databaseEnabled = true
            //设置是否开启文件写入权限
            allowFileAccess = true
            //设置是否自动加载图片
            loadsImagesAutomatically = true
            //设置编码格式
            defaultTextEncodingName = "utf-8"
        }
        // Runs after the settings block, so JavaScript is already enabled when the bridge is
        // attached.
        loadJs()
    }

    private fun loadJs() {
        // Each view gets new module instances, so module state is not shared between views.
        val modules = loadAllModule(exModuleClasses)
        modules.forEach {
            if (it is LifeCycleModule) {
                // If more than one LifeCycleModule is present, the last one in the array is kept.
                this.lifeCycleModule = it
            }
            if (it is ObserverModule) {
                // Registered observer modules receive the onResume, onPause and onStop events sent
                // by the onLifecycle methods.
                customEvent.registerObserver(it)
            }
        }
        // The view is passed for the first three arguments. It implements NavigateListener,
        // ProgressCallback and JsApiCallback, so bridge callbacks land in the overrides below.
        jsBridge = QNJsbridge(this,
                this,
                this,
                *modules)
    }

    /**
     * Builds one log block per call: method name, arguments, the result when non-null (an
     * exception on the error path), then a separator line.
     */
    private fun recordJsApiStatus(methodName: String?, args: String?, result: Any?) {
        val log = StringBuilder()
        log.append("methodName => $methodName").append("\n")
                .append("args => $args").append("\n")
        if (result != null) {
            log.append("result => $result").append("\n")
        }
        log.append("===========================\n");
        JsLog.logAndWrite(log.toString())
    }

    override fun destroy() {
        // Unregisters before super.destroy so the manager does not keep a reference to a destroyed
        // view.
        WebViewManger.removeWebView(this)
        super.destroy()
    }

    fun loadUrl(bean: NavigateBean) {
        navigateBean = bean
        var url = bean.jsUrl
        extendSetting?.setTextZoom(this, url)
        // When the main H5 provider exists and hotfixUrl returns a non-null URL, that URL replaces
        // the bean's; otherwise the bean's jsUrl is loaded unchanged.
        ProviderManager.createProvider<JsMainH5Provider>(
            ConfigManager.appConfig.PROVIDER_MAIN_H5,
            ConfigManager.appConfig.GROUP_APP,
            "JsBridge",
        )?.let { mainH5Provider ->
            mainH5Provider.hotfixUrl(url)?.let { newUrl ->
                url = newUrl
            }
        }
        super.loadUrl(url)
    }

    public fun loadUrlWithUA(url: String, ua: String) {
        var userAgentString = settings.userAgentString
        // Everything from the marker onward is cut off before rebuilding. For example,
        // "Mozilla/5.0 X yolqn/useragent old" becomes "Mozilla/5.0 X", so repeated calls do not
        // stack appended segments.
        if (userAgentString.contains("yolqn/useragent")) {
            userAgentString = userAgentString.split("yolqn/useragent")[0].trim()
        }
        settings.userAgentString = JsH5Utils.getUserAgentString(userAgentString, ua)
        extendSetting?.setTextZoom(this, url)
        ProviderManager.createProvider<JsMainH5Provider>(
            provider = ConfigManager.appConfig.PROVIDER_MAIN_H5,
            group = ConfigManager.appConfig.GROUP_APP,
            logTag = "JsBridge",
        )?.let { mainH5Provider ->
            mainH5Provider.hotfixUrl(url)?.let { newUrl ->
                super.loadUrl(
                    newUrl
                )
                // Returns so that the original URL is not loaded as well after the hotfixed one.
                return
            }
        }
        super.loadUrl(url)
    }

    override fun navigateAndClear(activity: Activity, bean: NavigateBean) {
        // Navigation requests are dropped while no listener has been set.
        navigateListener?.navigateAndClear(activity, bean)
    }

    override fun navigateTo(activity: Activity, bean: NavigateBean) {
        navigateListener?.navigateTo(activity, bean)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        resultCallback?.invoke(this, requestCode, resultCode, data)
    }

    override fun onConsoleMessage(message: String?, sourceID: String?, lineNumber: Int, debug: QNJsbridge.MsgLevel?) {
        // Every console message is written under the h5Console tag with its source, line and
        // level.
        JsLog.logAndWrite("h5Console", "$sourceID  $lineNumber\n${debug.toString()} => $message\n===========================\n")
    }

    override fun onInvokeComplete(method: JsMethod?, args: String?, result: Any?) {
        val methodName = method?.getMethodName()
        // Calls without a method name are not logged; this covers both a null method and an empty
        // name.
        if (TextUtils.isEmpty(methodName)) {
            return
        }
        recordJsApiStatus(methodName, args, result)
    }

    override fun onInvokeError(method: JsMethod?, args: String?, exception: Exception?) {
        val methodName = method?.getMethodName()
        if (TextUtils.isEmpty(methodName)) {
            return
        }
        // The exception takes the result slot, so it appears in the log as "result => ...".
        recordJsApiStatus(methodName, args, exception)
    }

    override fun onPageFinished(view: WebView?, url: String?) {

    }

    override fun onProgress(progress: Int) {
    }

    override fun onReInjectJS(url: String?) {

    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
    }


    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
    }

    override fun onStartLoad() {
    }

    override fun onTitle(title: String?) {
    }

    fun onLifecycleResume() {
        // The host must call these from its own lifecycle; each sends the event name with a null
        // payload to every observer module registered in loadJs.
        customEvent.notifyObservers("onResume", null)
    }

    fun onLifecyclePause() {
        customEvent.notifyObservers("onPause", null)
    }

    fun onLifecycleStop() {
        customEvent.notifyObservers("onStop", null)
    }

    override fun onPageBackOperate(supportBack: Boolean, backListener: JBCallback?) {
        // Back-key handling is delegated entirely to the host listener, along with the JS callback
        // to run.
        navigateListener?.onPageBackOperate(supportBack, backListener)
    }

    fun setNavigateListener(listener: NavigateListener?) {
        // Passing null detaches the host, after which navigation, back and status bar requests are
        // ignored.
        navigateListener = listener
    }

    override fun setStatusBarTheme(isDarkFont: Boolean) {
        navigateListener?.setStatusBarTheme(isDarkFont)
    }

}
