/*
 * Exposes device and system features to a web page through the JS bridge: permission requests and
 * status checks, dialing, settings pages, clipboard, screen orientation, keep-screen-on, back
 * handling, status bar theme, sharing, log upload and vibration. Each @JSBridgeMethod reads its
 * arguments from a JBMap and answers through responseSuccess or responseError with the page's
 * callbacks. Sharing and some system actions go through providers found lazily by ARouter, which
 * may be null. Orientation tracking shares state: onDeviceOrientationChange stores the page
 * callback and registers an accelerometer listener, that listener updates mDeviceOrientation and
 * calls screenOrientationChange, and offDeviceOrientationChange or onRelease unregisters it.
 */
package com.yolanda.jsbridgelib.module

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.net.Uri
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import android.text.TextUtils
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonObject
import com.dravanex.base.qnlogutils.QNLoggerUtils
import com.dravanex.config.ConfigManager
import com.yolanda.jsbridgelib.base.BaseJsModule
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.jsbridge.module.JBMap
import com.yolanda.jsbridgelib.jsbridge.module.JSBridgeMethod
import com.yolanda.jsbridgelib.permission.PermissionCenter
import com.yolanda.jsbridgelib.permission.isRunOnAndroid13AndHigher
import com.yolanda.jsbridgelib.provider.share.JsShareProvider
import com.yolanda.jsbridgelib.provider.system.JsSystemProvider
import com.yolanda.jsbridgelib.ui.JsBridgeActivity
import com.yolanda.jsbridgelib.util.PermissionUtils
import org.json.JSONObject
import kotlin.math.abs

class SystemModule : BaseJsModule() {

    /**
     * Last orientation reported to the page. It starts as "portrait", so after registration a
     * portrait reading fires nothing and only a change to landscape is reported first.
     */
    private var mDeviceOrientation = "portrait"
    /**
     * Page function notified on orientation changes. It is set by onDeviceOrientationChange and
     * cleared by offDeviceOrientationChange; while it is null, screenOrientationChange does
     * nothing.
     */
    private var mDeviceOrientationChangeCallback: JBCallback? = null
    /**
     * The single accelerometer listener now registered, kept so the same instance can be
     * unregistered later; null when none is registered.
     */
    private var mSensorListener: SensorEventListener? = null

    /**
     * Resolved on first access through ARouter by the configured path and group. If the result is
     * not a JsShareProvider, a log is recorded and null is cached for the module's lifetime, which
     * makes share answer error.
     */
    private val jsShareProvider by lazy {
        ARouter.getInstance()
            .build(ConfigManager.appConfig.PROVIDER_SHARE, ConfigManager.appConfig.GROUP_APP)
            .navigation()
            .let {
                if (it is JsShareProvider) {
                    it
                } else {
                    QNLoggerUtils.recordLog(
                        "JsBridge",
                        "请提供 ${JsShareProvider::class.java.simpleName} 的具体实现类！！！"
                    )
                    null
                }
            }
    }

    /**
     * Same lookup as jsShareProvider. A null result makes openWXCustomerService answer success and
     * uploadLog answer error.
     */
    private val jsSystemProvider by lazy {
        ARouter.getInstance()
            .build(ConfigManager.appConfig.PROVIDER_SYSTEM, ConfigManager.appConfig.GROUP_APP)
            .navigation()
            .let {
                if (it is JsSystemProvider) {
                    it
                } else {
                    QNLoggerUtils.recordLog(
                        "JsBridge",
                        "请提供 ${JsSystemProvider::class.java.simpleName} 的具体实现类！！！"
                    )
                    null
                }
            }
    }

    @JSBridgeMethod
    @SuppressLint("CheckResult")
    fun authorize(params: JBMap, success: JBCallback, error: JBCallback) {
        // The "authorize" value names one permission kind; a missing value ends with error and
        // requests nothing.
        val result = params.getString("authorize")
        if (result == null) {
            responseError(error)
            return
        }
        // The host must be a FragmentActivity, which the PermissionCenter requests take; any other
        // host makes this cast throw.
        val fragmentActivity = activity as FragmentActivity
        when (result) {
            "location_permission" -> {
                authorizeMayGoSetting(
                    fragmentActivity,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    success,
                    error
                )
            }
            "bluetooth_permission" -> {
                // BLUETOOTH_SCAN is mapped by authorizeMayGoSetting to the combined
                // scan-and-connect request.
                authorizeMayGoSetting(
                    fragmentActivity,
                    Manifest.permission.BLUETOOTH_SCAN,
                    success,
                    error
                )
            }
            "storage" -> {
                if (activity.isRunOnAndroid13AndHigher()) { // Android 13 及以上直接返回成功
                    responseSuccess(success)
                } else {
                    // Storage, camera and album pass false, so a denial never opens the settings
                    // page; location, bluetooth and microphone use the default and may open it.
                    authorizeMayGoSetting(
                        fragmentActivity,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        success,
                        error,
                        false
                    )
                }
            }
            "camera" -> {
                authorizeMayGoSetting(
                    fragmentActivity,
                    Manifest.permission.CAMERA,
                    success,
                    error,
                    false
                )
            }
            "album" -> {
                if (activity.isRunOnAndroid13AndHigher()) {
                    responseSuccess(success)
                } else {
                    authorizeMayGoSetting(
                        fragmentActivity,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        success,
                        error,
                        false
                    )
                }
            }
            "microphone" -> {
                authorizeMayGoSetting(
                    fragmentActivity,
                    Manifest.permission.RECORD_AUDIO,
                    success,
                    error
                )
            }
            else -> {
                // An unknown kind, such as "contacts", answers error without showing any dialog.
                responseError(error)
            }
        }
    }

    /**
     * 当需要时，去设置页面
     *
     * @param checkPermission 检测的权限
     * @param shouldJumpToSetting 是否支持去设置页面。可选参数，非必传，默认会跳
     *
     */
    @SuppressLint("CheckResult")
    private fun authorizeMayGoSetting(
        activity: FragmentActivity,
        checkPermission: String,
        success: JBCallback,
        error: JBCallback,
        shouldJumpToSetting: Boolean = true,
    ) {
        val responseData = HashMap<String, Any>()
        // Read before the request so it can be compared with the state after the dialog.
        val isDeniedForever = with(PermissionCenter) { activity.isOnlyRefusePermissionRequest(checkPermission) }
        // Chooses the PermissionCenter request for the permission; each emits a granted flag. Any
        // permission not listed falls through to the scan-and-connect request.
        val observable = when (checkPermission) {
            Manifest.permission.RECORD_AUDIO -> PermissionCenter.requestSpeechModulePermission(activity)
            Manifest.permission.CAMERA -> PermissionCenter.requestCameraPermission(activity)
            Manifest.permission.READ_EXTERNAL_STORAGE -> PermissionCenter.requestStoragePermission(activity)
            Manifest.permission.ACCESS_COARSE_LOCATION -> PermissionCenter.requestLocationPermission(activity)
            Manifest.permission.BLUETOOTH_SCAN -> PermissionCenter.requestScanAndConnectPermission(activity)
            else -> PermissionCenter.requestScanAndConnectPermission(activity)
        }
        // The page gets "authorized" or "denied" before any settings jump. On a denial, the
        // details page opens only when jumping is allowed and neither the check before nor the
        // check after the request found the permission refused for good. A failing observable
        // answers error instead.
        observable.subscribe({
            responseData["status"] = if (it) "authorized" else "denied"
            responseSuccess(success, responseData)
            if (!it) {
                val isForever = with(PermissionCenter) { activity.isOnlyRefusePermissionRequest(checkPermission) }
                // 请求前后都不是"不再询问"时才跳转到详情页
                if (shouldJumpToSetting && !isDeniedForever && !isForever) {
                    PermissionCenter.goDetailSetting(activity)
                }
            }
        }, {
            responseError(error)
        })

    }

    @JSBridgeMethod
    fun getAppAuthorizeListSetting(params: JBMap, success: JBCallback, error: JBCallback): String {
        // A missing list leaves targets empty, which ends with error below.
        val authorizeArray = params.getJBArray("authorize_list")

        // 1.默认支持
        val targets: MutableList<String> = ArrayList()
        val authorizationType =
            arrayOf(
                "bluetooth_permission",
                "bluetooth_service",
                "location_permission",
                "location_service",
                "camera",
                "album",
                "storage",
                "microphone")

        authorizeArray?.run {
            for (i in 0 until size()) {
                targets.add(get(i).toString())
            }
        }

        // 2. 过滤判断
        val authorizationTypeList: MutableList<String> = ArrayList()
        // Keeps only the known kinds, in request order. For example, ["camera", "foo", "camera"]
        // keeps camera twice, but the second put overwrites the first key, so the reply has one
        // camera entry.
        for (source in targets) {
            if (listOf(*authorizationType).contains(source)) {
                authorizationTypeList.add(source)
            }
        }

        return if (authorizationTypeList.isEmpty()) {
            responseError(error)
        } else {
            val responseData = JSONObject()
            authorizationTypeList.forEach {
                // With org.json, putting a null status removes that key, so a kind with no status
                // is left out of the reply rather than sent as null.
                responseData.put(it, PermissionUtils.getAuthorizeStatus(activity, it))
            }
            responseSuccess(success, responseData)
        }
    }

    @JSBridgeMethod
    fun getAppAuthorizeSetting(params: JBMap, success: JBCallback, error: JBCallback): String {
        val authorize = params.getString("authorize")
        var responseData = HashMap<String, Any>()

        if (authorize == null) {
            return responseError(error)
        }

        // A null status from PermissionUtils answers error; any other value is sent under
        // "status".
        when (val status = PermissionUtils.getAuthorizeStatus(activity, authorize)) {
            null -> return responseError(error)
            else -> responseData["status"] = status
        }

        return responseSuccess(success, responseData)
    }

    @JSBridgeMethod
    fun makeCall(params: JBMap, success: JBCallback, error: JBCallback): String {
        val tel = params.getString("tel")
        // isEmpty treats both null and "" as missing. The number is put into the tel: URI as
        // given, and ACTION_DIAL only opens the dialer with that number filled in.
        if (TextUtils.isEmpty(tel)) {
            return responseError(error)
        }
        val intent = Intent(Intent.ACTION_DIAL)
        val data = Uri.parse("tel:$tel")
        intent.data = data
        mContext.startActivity(intent)
        return responseSuccess(success)
    }

    @JSBridgeMethod
    fun offDeviceOrientationChange(params: JBMap, success: JBCallback, error: JBCallback): String {
        // Still answers success when nothing is registered, because unRegisterRotationListener
        // does nothing while no listener is held.
        unRegisterRotationListener(mContext)
        mDeviceOrientationChangeCallback = null
        return responseSuccess(success)
    }

    @JSBridgeMethod
    fun onDeviceOrientationChange(params: JBMap, success: JBCallback, error: JBCallback): String {
        // A missing "fn" key or a null callback answers error without registering a listener.
        return if (!params.hasKey("fn") || params.getCallback("fn") == null) {
            responseError(error)
        } else {
            // Registering again replaces the earlier listener instead of adding a second one.
            // mDeviceOrientation is not reset, so the current orientation is not reported again.
            registerRotationListener(mContext)
            mDeviceOrientationChangeCallback = params.getCallback("fn")
            responseSuccess(success)
        }
    }

    override fun onRelease() {
        // Called when the module is released. It removes the sensor listener, so the stored
        // callback is no longer invoked.
        unRegisterRotationListener(context)
    }

    @JSBridgeMethod
    fun openAppSetting(data: JBMap, success: JBCallback, error: JBCallback) {
        try {
            val type: String = data.getString("type")
            // "notice" and "alarm" open their pages only when mContext is a FragmentActivity; with
            // any other context nothing opens, but success is still answered.
            if ("notice" == type || "alarm" == type) {
                val intent = Intent()
                if (mContext !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) // 非Activity的context，startActivity需要加Intent.FLAG_ACTIVITY_NEW_TASK标记
                }
                if (type == "alarm") {
                    val fragmentActivity = if (mContext is FragmentActivity) {
                        mContext as FragmentActivity
                    } else {
                        null
                    }
                    fragmentActivity?.run {
                        PermissionCenter.goScheduleExactAlarmSetting(this)
                    }
                } else if (type == "notice") {
                    val fragmentActivity = if (mContext is FragmentActivity) {
                        mContext as FragmentActivity
                    } else {
                        null
                    }
                    fragmentActivity?.run {
                        PermissionCenter.goNotificationSetting(this)
                    }
                }
            } else {
                // Any other type opens this app's details page in system settings.
                val uri = Uri.parse("package:" + mContext.packageName)
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
                mContext.startActivity(intent)
            }
            // Success is answered whichever branch ran. Any exception from the lookups or from
            // startActivity answers error instead.
            responseSuccess(success)
        } catch (e: Exception) {
            e.printStackTrace()
            responseError(error)
        }
    }

    @JSBridgeMethod
    fun openWXCustomerService(params: JBMap, success: JBCallback, error: JBCallback): String {
        // Only an explicit false from the provider answers error; a null provider or true answers
        // success.
        return if (jsSystemProvider?.openWXCustomerService() == false) {
            responseError(error)
        } else {
            responseSuccess(success)
        }
    }

    fun registerRotationListener(context: Context) {
        // Any earlier listener is unregistered first, so at most one listener is ever registered.
        // The sensorListener getter builds a new object on each read, so the stored instance is
        // the only reference that can be unregistered.
        val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        mSensorListener?.let { listener ->
            sensorManager.unregisterListener(listener)
            mSensorListener = null
        }
        mSensorListener = sensorListener
        val defaultSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        sensorManager.registerListener(
            mSensorListener,
            defaultSensor,
            SensorManager.SENSOR_DELAY_NORMAL
        )
    }

    /**
     * Reads the system auto-rotate setting, where 1 means on. A missing setting or any exception
     * gives false, which stops orientation reports while rotation is locked.
     */
    private fun isRotationOpen(): Boolean {
        try {
            if (Settings.System.getInt(
                    mContext.contentResolver,
                    Settings.System.ACCELEROMETER_ROTATION
                ) == 1
            ) {
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    fun screenOrientationChange(orientation: String) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("orientation", orientation)
        // The page receives an object such as {"orientation": "landscape"}.
        mDeviceOrientationChangeCallback?.apply(jsonObject)
    }

    @JSBridgeMethod
    fun setClipboardData(params: JBMap, success: JBCallback, error: JBCallback): String {
        // The "data" value must be present and non-null; an empty string is accepted and copied.
        if (!params.hasKey("data") || params.getString("data") == null) {
            return responseError(error)
        }
        val text = params.getString("data")

        // 复制到系统剪切板
        val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val cd = ClipData.newPlainText("Label", text)
        cm.setPrimaryClip(cd)
        return responseSuccess(success)
    }

    @JSBridgeMethod
    fun setDeviceOrientation(params: JBMap, success: JBCallback, error: JBCallback): String {
        // A missing key, an empty value or a value other than "portrait" or "landscape" still
        // answers success with no change. An orientation is requested only when the current
        // configuration differs from it.
        if (params.hasKey("orientation")) {
            val orientation = params.getString("orientation")
            val configuration = activity.resources.configuration
            val ori = configuration.orientation
            if (!TextUtils.isEmpty(orientation)) {
                if (orientation == "portrait" && ori != Configuration.ORIENTATION_PORTRAIT) {
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                } else if (orientation == "landscape" && ori != Configuration.ORIENTATION_LANDSCAPE) {
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
            }
        }
        return responseSuccess(success)
    }

    @JSBridgeMethod
    fun setKeepScreenOn(params: JBMap, success: JBCallback, error: JBCallback): String {
        if (!params.hasKey("keepScreenOn")) {
            return responseError(error)
        }

        // 1 adds the keep-screen-on flag; any other integer clears it.
        val keepScreenOn = params.getInt("keepScreenOn")
        if (keepScreenOn == 1) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        return responseSuccess(success)
    }

    @JSBridgeMethod
    fun setPageBackOperate(params: JBMap, success: JBCallback, error: JBCallback): String {
        if (!params.hasKey("support")) return responseError(error)

        // support == 1 turns custom back handling on. backListener may be null. A host that is not
        // a JsBridgeActivity ignores the call but still answers success.
        val support = params.getInt("support")
        val backListener = params.getCallback("backListener")

        if (activity is JsBridgeActivity) {
            (activity as JsBridgeActivity).onPageBackOperate(support == 1, backListener)
        }

        return responseSuccess(success)
    }

    @JSBridgeMethod
    fun setStatusBarTheme(params: JBMap, success: JBCallback, error: JBCallback): String {
        if (!params.hasKey("theme")) return responseError(error)

        // Only "dark" selects the dark theme; any other value, including null, selects light.
        val theme = params.getString("theme")

        if (activity is JsBridgeActivity) {
            (activity as JsBridgeActivity).setStatusBarTheme("dark" == theme)
        }

        return responseSuccess(success)
    }

    @JSBridgeMethod
    fun share(params: JBMap, success: JBCallback, error: JBCallback): String {
        // The provider and both keys must exist, but the values are not checked. Success is
        // answered as soon as the request is handed to the provider.
        if (jsShareProvider == null) return responseError(error)

        if (!params.hasKey("content_type")) return responseError(error)

        if (!params.hasKey("content")) return responseError(error)

        jsShareProvider?.share(context, params)

        return responseSuccess(success)
    }

    @JSBridgeMethod
    fun triggerIosScorePopup(params: JBMap, success: JBCallback, error: JBCallback): String {
        return responseSuccess(success)
    }

    fun unRegisterRotationListener(context: Context) {
        mSensorListener?.let {
            val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
            sensorManager.unregisterListener(it)
            mSensorListener = null
        }
    }

    @JSBridgeMethod
    fun uploadLog(data: JBMap, success: JBCallback, error: JBCallback): String {
        if (jsSystemProvider == null) return responseError(error)

        // The answer comes later from the provider's callback, so the immediate return is an empty
        // string rather than a response.
        jsSystemProvider!!.uploadLog {
            if (it) {
                responseSuccess(success)
            } else {
                responseError(error)
            }
        }
        return ""
    }

    @JSBridgeMethod
    fun vibrate(params: JBMap, success: JBCallback, error: JBCallback): String {
        if (!params.hasKey("type")) return responseError(error)

        val type = params.get("type")

        // Strengths map to durations in milliseconds: light 20, medium 40, heavy 80. Any other
        // value answers error before the vibrator is touched.
        val time = when (type) {
            "light" -> 20
            "medium" -> 40
            "heavy" -> 80
            else -> return responseError(error)
        }

        val vibrator = activity?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // One shot at amplitude 100, on the platform's 1..255 scale.
        vibrator.vibrate(VibrationEffect.createOneShot(time.toLong(), 100))

        return responseSuccess(success)
    }

    /**
     * Each read builds a new listener object, so registerRotationListener keeps the one it
     * registers in mSensorListener.
     */
    private val sensorListener: SensorEventListener
        get() = object : SensorEventListener {
            override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
            override fun onSensorChanged(event: SensorEvent?) {
                if (event?.sensor == null) {
                    return
                }

                // Only accelerometer events are handled; events from any other sensor type are
                // ignored.
                if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) {
                    val x =
                        event.values[0] //加速度传感器，沿着X轴方向的加速的大小，当竖直端正持握手机时，x轴正对着手机右方，因此有左倾时为正，右倾时为负。
                    val y =
                        event.values[1] //加速度传感器，沿着Y轴方向的加速的大小，当竖直端正持握手机时，y轴正对着手机上方，因此有后倾时为正，前倾时为负。
                    val z =
                        event.values[2].toInt() //加速度传感器，沿着Z轴方向的加速的大小，当竖直端正持握手机时，z轴正对着自己，因此屏幕朝上躺着放时，z轴获得正值重力加速度，屏幕朝下躺着放时，z轴获得负值重力加速度.
                    // While auto-rotate is off, readings are dropped and no orientation is
                    // reported.
                    if (isRotationOpen()) {
                        // z is truncated to an Int, so only a truncated value of exactly 9 skips
                        // the reading. For example, 9.7 becomes 9 and is skipped when the phone
                        // lies face up, but face down gives -9, which is still checked.
                        if (z != 9) { //当手机平放或者类似状态的情况下，不去检测
                            // A margin of 1 on either side of |x| - |y| gives hysteresis, and
                            // mDeviceOrientation keeps the callback from firing again for the same
                            // state. For example, x=8 and y=2 gives 6, which is landscape; x=1 and
                            // y=9 gives -8, which is portrait.
                            if ((abs(x) - abs(y)) > 1 && mDeviceOrientation != "landscape") {
                                mDeviceOrientation = "landscape"
                                screenOrientationChange("landscape")
                            } else if ((abs(x) - abs(y)) < -1 && mDeviceOrientation != "portrait") {
                                mDeviceOrientation = "portrait"
                                screenOrientationChange("portrait")
                            }
                        }
                    }
                }
            }
        }
}
