/*
 * getInstance() puts url, tag, config and the bar flag into the arguments, and onViewCreated()
 * reads them to build the page. It makes the OV modules, wires them to the WebView, builds the
 * bridge with the interceptor and loads the page. Then it registers for bus messages and for the
 * Bluetooth and network broadcasts. The modules call back into this fragment through its listener
 * methods, which store page callbacks in the lists here. Those callbacks fire from the fragment's
 * own lifecycle and from MainActivity's calls. onDestroyView() undoes all of it.
 */
package com.dravanex.oversea.mvp.fragment

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.speech.tts.TextToSpeech
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dravanex.base.qnlogutils.QNLoggerUtils
import com.dravanex.oversea.R
import com.dravanex.oversea.MainActivity
import com.dravanex.oversea.base.net.entry.VersionData
import com.dravanex.oversea.databinding.FragmentHtmlBinding
import com.dravanex.oversea.eventbus.BusMsgModel
import com.dravanex.oversea.helper.NewDataMigrationHelper
import com.dravanex.oversea.helper.listener.DataMigrationListener
import com.dravanex.oversea.jsbridge.bean.SwitchTabBarDotBean
import com.dravanex.oversea.jsbridge.model.ConfigBean
import com.dravanex.oversea.jsbridge.module.BleCheckModule
import com.dravanex.oversea.jsbridge.module.BleCtrlModule
import com.dravanex.oversea.jsbridge.module.EventModule
import com.dravanex.oversea.jsbridge.module.HttpModule
import com.dravanex.oversea.jsbridge.module.LogModule
import com.dravanex.oversea.jsbridge.module.MeasureModule
import com.dravanex.oversea.jsbridge.module.NavigateModule
import com.dravanex.oversea.jsbridge.module.PageListenerModule
import com.dravanex.oversea.jsbridge.module.ServiceModule
import com.dravanex.oversea.jsbridge.module.StorageModule
import com.dravanex.oversea.jsbridge.module.SystemModule
import com.dravanex.oversea.jsbridge.module.ThirdAccountModule
import com.dravanex.oversea.jsbridge.module.UIModule
import com.dravanex.oversea.mvp.impl.DefaultJsApiCallback
import com.dravanex.oversea.mvp.impl.DefaultProgressCallBack
import com.dravanex.oversea.mvp.impl.Html5ListenerAdapter
import com.dravanex.oversea.mvp.impl.JsMethodInterceptorImpl
import com.dravanex.oversea.mvp.impl.MeasureModuleListenerImpl
import com.dravanex.oversea.mvp.impl.UIModuleListenerAdapter
import com.dravanex.oversea.mvp.mask.FullScreenMask
import com.dravanex.oversea.mvp.mask.HtmlMask
import com.dravanex.oversea.mvp.mask.PluginMask
import com.dravanex.oversea.mvp.mask.UpgradeMask
import com.dravanex.oversea.constant.H5Const
import com.dravanex.oversea.constant.UserConst
import com.dravanex.oversea.mvp.mask.MigrateUserGuideMask
import com.dravanex.oversea.mvp.mask.SubUserMask
import com.dravanex.oversea.mvp.presenter.H5PresenterImpl
import com.dravanex.oversea.mvp.view.H5View
import com.dravanex.oversea.permission.PermissionTools
import com.dravanex.oversea.user.bean.MeasureDataBean
import com.dravanex.oversea.util.H5ImageBean
import com.dravanex.oversea.util.MaskPageUtils
import com.dravanex.oversea.util.NewGoogleFit
import com.dravanex.oversea.util.SystemUtils
import com.dravanex.oversea.util.ThirdUploadManager
import com.dravanex.oversea.util.UpgradeHelper
import com.dravanex.oversea.util.account.FaceBookLoginHelper
import com.dravanex.oversea.util.account.GoogleLoginHelper
import com.dravanex.oversea.util.account.ThirdAccountManager
import com.dravanex.oversea.util.billing.Member
import com.dravanex.oversea.util.file.FileUploader
import com.dravanex.oversea.util.fitbit.FitBit
import com.dravanex.oversea.util.shealth.NewSHealth
import com.dravanex.qnble.utils.BleUtils
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.utils.PhotoSelector
import com.qiniu.android.common.Zone
import com.yolanda.jsbridgelib.jsbridge.QNJsbridge
import com.yolanda.jsbridgelib.jsbridge.module.JsModule
import com.yolanda.jsbridgelib.util.GlideEngine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.huantansheng.easyphotos.callback.SelectCallback
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.yolanda.jsbridgelib.base.CustomWebView
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.module.listener.NavigateListener
import com.yolanda.jsbridgelib.util.JsH5Utils
import com.yolanda.jsbridgelib.util.WebViewManger

/**
 * The H5 page host: one page (url, tag, config) in the bridge's CustomWebView, with the page's
 * back handling and its registered lifecycle callbacks. The page's bridge carries the jsbridgelib
 * modules, and the OV modules (served by this fragment as Html5Listener and UIModuleListener) for
 * the calls that the page marks isOversea.
 */
class HtmlFragment : Fragment(), H5View, Html5ListenerAdapter, UIModuleListenerAdapter, NavigateListener,
    DataMigrationListener {

    companion object {
        /**
         * Arguments, not fields, so the values survive the fragment's recreation; MainActivity
         * passes the url as both url and tag.
         */
        fun getInstance(url: String, tag: String, config: ConfigBean, isHideLayoutBar: Boolean): HtmlFragment {
            return HtmlFragment().apply {
                arguments = Bundle().apply {
                    putString("url", url)
                    putString("tag", tag)
                    putParcelable("config", config)
                    putBoolean("isHideLayoutBar", isHideLayoutBar)
                }
            }
        }
    }

    /** The album's or camera's picks, as the pages' image beans (path of each photo); none when cancelled. */
    open class ImagePickCallBack(private val method: (List<H5ImageBean>) -> Unit) : SelectCallback() {
        override fun onResult(photos: ArrayList<Photo>, isOriginal: Boolean) {
            method(photos.map { H5ImageBean(path = PhotoPathMapper(it)) })
        }

        override fun onCancel() {
            method(emptyList())
        }
    }

    /** The kitchen camera page's pick: the same photos. */
    class ImagePickFoodietCallBack(method: (List<H5ImageBean>) -> Unit) : ImagePickCallBack(method)

    /**
     * Empty when the fragment has no arguments.
     */
    val url: String get() = arguments?.getString("url") ?: ""

    val mGson: Gson = GsonFactory()

    /**
     * Set in onAttach(); most listener methods return without acting while it is null.
     */
    var mActivity: FragmentActivity? = null
    private var attachedContext: Context? = null
    var mViewBinding: FragmentHtmlBinding? = null

    /** False while the page handles the back key itself, through mBackListener. */
    var mSupportBack = true
    var mBackListener: JBCallback? = null

    /**
     * Public because MainActivity runs these with the navigate-back params; the lists may hold
     * nulls, which every run skips.
     */
    val mOnResumeCallback = mutableListOf<JBCallback?>()
    private val mOnPauseCallback = mutableListOf<JBCallback?>()
    private val mOnDestroyCallback = mutableListOf<JBCallback?>()
    private val mOnWillResumeCallback = mutableListOf<JBCallback?>()
    private val mOnWillPauseCallback = mutableListOf<JBCallback?>()
    private val mOnEnterForegroundCallback = mutableListOf<JBCallback?>()
    private val mOnEnterBackgroundCallback = mutableListOf<JBCallback?>()
    val mOnDeviceStatusChangeCallback = mutableListOf<JBCallback>()

    /**
     * The masks are built on first need in onFetchBusMsg() and reused; onDestroyView() destroys
     * and clears them.
     */
    var subUserMask: SubUserMask? = null
    var migrateUserGuideMask: MigrateUserGuideMask? = null
    private var pluginMask: PluginMask? = null
    private var upgradeMask: UpgradeMask? = null
    private var fullScreenMask: FullScreenMask? = null

    private var mJsBridge: QNJsbridge? = null
    /**
     * Empty until onViewCreated(); the same instances serve the interceptor and are released in
     * onDestroyView().
     */
    private var ovModules: Array<JsModule> = emptyArray()
    private var textToSpeech: TextToSpeech? = null
    private var mMeasureModuleListener: MeasureModuleListenerImpl? = null
    private var googleLoginHelper: GoogleLoginHelper? = null
    private var faceBookLoginHelper: FaceBookLoginHelper? = null

    /**
     * Lazy, but first built in onViewCreated(), when HttpModule takes it.
     */
    private val mPresenter by lazy { H5PresenterImpl(this) }

    /** Bluetooth switched on or off: the page's measure and BLE-check callbacks hear it, as the listener's bus event tells it. */
    private val bleStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
            // Only the final on and off states count; the turning-on and turning-off broadcasts
            // are ignored.
            if (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_OFF) {
                mMeasureModuleListener?.onFetchBusMsg(BusMsgModel(BusMsgModel.ACTION_BLUETOOTH_STATE_CHANGED, state == BluetoothAdapter.STATE_ON))
            }
        }
    }

    /** Network up or down: the page's network callbacks hear it, as the listener's bus event tells it. */
    private val networkReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = postNetworkState()
    }

    private fun postNetworkState() {
        // Nothing happens until onViewCreated() has made the measure listener.
        mMeasureModuleListener?.onFetchBusMsg(BusMsgModel(BusMsgModel.ACTION_NETWORK_STATE_CHANGED, SystemUtils.hasNetwork(mContext)))
    }

    /** Reports on the permissions once the user comes back from the app's system settings. */
    private var onSettingsReturn: (() -> Unit)? = null

    /**
     * Falls back to requireContext(), which throws when the fragment was never attached.
     */
    override fun getMContext(): Context = attachedContext ?: requireContext()

    /** The params the page gets back when it comes back to the front after navigateBack. */
    var mNavigateBackResumeParams: JsonObject? = null

    /**
     * Keeps the attached context for mContext, and the host activity for the listener methods.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedContext = context
        mActivity = activity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the root itself.
        val binding = FragmentHtmlBinding.inflate(inflater, container, false)
        mViewBinding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = mViewBinding ?: return
        // A missing config falls back to a default ConfigBean, and the bar then shows unless the
        // argument hides it.
        val config = arguments?.getParcelable<ConfigBean>("config") ?: ConfigBean()
        // Either source hides the bar: the argument set to true, or the config's isHideLayoutBar
        // equal to 1.
        val hideBar = arguments?.getBoolean("isHideLayoutBar") == true || config.isHideLayoutBar == 1
        binding.layoutBar.visibility = if (hideBar) View.GONE else View.VISIBLE
        // The bar's left button acts as the system back key.
        binding.layoutLeft.setOnClickListener { mActivity?.onBackPressed() }
        // One listener serves both the measure and BLE-check modules, and it also gets the bus and
        // system state events below.
        val measureListener = MeasureModuleListenerImpl(requireActivity()).also { mMeasureModuleListener = it }
        ovModules = arrayOf(
            MeasureModule(measureListener), BleCheckModule(measureListener), HttpModule(mPresenter),
            ServiceModule(this), StorageModule(this), SystemModule(this), ThirdAccountModule(this), UIModule(this),
            NavigateModule(), LogModule(), BleCtrlModule(), EventModule(), PageListenerModule()
        )
        // Called through the interceptor, the OV modules get the page's context and WebView here, as the bridge's own get them.
        ovModules.forEach { it.setContext(binding.webView.context); it.setWebView(binding.webView) }
        // The bridge loads every module class CustomWebView knows; the interceptor sends the
        // isOversea calls to ovModules instead.
        mJsBridge = QNJsbridge(
            binding.webView, DefaultProgressCallBack(requireContext()), DefaultJsApiCallback(),
            *CustomWebView.loadAllModule(CustomWebView.exModuleClasses)
        ).apply { setJsMethodInterceptor(JsMethodInterceptorImpl.buildFromModules(ovModules)) }
        (binding.webView as? CustomWebView)?.let { webView ->
            webView.setNavigateListener(this)
            // getCompletePath takes a path from the local server's root; H5Const's pages are relative to it.
            val path = if (Uri.parse(url).scheme == null && !url.startsWith("/")) "/$url" else url
            // Example: pages/home.html becomes /pages/home.html, while a path already starting
            // with / or a url with a scheme is used as given; the page loads with the bridge's
            // user agent.
            webView.loadUrlWithUA(JsH5Utils.getJsUrl(path), WebViewManger.jsUA)
        }
        // The welcome page's migration animation (isAnimation=1, sent only while an old tourist's data waits) runs while it crosses.
        if (url.contains("isAnimation=1")) NewDataMigrationHelper.migrateOldTouristData(this)
        // Registered once the measure listener exists, since every bus message goes to it first.
        EventBus.getDefault().register(this)
        // EXPORTED because the Bluetooth and connectivity broadcasts come from the system;
        // onDestroyView() removes both receivers from the same context.
        ContextCompat.registerReceiver(requireContext(), bleStateReceiver,
            IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED), ContextCompat.RECEIVER_EXPORTED)
        ContextCompat.registerReceiver(requireContext(), networkReceiver,
            IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), ContextCompat.RECEIVER_EXPORTED)
        // The view's lifecycle scope cancels the preload if the view is destroyed first.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) { preloadHtmlMasks(this@HtmlFragment) }
    }

    /** Bus messages: the measurement events go to the page's measure callbacks, the app's going to the
     * background or front to its app life cycle callbacks; showMaskPage's page types open their mask. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFetchBusMsg(event: BusMsgModel<Any?>) {
        // Every message reaches the measure listener, whatever its action.
        mMeasureModuleListener?.onFetchBusMsg(event)
        // The app's foreground and background events run every registered app lifecycle callback.
        if (event.action == BusMsgModel.ACTION_APP_FOREGROUND) mOnEnterForegroundCallback.forEach { it?.apply() }
        if (event.action == BusMsgModel.ACTION_APP_BACKGROUND) mOnEnterBackgroundCallback.forEach { it?.apply() }
        // Only a String payload can open a mask, and it is the url to load.
        val url = event.t as? String ?: return
        // MainActivity hides every tab page but the current one, so a hidden or paused page opens
        // no mask and only the visible page shows it.
        if (!isResumed || isHidden) return
        val activity = mActivity ?: return
        // The mask is sized to the activity's rootView; without that view nothing opens.
        val height = activity.findViewById<View>(R.id.rootView)?.height ?: return
        // Each page type keeps one mask, built on first use and loaded with each new url
        // afterwards.
        val mask: HtmlMask = when (event.action) {
            MaskPageUtils.SUB_USERS -> subUserMask ?: SubUserMask(activity, height).also { subUserMask = it }
            MaskPageUtils.MIGRATE_USER_GUIDE ->
                migrateUserGuideMask ?: MigrateUserGuideMask(activity, height).also { migrateUserGuideMask = it }
            MaskPageUtils.QUICK_ENTRY -> pluginMask ?: PluginMask(activity, height).also { pluginMask = it }
            MaskPageUtils.WEB_UPGRADE -> upgradeMask ?: UpgradeMask(activity, height).also { upgradeMask = it }
            MaskPageUtils.FULL_SCREEN_PROMPT -> fullScreenMask ?: FullScreenMask(activity, height).also { fullScreenMask = it }
            else -> return
        }
        mask.load(url)
        mask.show()
    }

    override fun onRegisterPageLifeCycleEvent(
        onResumeCallback: JBCallback?,
        onPauseCallback: JBCallback?,
        onDestroyCallback: JBCallback?,
        onWillResumeCallback: JBCallback?,
        onWillPauseCallback: JBCallback?,
    ) {
        // Every call appends all five, nulls included, so a page that registers twice has each
        // callback run twice.
        mOnResumeCallback.add(onResumeCallback)
        mOnPauseCallback.add(onPauseCallback)
        mOnDestroyCallback.add(onDestroyCallback)
        mOnWillResumeCallback.add(onWillResumeCallback)
        mOnWillPauseCallback.add(onWillPauseCallback)
    }

    fun setNavigateBackResumeParams(jsonObject: JsonObject) {
        mNavigateBackResumeParams = jsonObject
    }

    fun onWillPause() {
        // MainActivity calls these only on its current tab's page.
        mOnWillPauseCallback.forEach { it?.apply() }
    }

    fun onWillResume() {
        mOnWillResumeCallback.forEach { it?.apply() }
    }

    /**
     * The page's recalculation of a stored measurement's parameter list; null means no page (or no
     * result), and the caller keeps the stored list. Call it off the main thread.
     */
    fun calcStorageDataParameter(measureData: MeasureDataBean): String? {
        // Null once the view is destroyed.
        val webView = mViewBinding?.webView ?: return null
        return mPresenter.calcStorageDataParameter(webView, measureData)
    }

    /**
     * Opens the app's system settings page for permissions the system refuses without asking;
     * callback gets 1 if all are granted when the user comes back, else 0.
     */
    fun goSettingForPermissions(permissions: Array<String>, callback: (Int) -> Unit) {
        val activity = mActivity ?: return
        // The hook is stored before leaving; onResume() runs it once when the user comes back, and
        // it checks the same permissions again.
        onSettingsReturn = { callback(if (PermissionTools.isAllGranted(activity, *permissions)) 1 else 0) }
        activity.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        )
    }

    override fun onRegisterAppLifeCycleEvent(onEnterForegroundCallback: JBCallback?, onEnterBackgroundCallback: JBCallback?) {
        mOnEnterForegroundCallback.add(onEnterForegroundCallback)
        mOnEnterBackgroundCallback.add(onEnterBackgroundCallback)
    }

    /** The page hears the network state now, and again as it changes. */
    override fun onNetworkStatusChangeListener(onNetworkStatusChangeCallback: JBCallback) {
        // The measure listener keeps the callback for later changes, and the post right after
        // gives it the current state.
        mMeasureModuleListener?.onNetworkStatusChangeCallBack?.add(onNetworkStatusChangeCallback)
        postNetworkState()
    }

    /** The callback hears whether Android's text-to-speech engine started. */
    override fun initTextToSpeech(callback: (Boolean) -> Unit) {
        // Each call makes a new engine; the callback gets true only for SUCCESS.
        textToSpeech = TextToSpeech(mContext) { callback(it == TextToSpeech.SUCCESS) }
    }

    override fun startTextToSpeech(content: String) {
        // QUEUE_FLUSH drops any speech still playing, and the content doubles as the utterance id;
        // nothing happens before initTextToSpeech().
        textToSpeech?.speak(content, TextToSpeech.QUEUE_FLUSH, null, content)
    }

    override fun stopTextToSpeech() {
        textToSpeech?.stop()
    }

    override fun pickImage(imageType: String, maxNum: Int, method: (List<H5ImageBean>) -> Unit) {
        val activity = mActivity ?: return
        if (imageType == "camera") {
            // The camera saves through the app's FileProvider, whose authority is the package name
            // plus .fileprovider.
            EasyPhotos.createCamera(activity, true)
                .setFileProviderAuthority(activity.application.packageName + ".fileprovider")
                .start(ImagePickCallBack(method))
        } else if (imageType == "album") {
            // Below Android 13 the library album allows up to maxNum photos; from 13 on,
            // PhotoSelector handles the pick. Any imageType other than camera or album does
            // nothing, and method is never called.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.TIRAMISU) {
                EasyPhotos.createAlbum(activity, false, false, GlideEngine.getInstance()).setCount(maxNum)
                    .start(ImagePickCallBack(method))
            } else {
                PhotoSelector.selectPhoto(activity.supportFragmentManager, method, maxNum)
            }
        }
    }

    /** The zipped logs go to the bucket; the page gets their url, or none on failure. */
    override fun uploadLog(bucket: String, zone: Zone?, method: (List<String?>) -> Unit) {
        QNLoggerUtils.uploadLogFile(nameSpace = bucket, zone = zone)
            .subscribe(UploadLogCallback(method), UploadLogErrorCallback(method))
    }

    /** Each file goes to the bucket; the page gets the urls in the order of its files. */
    override fun uploadQiniuSource(bucket: String, images: ArrayList<String>, zone: Zone?, method: (List<String?>) -> Unit) {
        // With no files the page is answered at once and nothing is uploaded.
        if (images.isEmpty()) return UploadQiniuSourceEmptyCallback(method).invoke()
        val results = mutableListOf<Pair<Int, String>>()
        // All uploads start together; every file's callback shares one results list and also gets
        // the full file list and its own file.
        images.forEach { FileUploader.uploadFile(bucket, it, zone, UploadQiniuSourceCallback(results, images, it, method)) }
    }

    override fun downloadNewVersion(downloadType: Int, versionData: VersionData, callback: JBCallback?) {
        val version = versionData.latestHtmlVersion
        // Only the latest H5 version's url and number are used; downloadType and the callback go
        // to the download's result handler.
        UpgradeHelper.downLoad(mContext, version.downloadUrl, version.versionNumber,
            HtmlUpgradeCallback(callback, version, this, downloadType))
    }

    override fun purchaseSubscription(member: Member, callback: (Int) -> Unit) {
        val activity = mActivity ?: return
        // Runs in the fragment's lifecycleScope, so it is cancelled if the fragment is destroyed.
        lifecycleScope.launch { subscribeMember(activity, member, callback) }
    }

    /** "google" or "facebook" sign-in; its result comes back through onActivityResult. */
    override fun getThirdAuth(type: String, callback: (Boolean, Int, JsonObject?) -> Unit) {
        // The listener is global: a second sign-in before the first answers replaces the first
        // callback.
        ThirdAccountManager.loginListener = ThirdAuthLoginListener(callback)
        // Any type other than google goes to Facebook; each helper is made once and reused,
        // because onActivityResult() hands results to the same instance.
        if (type == "google") {
            (googleLoginHelper ?: GoogleLoginHelper(mContext).also { googleLoginHelper = it }).login(this)
        } else {
            (faceBookLoginHelper ?: FaceBookLoginHelper(this).also { faceBookLoginHelper = it }).login()
        }
    }

    /** Switches a health app's sync on (enable 1) or off; callback gets whether it now stands so. */
    override fun doThirdAppOperation(type: String, enable: Int, callback: (Boolean) -> Unit) {
        val activity = mActivity ?: return
        // The listener is set before any switch, since some paths below report at once.
        ThirdUploadManager.statusListener = ThirdStatusListener(callback, enable)
        // Turning samsunghealth or googlefit off reports false right away. Turning fitbit off
        // reports nothing here. An unknown type does nothing, and the callback never runs.
        when (type) {
            "healthconnect" -> lifecycleScope.launch { syncHealthConnectSwitch(enable) }
            "samsunghealth" -> if (enable == ThirdUploadManager.STATUS_ENABLE) NewSHealth.open(activity, ThirdStatusNotifier) else {
                NewSHealth.tryClose()
                ThirdStatusNotifier(false)
            }
            "googlefit" -> if (enable == ThirdUploadManager.STATUS_ENABLE) NewGoogleFit.signIn(this) else {
                NewGoogleFit.disconnect(activity)
                ThirdStatusNotifier(false)
            }
            "fitbit" -> if (enable == ThirdUploadManager.STATUS_ENABLE) FitBit.obtainConsent(activity) else FitBit.revokeAuthorization()
        }
    }

    /**
     * Android 12 mode needs the three Bluetooth permissions, and older modes need location for BLE
     * instead; unknown types give null.
     */
    private fun authPermissions(activity: Activity, type: String): Array<String>? = when (type) {
        "bluetooth" -> if (BleUtils.isRunOnAndroid12Mode(activity)) arrayOf(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE
        ) else arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        "location", "location_permission" -> arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        "notification" -> arrayOf(Manifest.permission.POST_NOTIFICATIONS)
        else -> null
    }

    /** 1 if the system grants what type names (notification, bluetooth, location), else 0. */
    override fun getSystemAuthStatus(type: String, callback: (Int) -> Unit) {
        val activity = mActivity ?: return
        // Notification state comes from areNotificationsEnabled, which also covers the app's
        // switch in settings; an unknown type counts as not granted, because null == true is
        // false.
        val granted = if (type == "notification") NotificationManagerCompat.from(activity).areNotificationsEnabled()
        else authPermissions(activity, type)?.let { PermissionTools.isAllGranted(activity, *it) } == true
        callback(if (granted) 1 else 0)
    }

    /** Asks the system for what type names; with toSetting 1, a refusal without a dialog opens the settings. */
    override fun requestSystemAuth(type: String, toSetting: Int, callback: (Int) -> Unit) {
        val activity = mActivity ?: return
        // An unknown type answers 0 at once, without asking the system.
        val permissions = authPermissions(activity, type) ?: return callback(0)
        PermissionTools.requestPermissions(activity, *permissions)
            .subscribe(RequestSystemAuthResultHandler(System.currentTimeMillis(), toSetting, callback, this, permissions, type))
    }

    override fun copyToClipboard(text: String) {
        val clipboard = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip is plain text with the label "text".
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
    }

    override fun nativeScreenBrightHolder(clear: Boolean) {
        val window = mActivity?.window ?: return
        // clear true lets the screen sleep again; false keeps it on while this window shows.
        if (clear) window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        else window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /** The main screen's tab bar (MainActivity) hears the dot as a bus message, the rest as local broadcasts. */
    override fun switchTabBarDot(key: String?, isHidden: Boolean, bgColor: String?) {
        EventBus.getDefault().post(BusMsgModel(BusMsgModel.ACTION_SWITCH_TABBAR_DOT,
            SwitchTabBarDotBean().apply { this.key = key; isShowDot = isHidden; this.bgColor = bgColor }))
    }

    override fun switchTabBarVisible(visible: Double) {
        // The Double goes to MainActivity's tabBarReceiver, which hides the bar only for 0.0.
        sendToTabBar(Intent(H5Const.ACTION_SWITCH_TABBAR_VISIBLE).putExtra(H5Const.EXTRA_SWITCH_TABBAR_VISIBLE, visible))
    }

    override fun switchTabBar(selectedTag: String?) {
        sendToTabBar(Intent(H5Const.ACTION_SWITCH_TABBAR).putExtra(H5Const.EXTRA_SWITCH_TABBAR, selectedTag))
    }

    override fun setTabBarClickable(clickable: Boolean) {
        sendToTabBar(Intent(H5Const.ACTION_SWITCH_TABBAR_CLICKABLE).putExtra(H5Const.EXTRA_SWITCH_TABBAR_CLICKABLE, clickable))
    }

    /**
     * Local broadcasts stay inside the app and reach the tab bar only while MainActivity's
     * receiver is registered.
     */
    private fun sendToTabBar(intent: Intent) = LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent)

    /** support true: the page intercepts back (UIModule's 1), so system back is off. */
    override fun setPageBackOperate(support: Boolean?, listener: JBCallback?) {
        // Example: support true stores mSupportBack false along with the listener; null or false
        // leaves system back on.
        onPageBackOperate(support != true, listener)
    }

    override fun onShowLoading() {
        // The view is looked up each time, so nothing happens once it is gone.
        view?.findViewById<View>(R.id.pb_loading)?.visibility = View.VISIBLE
    }

    override fun onHideLoading() {
        view?.findViewById<View>(R.id.pb_loading)?.visibility = View.GONE
    }

    /** The page's title in the bar, in its colour (#RRGGBB) when it gives one. */
    override fun setNavigationTitle(title: String?, color: String?) {
        val titleView = view?.findViewById<TextView>(R.id.tv_title) ?: return
        titleView.text = title
        // An empty or null colour keeps the current text colour.
        if (!color.isNullOrEmpty()) titleView.setTextColor(Color.parseColor(color))
    }

    /** The system share sheet with the page's content; the platform the page names is the user's pick there. */
    override fun share(type: String, content: String, contentType: String?) {
        // A plain-text chooser with no title.
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, content)
        mActivity?.startActivity(Intent.createChooser(send, null))
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The Google result is read only for its own request code and only with data; the Facebook
        // manager and Google Fit see every result and pick out their own.
        if (requestCode == UserConst.GOOGLE_REQUEST_CODE && data != null) googleLoginHelper?.getLoginInfo(data)
        faceBookLoginHelper?.callbackManager?.onActivityResult(requestCode, resultCode, data)
        NewGoogleFit.handleSignInResult(this, requestCode, resultCode, data)
    }

    override fun onPageBackOperate(supportBack: Boolean, backListener: JBCallback?) {
        mSupportBack = supportBack
        mBackListener = backListener
    }

    override fun setStatusBarTheme(isDarkFont: Boolean) {
    }

    /** A new page opens in a new host of the same screen class, with the url as its tag. */
    override fun navigateTo(activity: Activity, bean: NavigateBean) {
        // The new host reads the url extra as both its url and its tag.
        activity.startActivity(pageIntent(activity, bean))
    }

    override fun navigateAndClear(activity: Activity, bean: NavigateBean) {
        // The task is cleared, so the new page is the only screen left.
        activity.startActivity(
            pageIntent(activity, bean).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }

    /** After the lock page passes: the next page replaces this screen, in a new host of its class. */
    override fun goToWelcome(url: String) = replaceHost(url, H5Const.WELCOME)

    override fun goToMain() {
        // The main screen opens and this host closes; nothing happens without an activity.
        mActivity?.let {
            it.startActivity(MainActivity.getCallIntent(it))
            it.finish()
        }
    }

    override fun goToLock() = replaceHost(H5Const.DEVICE_LOCK, H5Const.DEVICE_LOCK)

    private fun replaceHost(url: String, tag: String) {
        mActivity?.let {
            // A new host of the same class gets the page, and then this one closes.
            it.startActivity(Intent(it, it.javaClass).putExtra(H5Const.EXTRA_H5_URL, url).putExtra(H5Const.EXTRA_H5_TAG, tag))
            it.finish()
        }
    }

    /**
     * The url doubles as the tag, as MainActivity also does for its tabs.
     */
    private fun pageIntent(activity: Activity, bean: NavigateBean): Intent =
        Intent(activity, activity.javaClass)
            .putExtra(H5Const.EXTRA_H5_URL, bean.url)
            .putExtra(H5Const.EXTRA_H5_TAG, bean.url)

    override fun onResume() {
        super.onResume()
        // The hook is cleared before it runs, so a new one set while it runs is kept; only the
        // first resume after settings runs it.
        onSettingsReturn?.also { onSettingsReturn = null }?.invoke()
        // Page callbacks run first, then the WebView and PageListenerModule hear the resume.
        mOnResumeCallback.forEach { it?.apply() }
        (mViewBinding?.webView as? CustomWebView)?.onLifecycleResume()
        mViewBinding?.webView?.let { PageListenerModule.onResume(it) }
    }

    override fun onPause() {
        super.onPause()
        // Mirrors onResume(), without the settings hook.
        mOnPauseCallback.forEach { it?.apply() }
        (mViewBinding?.webView as? CustomWebView)?.onLifecyclePause()
        mViewBinding?.webView?.let { PageListenerModule.onPause(it) }
    }

    override fun onDestroyView() {
        // Page destroy callbacks run while the WebView is still alive.
        mOnDestroyCallback.forEach { it?.apply() }
        EventBus.getDefault().unregister(this)
        // Unregistered on requireContext(), the same context they were registered on.
        requireContext().unregisterReceiver(bleStateReceiver)
        requireContext().unregisterReceiver(networkReceiver)
        // The modules are released before the WebView they point at is destroyed.
        ovModules.forEach { it.onRelease() }
        textToSpeech?.shutdown()
        listOf(subUserMask, migrateUserGuideMask, pluginMask, upgradeMask, fullScreenMask).forEach { it?.destroy() }
        subUserMask = null
        migrateUserGuideMask = null
        pluginMask = null
        upgradeMask = null
        fullScreenMask = null
        // The WebView is destroyed last and the binding is dropped, so calcStorageDataParameter()
        // returns null from here on.
        mViewBinding?.webView?.destroy()
        mViewBinding = null
        super.onDestroyView()
    }
}
