/*
 * Connects the H5 measurement page to the native Bluetooth and Wi‑Fi device layer, as an interface
 * whose default methods work on state that the implementing class supplies: a Gson instance, a
 * MeasurePresenterImpl, the current Activity, and lists or single slots of JBCallback. The page
 * first registers callbacks through the on...Listener methods. It then sends commands such as
 * scanning, connecting, permission requests or Wi‑Fi setup, which go to the presenter or open
 * system settings screens and answer through resolve or reject. Device events come back as
 * event-bus messages into onFetchBusMsg, which casts each payload by action, often runs it through
 * a presenter Rx stream off the main thread, serializes the result to JSON and sends it to
 * whichever callbacks are registered at that moment. The stop methods clear callback lists, so
 * later events of those kinds reach no listener until the page registers again.
 */
package com.dravanex.oversea.jsbridge.listener

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.dravanex.base.utils.JsonUtils
import com.dravanex.oversea.base.net.subscribers.DefaultSingleSubscriber
import com.dravanex.oversea.device.struct.va.SelleLorStruct
import com.dravanex.oversea.eventbus.BusMsgModel
import com.dravanex.oversea.eventbus.model.BusBleConnectionStateBean
import com.dravanex.oversea.eventbus.model.BusFasciaGunAIStateBean
import com.dravanex.oversea.eventbus.model.BusFasciaGunActionBean
import com.dravanex.oversea.eventbus.model.BusFasciaGunJ2StateBean
import com.dravanex.oversea.eventbus.model.BusFasciaGunStateBean
import com.dravanex.oversea.eventbus.model.BusHeightDataBean
import com.dravanex.oversea.eventbus.model.BusNeckMassagerStatusBean
import com.dravanex.oversea.eventbus.model.BusRealScaleMeasuredBean
import com.dravanex.oversea.eventbus.model.BusScaleMeasuredBean
import com.dravanex.oversea.eventbus.model.BusSetFunctionResponseBean
import com.dravanex.oversea.eventbus.model.BusStableWeightScaleMeasuredBean
import com.dravanex.oversea.eventbus.model.BusTurgoMeasureBean
import com.dravanex.oversea.eventbus.model.BusSelleLorUserBean
import com.dravanex.oversea.eventbus.model.BusWaistMassagerStatusBean
import com.dravanex.oversea.eventbus.model.BusWifiInfoBean
import com.dravanex.oversea.eventbus.model.BusWspWifiInfoBean
import com.dravanex.oversea.jsbridge.bean.DeviceInfoBean
import com.dravanex.oversea.jsbridge.bean.H5DeviceStatusBean
import com.dravanex.oversea.jsbridge.bean.H5ResultGunAIDataTypeBean
import com.dravanex.oversea.jsbridge.bean.H5ResultGunDataTypeBean
import com.dravanex.oversea.jsbridge.bean.H5ResultGunJ2DataTypeBean
import com.dravanex.oversea.jsbridge.bean.H5ResultNeckMassagerStatusBean
import com.dravanex.oversea.jsbridge.bean.H5ResultRulerDataType
import com.dravanex.oversea.jsbridge.bean.H5ResultScaleDataTypeBean
import com.dravanex.oversea.jsbridge.bean.H5ResultTFTActionDataTypeBean
import com.dravanex.oversea.jsbridge.bean.H5ResultWaistMassagerStatusBean
import com.dravanex.oversea.jsbridge.bean.H5ScanDeviceTypeBean
import com.dravanex.oversea.jsbridge.bean.H5ScanWifiTypeBean
import com.dravanex.oversea.jsbridge.bean.H5SetFunctionResponseBean
import com.dravanex.oversea.jsbridge.bean.H5WifiConfigStatusTypeBean
import com.dravanex.oversea.jsbridge.bean.ScanFilterBean
import com.dravanex.oversea.jsbridge.bean.UserData
import com.dravanex.oversea.jsbridge.error.H5ErrorCodeOverSeaProject
import com.dravanex.oversea.jsbridge.extension.responseError
import com.dravanex.oversea.jsbridge.extension.responseOK
import com.dravanex.oversea.jsbridge.module.MeasureModule
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.mvp.contact.MeasureConst
import com.dravanex.oversea.mvp.manager.NeckMassagerManager
import com.dravanex.oversea.mvp.manager.WaistMassagerOperator
import com.dravanex.oversea.mvp.presenter.MeasurePresenterImpl
import com.dravanex.oversea.permission.BlePermissionCenter
import com.dravanex.oversea.permission.PermissionTools
import com.dravanex.oversea.repository.DeviceInfoRepositoryImpl
import com.dravanex.oversea.repository.DeviceUserRepository
import com.dravanex.oversea.repository.MeasureDataRepositoryImpl
import com.dravanex.oversea.repository.ObsoleteScaleUserRepositoryImpl
import com.dravanex.oversea.repository.ScaleUserInfoRepositoryImpl
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.repository.UserRepositoryImpl
import com.dravanex.oversea.util.DateUtils
import com.dravanex.oversea.util.SyncUtils
import com.dravanex.oversea.util.ToastUtil
import com.dravanex.oversea.util.WifiUtils
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.qnble.utils.BleUtils
import com.dravanex.scale.model.QnMqiCalc
import com.dravanex.tape.model.TapeMeasureResult
import com.dravanex.turgoscope.constant.TurgoScopeMeasureDataType
import com.dravanex.turgoscope.model.TurgoScopeWifiInfo
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Date

/**
 * 测量页js接口模块
 */
interface MeasureModuleListener {
    /**
     * Serializes almost every payload in onFetchBusMsg before it is handed to a JBCallback; the
     * scale-user, dialog and set-function branches use JsonUtils instead.
     */
    val mGson: Gson
    /**
     * Receives every device command from this interface and turns raw bus payloads into H5 beans,
     * mostly through Rx streams that are subscribed here.
     */
    val mMeasurePresenterImpl: MeasurePresenterImpl
    /**
     * Nullable: command branches wrapped in mActivity?.let do nothing when no Activity is
     * attached, and several of them then send no resolve or reject either.
     */
    val mActivity: Activity?

    var mOnDeviceStatusChangeCallback: ArrayList<JBCallback>
    /**
     * Holds nullable entries; only the model-write-success branch of onFetchBusMsg dispatches to
     * it, and it skips nulls with ?.apply.
     */
    var mOnErrorDeviceDataCallback: ArrayList<JBCallback?>
    var mOnBleEnvMissingItemsChangeCallback: ArrayList<JBCallback>
    /**
     * Cleared by onDoWifiOperation whenever the presenter reports no connection; its size also
     * tells onDeviceAppear whether any page is currently scanning.
     */
    var mOnScanDeviceChangeCallBack: ArrayList<JBCallback?>
    var mOnRealTimeDeviceDataChangeCallBack: ArrayList<JBCallback>
    /**
     * A single slot rather than a list: each onDeviceDataListener call replaces it. Stable weight,
     * measurement results, massager status, blood-pressure results and saved ruler readings all go
     * to this one callback.
     */
    var mOnResultDeviceDataCallBack: JBCallback?
    var mOnSetDeviceFunctionResponseCallback: ArrayList<JBCallback>
    var mOnDeviceActionCallBack: ArrayList<JBCallback?>
    var mOnNativeDeviceAutoBoundCallBack: ArrayList<JBCallback?>
    var mOnShowH5DialogCallback: ArrayList<JBCallback?>
    /**
     * Its emptiness gates the read-scale-user branch and is also passed to onDeviceReady, so
     * registering before the device is ready changes what the presenter is told.
     */
    var mScaleUserListener: ArrayList<JBCallback>
    var mOnDevicePowerChange: ArrayList<JBCallback>
    /**
     * Receives the JsonObject battery events of the newer format, while mOnDevicePowerChange
     * receives the DeviceInfoBean format.
     */
    var mOnDevicePowerChangeNew: ArrayList<JBCallback?>
    var mOnWifiConfigStatusChangeCallback: ArrayList<JBCallback?>
    var mOnScanWifiChangeCallback: ArrayList<JBCallback?>
    var mFirstResultDataCallBack: ArrayList<JBCallback?>
    /**
     * Gets the chasing-zero result wrapped under the key deviceChasingZeroResult;
     * stopBleDeviceEventListener does not clear it.
     */
    var mDeviceChasingZeroCallBack: ArrayList<JBCallback?>
    /**
     * This slot and the four professional-scale slots after it are set together by
     * onBodyCompositionScaleListener; stopBleDeviceEventListener leaves all of them in place.
     */
    var onScaleSettingInfoListener: JBCallback?
    var onHistoryResultDataListener: JBCallback?
    var onResultDataChangeCallBack: JBCallback?
    var onScaleSettingInfoStatusCallBack: JBCallback?
    var onMajorPageStatusChangeCallBack: JBCallback?
    var onNetworkStatusChangeCallBack: ArrayList<JBCallback>
    /**
     * 传递智能秤用户信息
     */
    fun onScaleUserListener(scaleUserListener: JBCallback) {
        // Nothing checks for duplicates, so registering the same callback twice delivers each
        // scale-user JSON twice.
        mScaleUserListener.add(scaleUserListener)
    }
    /**
     * 接收秤端按钮切换用户的信号
     */
    fun accessButtonScaleUser(mac: String, userId: String, userData: UserData) {
        // Passes the MAC, user id and UserData straight to the presenter, with no checks here.
        mMeasurePresenterImpl.accessButtonScaleUser(mac, userId, userData)
    }
    /**
     * 执行蓝牙相关操作
     */
    fun onDoBleOperation(type: String, deviceType: String, isKeepConnect: Boolean,
        scanFilterBean: ScanFilterBean?, resolve: JBCallback, reject: JBCallback) {
        // Before the command switch runs, deviceTypeList and isKeepConnect on the presenter are
        // overwritten on every call, even for types that match no branch. A later scan or
        // connection therefore uses the values from the most recent command.
        type.let { mType ->
            deviceType.split(",").let {
                // The comma list is split as given, with no trimming, so "scale, ruler" yields
                // "scale" and " ruler" with a leading space.
                mMeasurePresenterImpl.deviceTypeList = it
            }
            mMeasurePresenterImpl.isKeepConnect = isKeepConnect
            when (mType) {
                "enable_bluetooth" -> {
                    // Opens the system Bluetooth settings screen. resolve runs right after
                    // startActivity, and also runs when mActivity is null and nothing opens, so
                    // the reply only confirms that the command was received, not that Bluetooth is
                    // on.
                    val intent = Intent(Settings.ACTION_BLUETOOTH_SETTINGS)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    mActivity?.startActivity(intent)
                    resolve.responseOK()
                }
                "start_scan_device" -> {
                    // Shows a toast and writes a log line before starting the scan; devices that
                    // are found arrive later through the action_device_appear branches of
                    // onFetchBusMsg, not through resolve.
                    ToastUtil.show(mActivity?.applicationContext, "扫描命令")
                    LogInterceptor.logAndWriteBle("收到前端开始扫描命令")
                    mMeasurePresenterImpl.startScan(scanFilterBean)
                    resolve.responseOK()
                }
                "stop_scan_device" -> {
                    LogInterceptor.logAndWriteBle("收到前端停止扫描命令")
                    ToastUtil.show(mActivity?.applicationContext, "停止扫描命令")
                    mMeasurePresenterImpl.stopScan()
                    resolve.responseOK()
                }
                "disconnect_device" -> {
                    // With no Activity attached, this branch sends neither resolve nor reject.
                    mActivity?.let {
                        LogInterceptor.logAndWriteBle("onDoBleOperation DISCONNECT_DEVICE stopConnect 断开连接")
                        mMeasurePresenterImpl.disconnectDevice(it)
                        resolve.responseOK()
                    }
                }
                "enable_location_service" -> {
                    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    mActivity?.startActivity(intent)
                    resolve.responseOK()
                }
                "request_location_permission" -> {
                    // The outcome is decided in onComplete after the permission request ends. It
                    // resolves only when the location service is on, whatever the grant result
                    // was, and then pushes the current missing items to the environment listeners.
                    mActivity?.let {
                        // 申请蓝牙权限
                        BlePermissionCenter.requestBlePermission(it)
                            .subscribe(object : DefaultSingleSubscriber<Boolean>() {
                                override fun onComplete() {
                                    if (BleUtils.isLocationOpen(it)) {
                                        resolve.responseOK()
                                    } else {
                                        reject.responseError(H5ErrorCodeOverSeaProject.ERROR_LOCATION_PERMISSIONS_CLOSE)
                                    }
                                    callBackStatusChanged(it)
                                }

                                // The grant flag is not read here; onComplete alone decides the
                                // reply.
                                override fun onNext(t: Boolean) {
                                    
                                }
                            })

                    }
                }
                else -> {
                }
            }
        }
    }
    /**
     * 执行wifi相关操作
     */
    fun onDoWifiOperation(type: String, mac: String, wifiName: String, password: String, deviceType: String) {
        // When the presenter reports no connection, the scan-device listeners are dropped first,
        // so device discoveries stop reaching the page until it registers again through
        // onDeviceDataListener.
        if (!mMeasurePresenterImpl.isConnected) {
            mOnScanDeviceChangeCallBack.clear()
        }
        // All three types need an Activity, and unknown types fall through without any action.
        // This method has no resolve or reject, so results come back only through the Wi‑Fi
        // listener lists.
        mActivity?.let {
            when (type) {
                "start_scan_wifi" -> {
                    mMeasurePresenterImpl.startScanWifi(it, mac, deviceType)
                }
                "start_config_wifi" -> {
                    // Configuration receives the Activity's base context rather than the Activity
                    // itself, together with the MAC, SSID and password.
                    mMeasurePresenterImpl.startConfigWifi(it.baseContext, mac, wifiName, password)
                }
                MeasureConst.ENABLE_WIFI ->{
                    val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    mActivity?.startActivity(intent)
                }
            }
        }
    }
    /**
     * 监听蓝牙状态
     */
    fun onBleStatusCheckCallback(bleStatusChangeCallback: JBCallback? = null)
    /**
     * 监听设备扫描状态和连接状态
     */
    fun onDeviceStatusListener(onDeviceStatusChangeCallback: JBCallback,
        onErrorDeviceDataCallback: JBCallback) {
        mOnDeviceStatusChangeCallback.add(onDeviceStatusChangeCallback)
        mOnErrorDeviceDataCallback.add(onErrorDeviceDataCallback)
    }
    /**
     * 监听ble环境 蓝牙/wifi是否开启
     */
    fun onBleEnvListener(onBleEnvMissingItemsChangeCallback: JBCallback) {
        mOnBleEnvMissingItemsChangeCallback.add(onBleEnvMissingItemsChangeCallback)
    }
    /**
     * 回调 ble环境缺失项
     */
    fun callBackStatusChanged(activity: Activity, isBleOpen: Boolean? = null) {
        // A null isBleOpen is treated as Bluetooth on; only the bluetooth-state event passes the
        // real switch value. When fetchBleEnvMissingItems returns null, no listener is called at
        // all.
        MeasureModule.fetchBleEnvMissingItems(activity, isBleOpen ?: true)?.let { missingItems ->
            mOnBleEnvMissingItemsChangeCallback.forEach {
                it.apply(missingItems)
            }
        } 

    }
    /**
     * 设置ble相关动作
     */
    fun  onDoBleEnvOperation(item: String, resolve: JBCallback, reject: JBCallback, immediateOpen: Boolean? = null) {
        // Each permission item replies only after its request finishes, then refreshes the
        // environment listeners and the Bluetooth status check. The settings items reply right
        // away. wifi_service and unknown items send no reply.
        when (item) {
            "bluetooth_permission" -> {
                mActivity?.let {
                    // 申请权限
                    BlePermissionCenter.requestBlePermission(it)
                        .subscribe(object : DefaultSingleSubscriber<Boolean>() {
                            // t is the grant result. If granted: in Android 12 mode the reply is
                            // OK without a location check, because the Bluetooth runtime
                            // permissions apply there; otherwise the location service must also be
                            // on. If denied: the error code is 1000 when every relevant permission
                            // is marked never ask again, and the user-cancel code otherwise.
                            override fun onNext(t: Boolean) {
                                if(t) {
                                    if (BleUtils.isRunOnAndroid12Mode(it)) {
                                        resolve.responseOK()
                                    } else {
                                        if (BleUtils.isLocationOpen(it)) {
                                            resolve.responseOK()
                                        } else {
                                            reject.responseError(H5ErrorCodeOverSeaProject.ERROR_LOCATION_PERMISSIONS_CLOSE)
                                        }
                                    }
                                }else {
                                    // This check also writes the not-applicable flags to storage
                                    // as a side effect, so reaching this branch changes stored
                                    // state.
                                    if(isBluetoothServiceForbiddenApply(it)) {
                                        reject.responseError(1000)
                                    }else{
                                        reject.responseError(H5ErrorCodeOverSeaProject.USER_CANCAL_AUTHORIZATION)
                                    }
                                }
                                // Runs after every reply, granted or not, so the environment
                                // listeners and the status check see the permission state that the
                                // request just produced.
                                callBackStatusChanged(it)
                                onBleStatusCheckCallback()
                            }
                        })

                }
            }
            "wifi_service" -> {

            }
            "location_permission" -> {
                // Follows the same reply rules as bluetooth_permission, but requests coarse and
                // fine location, and the never-ask check looks only at those two permissions.
                mActivity?.let {
                    // 申请定位权限
                    PermissionTools.requestPermissions(it,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                        .subscribe(object : DefaultSingleSubscriber<Boolean>() {
                            override fun onNext(t: Boolean) {
                                if(t) {
                                    if (BleUtils.isRunOnAndroid12Mode(it)) {
                                        resolve.responseOK()
                                    } else {
                                        if (BleUtils.isLocationOpen(it)) {
                                            resolve.responseOK()
                                        } else {
                                            reject.responseError(H5ErrorCodeOverSeaProject.ERROR_LOCATION_PERMISSIONS_CLOSE)
                                        }
                                    }
                                }else {
                                    if(isLocationServiceForbiddenApply(it)) {
                                        reject.responseError(1000)
                                    }else {
                                        reject.responseError(H5ErrorCodeOverSeaProject.USER_CANCAL_AUTHORIZATION)
                                    }
                                }
                                callBackStatusChanged(it)
                                onBleStatusCheckCallback()
                            }
                        })
                }
            }
            "location_service" -> {
                // The status check runs before the settings screen opens, and the reply is OK at
                // once, so both reflect the state before the user changes anything.
                onBleStatusCheckCallback()
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                mActivity?.startActivity(intent)
                resolve.responseOK()
            }
            "bluetooth_service" -> {
                // true asks the system to turn Bluetooth on in place through
                // ACTION_REQUEST_ENABLE, and only does so when an adapter exists and is off;
                // otherwise the Bluetooth settings screen opens. In either case the reply is OK
                // without waiting for the user.
                if (immediateOpen == true) {
                    val bluetoothAdapter =
                        (mActivity?.baseContext?.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
                    if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled) {
                        val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                        mActivity?.startActivityForResult(intent, 1001)
                    }
                } else {
                    val intent = Intent(Settings.ACTION_BLUETOOTH_SETTINGS)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    mActivity?.startActivity(intent)
                }
                onBleStatusCheckCallback()
                resolve.responseOK()
            }
            "application_service" -> {
                val intent = Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                )

                // Points the app-details settings screen at this app's own package, taken from the
                // Activity.
                intent.data = Uri.fromParts("package", mActivity!!.packageName, null)

                mActivity?.startActivityForResult(intent, 1141)
                onBleStatusCheckCallback()
                resolve.responseOK()
            }
        }
    }

    /**
     *  蓝牙权限是否为拒绝不再询问
     */
    private fun isBluetoothServiceForbiddenApply(ctx: Activity): Boolean {
        // Returns true only when every permission in the checked list is marked never ask again; a
        // single still-askable permission gives false and writes nothing. In Android 12 mode the
        // three Bluetooth runtime permissions are checked. Before that mode, Bluetooth scanning
        // depends on location access, so the two location permissions are checked and both flags
        // are stored.
        if(BleUtils.isRunOnAndroid12Mode(ctx)) {
            if(listOf(
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_ADVERTISE,
                ).all { PermissionTools.isForbiddenApply(ctx, it) }) {
                // The value 1 is written again on every call that finds the same state; nothing in
                // this interface writes any other value to these keys.
                StorageRepositoryImpl.saveValue("BluetoothPermissionNotApplicable", 1)
                LogInterceptor.logAndWriteBle("蓝牙权限已禁止不再询问")
                return true
            }
        }else {
            if(listOf(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                ).all { PermissionTools.isForbiddenApply(ctx, it) }) {
                StorageRepositoryImpl.saveValue("LocationPermissionNotApplicable", 1)
                StorageRepositoryImpl.saveValue("BluetoothPermissionNotApplicable", 1)
                LogInterceptor.logAndWriteBle("蓝牙、定位权限已禁止不再询问")
                return true
            }
        }
        return false
    }

    /**
     *  定位权限是否为拒绝不再询问
     */
    private fun isLocationServiceForbiddenApply(ctx: Activity): Boolean {
        // Uses the same all-or-nothing rule as the Bluetooth check, limited to coarse and fine
        // location, and stores only LocationPermissionNotApplicable.
        if(listOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
            ).all { PermissionTools.isForbiddenApply(ctx, it) }) {
            StorageRepositoryImpl.saveValue("LocationPermissionNotApplicable", 1)
            LogInterceptor.logAndWriteBle("定位权限已禁止不再询问")
            return true
        }
        return false
    }

    /**
     * 注册专业秤相关的回调
     */
    fun onBodyCompositionScaleListener(onScaleSettingInfoListener: JBCallback,
        onHistoryResultDataListener: JBCallback, onResultDataChangeCallBack: JBCallback, onScaleSettingInfoStatusCallBack: JBCallback, onMajorPageStatusChangeCallBack: JBCallback) {
        // Each call overwrites all five slots, so only the most recent H5 registration receives
        // professional-scale settings, history, results, setting status and page status.
        this.onScaleSettingInfoListener = onScaleSettingInfoListener
        this.onHistoryResultDataListener = onHistoryResultDataListener
        this.onResultDataChangeCallBack = onResultDataChangeCallBack
        this.onScaleSettingInfoStatusCallBack = onScaleSettingInfoStatusCallBack
        this.onMajorPageStatusChangeCallBack = onMajorPageStatusChangeCallBack
    }
    /**
     * 前端监听各种设备的扫描，获取实时数据
     */
    fun  onDeviceDataListener(onScanDeviceChangeCallBack: JBCallback?,
        onRealTimeDeviceDataChangeCallBack: JBCallback?,
        onResultDeviceDataCallBack: JBCallback?,
        onSetDeviceFunctionResponseCallback: JBCallback?,
        onDeviceActionCallBack: JBCallback?,
        onFirstResultDataCallBack: JBCallback?,
        onDeviceChasingZeroCallBack: JBCallback?,
        onNativeDeviceAutoBound: JBCallback?) {
        // Nullable callbacks are stored as given, so the lists may hold nulls. Dispatch sites that
        // use ?. skip them; the real-time and function-response lists take only given ones.
        mOnScanDeviceChangeCallBack.add(onScanDeviceChangeCallBack)
        onRealTimeDeviceDataChangeCallBack?.let { mOnRealTimeDeviceDataChangeCallBack.add(it) }
        // Replaced rather than appended: passing null here empties the result slot, so results
        // stop reaching the callback that was registered earlier.
        mOnResultDeviceDataCallBack = onResultDeviceDataCallBack
        onSetDeviceFunctionResponseCallback?.let { mOnSetDeviceFunctionResponseCallback.add(it) }
        mOnDeviceActionCallBack.add(onDeviceActionCallBack)
        mFirstResultDataCallBack.add(onFirstResultDataCallBack)
        mDeviceChasingZeroCallBack.add(onDeviceChasingZeroCallBack)
        mOnNativeDeviceAutoBoundCallBack.add(onNativeDeviceAutoBound)
    }

    /**
     * 前端执行连接设备操作
     */
    fun  connectDevice(context: Context, mac: String, deviceType: String) {
        // Starts a connection through the presenter. This method returns nothing, so the page
        // learns the outcome through its device-status listeners.
        mMeasurePresenterImpl.connectDevice(context, mac, deviceType)
    }
    /**
     * 前端执行断开设备操作
     */
    fun  disconnectDevice(context: Context, deviceType: String) {
        mMeasurePresenterImpl.disconnectDevice(context)
    }
    /**
     * 获取设备连接状态
     */
    fun onGetDeviceConnectStatus(mac: String, resolve: JBCallback) {
        // Replies with {"connect_status": value}, where value is whatever the presenter returns
        // for that MAC.
        val connectStatus = mMeasurePresenterImpl.getDeviceConnectStatus(mac)
        val json = JsonObject()
        json.addProperty("connect_status", connectStatus)
        resolve.responseOK(json)
    }
    /**
     * 前端通知发送追零的指令
     */
    fun sendCasingZeroCommand() {
        mMeasurePresenterImpl.sendCasingZeroCommand()
    }

    /**
     * 前端通知停止监听返回的消息事件
     */
    fun stopBleDeviceEventListener() {
        // Clears the status, error, scan, real-time, action, both power and first-result lists,
        // and empties the result slot. The environment, set-function, auto-bound, chasing-zero,
        // dialog, scale-user, Wi‑Fi and professional-scale callbacks stay registered.
        mOnDeviceStatusChangeCallback.clear()
        mOnErrorDeviceDataCallback.clear()
        mOnScanDeviceChangeCallBack.clear()
        mOnRealTimeDeviceDataChangeCallBack.clear()
        mOnResultDeviceDataCallBack = null
        mOnDeviceActionCallBack.clear()
        mOnDevicePowerChangeNew.clear()
        mOnDevicePowerChange.clear()
        mFirstResultDataCallBack.clear()
    }
    /**
     * 前端监听设备电量
     */
    fun  onDevicePowerListener(onDevicePowerChange: JBCallback, onDevicePowerChangeNew: JBCallback?) {
        // The first list gets battery JSON built from DeviceInfoBean, and the second, nullable
        // list gets the JsonObject format. A null second argument is stored and then skipped on
        // dispatch.
        mOnDevicePowerChange.add(onDevicePowerChange)
        mOnDevicePowerChangeNew.add(onDevicePowerChangeNew)
    }
    /**
     * 前端监听wifi-ble(建wifi)
     */
    fun onWifiDataListener(onScanWifiChangeCallback: JBCallback?,
        onWifiConfigStatusChangeCallback: JBCallback?) {
        // Both arguments are stored even when null, and the dispatch sites skip null entries with
        // ?.apply. Calling this again appends more listeners instead of replacing the earlier
        // ones.
        mOnScanWifiChangeCallback.add(onScanWifiChangeCallback)
        mOnWifiConfigStatusChangeCallback.add(onWifiConfigStatusChangeCallback)
    }
    /**
     * 扫描手机附近的wifi
     */
    fun doPhoneWifiListOperation() {
        mActivity?.let {
            // Scans for networks near the phone, whereas start_scan_wifi in onDoWifiOperation is
            // given a device MAC and device type.
            mMeasurePresenterImpl.startWifiScan(it.baseContext)
        }
    }
    /**
     * 前端停止监听wifi事件
     */
    fun stopWifiEventListener() {
        mOnScanWifiChangeCallback.clear()
        mOnWifiConfigStatusChangeCallback.clear()
    }
    /**
     * 监听弹出h5弹窗的事件
     */
    fun onH5DialogListener(onShowH5DialogCallback: JBCallback) {
        mOnShowH5DialogCallback.add(onShowH5DialogCallback)
    }

    /**
     * 获取ssid
     */
    fun onGetDeviceWifiName(resolve: JBCallback, reject: JBCallback) {
        mActivity?.let {
            // Both location permissions must be granted, because Android withholds the SSID from
            // apps without location access; otherwise an empty name is returned.
            val wifiName =
                if (PermissionTools.isGranted(
                        it,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) && PermissionTools.isGranted(
                        it,
                        Manifest.permission.ACCESS_FINE_LOCATION)) {
                    val wifiNames = WifiUtils.getWIFISSID(it)
                    // Android reports the placeholder "<unknown ssid>" when the name is
                    // unavailable, and that placeholder is sent to the page as an empty string.
                    if (wifiNames != "<unknown ssid>") wifiNames else ""
                }else {
                    ""
                }

            val json = JsonObject()
            json.addProperty("wifi_name", wifiName)
            resolve.responseOK(json)
        }
    }

    /**
     * 把测量次数放在高4位，上/下肢异常标记放在低位
     */
    fun buildCredibility(measureCount: Int, hasUpperAbnormal: Boolean, hasLowerAbnormal: Boolean): Int {
        // Bit 0 marks an upper-limb abnormality and bit 1 a lower-limb one.
        var abnormalFlags = if (hasUpperAbnormal) 1 else 0
        if (hasLowerAbnormal) {
            abnormalFlags = abnormalFlags or 2
        }
        // Only the low four bits of the count are kept, shifted into bits 4 to 7. Example: a count
        // of 3 with both flags gives (3 shl 4) or 3 = 51. A count of 17 keeps 17 and 15 = 1, which
        // gives 16 before the flags are added.
        return ((measureCount and 0xf) shl 4) or abnormalFlags
    }

    /**
     * 根据reason_mask判断异常部位: 0 上肢, 1 下肢, 2 都有或都没有
     */
    fun checkHandOrFootError(reasonMask: Long): Int {
        // The values 4 or 8 in the mask count as upper-limb, and 0x10 or 0x20 as lower-limb.
        // Example: mask 0x0C gives 0; 0x14 gives 2 because both sides are hit; 0 also gives 2, so
        // the result alone cannot tell both sides apart from neither.
        val upperError = (reasonMask and 4L).toInt() != 0 || (reasonMask and 8L).toInt() != 0
        val lowerError = (reasonMask and 0x10L).toInt() != 0 || (reasonMask and 0x20L).toInt() != 0
        return when {
            upperError && lowerError -> 2
            upperError -> 0
            lowerError -> 1
            else -> 2
        }
    }

    /**
     * 当前用户是否没有可匹配的历史体脂数据
     */
    fun isNoMatchedHistoryData(currentUserId: String): Boolean {
        // An empty list, or one in which every record fails the test, yields true; null entries
        // are skipped.
        val dataList = MeasureDataRepositoryImpl.fetchDataList(currentUserId)
        // A record matches only if it has method 14, positive body fat and dataBehavior 0, all at
        // once.
        return dataList.none { it != null && it.method == 14 && it.bodyfat > 0.0 && it.dataBehavior == 0 }
    }

    /**
     * 计算MQI，满足条件时更新可信度并返回，否则返回0
     */
    fun canProcceedWithCalculation(dataBean: BusScaleMeasuredBean): Int {
        // Runs the MQI calculation for a reading. When the reading qualifies, it writes
        // ma_distance, maclan and credibility onto the bean passed in and returns that
        // credibility; otherwise it returns 0.
        val qnMqiCalc = QnMqiCalc()
        val data = dataBean.scaleMeasuredBean.data
        // A stored value that does not parse as a number falls back to 0.0.
        val maDistance = StorageRepositoryImpl.getStringValue("key_ma_distance", "0").toDoubleOrNull() ?: 0.0
        LogInterceptor.logAndWriteBle(
            """
            === calcSpecialtyMqi 入参 ===
            maDistance: $maDistance
            height: ${dataBean.scaleMeasuredBean.user.height.toDouble()}
            bmi: ${data.bmi}
            resistanceRH20: ${data.resistanceRH20}
            resistanceLH20: ${data.resistanceLH20}
            resistanceT20: ${data.resistanceT20}
            resistanceRF20: ${data.resistanceRF20}
            resistanceLF20: ${data.resistanceLF20}
            resistanceRH100: ${data.resistanceRH100}
            resistanceLH100: ${data.resistanceLH100}
            resistanceT100: ${data.resistanceT100}
            resistanceRF100: ${data.resistanceRF100}
            resistanceLF100: ${data.resistanceLF100}
            =========================
        """.trimIndent()
        )
        // This call fills the calculator, and reason_mask, mqi, is_abnormal and distance are read
        // afterwards, so those reads must stay after it.
        qnMqiCalc.calcSpecialtyMqi(maDistance, dataBean.scaleMeasuredBean.user.height, data.bmi,
            data.resistanceRH20, data.resistanceLH20, data.resistanceT20,
            data.resistanceRF20, data.resistanceLF20, data.resistanceRH100,
            data.resistanceLH100, data.resistanceT100, data.resistanceRF100,
            data.resistanceLF100)
        LogInterceptor.logAndWriteBle("qnMqiCalc.reason_mask2222:" + qnMqiCalc.reason_mask)
        LogInterceptor.logAndWriteBle("qnMqiCalc.mqi:" + qnMqiCalc.mqi)
        LogInterceptor.logAndWriteBle("qnMqiCalc.is_abnormal:" + qnMqiCalc.is_abnormal)
        LogInterceptor.logAndWriteBle("qnMqiCalc.distance:" + qnMqiCalc.distance)
        // The user id comes from the stored current user, not from the reading, so every check
        // below and the stored count belong to that stored user.
        val currentUserId = StorageRepositoryImpl.getStringValue("current_userId", "")
        val noMatchedHistoryData = isNoMatchedHistoryData(currentUserId)
        val isKalmanV2 = DeviceInfoRepositoryImpl.isUserKalmanV2(currentUserId, data.mac)
        // Body fat counts only when isUserKalmanV2 is true for this user and MAC, so other users
        // never pass this condition.
        val hasBodyFat = data.bodyfat > 0.0 && isKalmanV2
        val credibilityCount = StorageRepositoryImpl.getIntValue("key_eightScale_credibility", 0, currentUserId)
        // The stored count starts at 0 and must be under 2. Because this method stores count plus
        // one, a user passes here at most twice: counts 0 and 1 become 1 and 2, and a third
        // attempt stops here.
        val belowCountLimit = credibilityCount < 2
        val isAbnormal = qnMqiCalc.is_abnormal == 1
        val userInfo = UserRepositoryImpl.fetchUserInfo(currentUserId)
        val isAdult = userInfo != null && userInfo.age >= 18
        // All five conditions must hold; if any one fails, the bean is left untouched and 0 is
        // returned.
        if (noMatchedHistoryData && hasBodyFat && belowCountLimit && isAbnormal && isAdult) {
            dataBean.ma_distance = maDistance
            dataBean.maclan = qnMqiCalc.reason_mask
            LogInterceptor.logAndWriteBle("qnMqiCalc.reason_mask:" + qnMqiCalc.reason_mask)
            // Both sets contain 2, so a result of 2 sets both flags, which also happens when no
            // limb bit is set. Example: with a stored count of 1 and mask 0x04, the check gives 0,
            // so upper is true and lower is false, and credibility is (2 shl 4) or 1 = 33.
            val hasUpperAbnormal = setOf(0, 2).contains(checkHandOrFootError(qnMqiCalc.reason_mask))
            val hasLowerAbnormal = setOf(1, 2).contains(checkHandOrFootError(qnMqiCalc.reason_mask))
            val newCount = credibilityCount + 1
            val credibility = buildCredibility(newCount, hasUpperAbnormal, hasLowerAbnormal)
            if (DeviceInfoRepositoryImpl.isUserKalmanV2(currentUserId, data.mac)) {
                // Archives the record at the BLE user index on this MAC as obsolete, then removes
                // the user's scale-user records and deletes it from the scale. The archive step
                // needs the record fetched before deleteScaleUsersById and deleteScaleUser remove
                // it.
                val bleUser = dataBean.scaleMeasuredBean.user
                val scaleUser = ScaleUserInfoRepositoryImpl.fetchScaleUsers(data.mac)
                    .firstOrNull { it.index == bleUser.userIndex }
                if (scaleUser != null) {
                    ObsoleteScaleUserRepositoryImpl.savaUser(scaleUser)
                    SyncUtils.deleteObsoleteScaleUser(data.mac, false)
                }
                ScaleUserInfoRepositoryImpl.deleteScaleUsersById(currentUserId)
                ScaleUserInfoRepositoryImpl.deleteScaleUser(data.mac, bleUser.userIndex)
                SelleLorStruct.canProcceedWithCalculation(mutableListOf(bleUser.userIndex), bleUser)
            }
            // The count is stored per user and is written only after the scale-user cleanup, so an
            // exception in that cleanup leaves the old count in place.
            StorageRepositoryImpl.saveValue("key_eightScale_credibility", newCount, currentUserId, 1)
            dataBean.credibility = credibility
            return credibility
        }
        return 0
    }

    /**
     * 接收蓝牙数据
     */
    @SuppressLint("CheckResult")
    fun onFetchBusMsg(event: BusMsgModel<Any?>) {
        // Dispatches on event.action. Most branches cast event.t with as to the type that action
        // carries, so a payload of another type throws ClassCastException on the calling thread
        // before anything is sent. Unknown actions do nothing.
        when (event.action) {
            // 扫描到新设备
            "action_device_appear"  -> {
                val data: ScanResult = event.t as ScanResult
                val scanRecord = event.scanRecord
                // Devices with no local name, or with no scan record, are logged and dropped
                // before any work is scheduled.
                if (TextUtils.isEmpty(data.localName)) {
                    LogInterceptor.logAndWriteBle("蓝牙名为空：" + data.mac);
                    return;
                }
                if (scanRecord == null) {
                    LogInterceptor.logAndWriteBle("scanRecord为空");
                    return;
                }
                // just("") with flatMap moves onDeviceAppear onto the computation scheduler.
                // Besides the scan data, it is told whether any scan listener is registered at
                // this moment.
                Observable.just("")
                    .flatMap {
                        mMeasurePresenterImpl.onDeviceAppear(data, mOnScanDeviceChangeCallBack.size > 0, scanRecord)
                    }
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ device ->
                        if(device != null && device.isValid && device.model.length > 0) {
                            // Only devices that the presenter marks valid and that have a
                            // non-empty model reach the page; null entries in the listener list
                            // are skipped.
                            val strResult: String = mGson.toJson(device)
                            LogInterceptor.logAndWriteH5("发现设备回调给h5: $strResult")
                            LogInterceptor.logAndWriteBle("发现设备回调给h5: $strResult")
                            ToastUtil.show(mActivity?.baseContext, "设备回调给H5")
                            LogInterceptor.logAndWriteH5("mOnScanDeviceChangeCallBack是否为空: " + mOnScanDeviceChangeCallBack.size)
                            mOnScanDeviceChangeCallBack.forEach {
                                it?.apply(strResult)
                            }
                        }
                    }, { it.printStackTrace() })
            }
            // 发现新设备
            "action_device_appear_new" -> {
                // The payload is already an H5 bean, so no presenter step runs; the same validity
                // and model checks apply as for action_device_appear.
                val data: H5ScanDeviceTypeBean = event.t as H5ScanDeviceTypeBean
                if (data.isValid && data.model.length > 0) {
                    val strResult: String = mGson.toJson(data)
                    LogInterceptor.logAndWriteBle("发现设备回调给h5 new: $strResult")
                    ToastUtil.show(mActivity?.baseContext, "设备回调给H5 new")
                    LogInterceptor.logAndWriteBle("new mOnScanDeviceChangeCallBack是否为空: " + mOnScanDeviceChangeCallBack.size)
                    mOnScanDeviceChangeCallBack.forEach {
                        it?.apply(strResult)
                    }
                }
            }

            "action_start_scan" -> {
                val status: String = event.t as String
                // After the presenter handles the status, the environment listeners are refreshed,
                // so the page sees scan start and stop together with the current missing items.
                mMeasurePresenterImpl.onStartScan(status)
                mActivity?.let { callBackStatusChanged(it) }
            }

            "action_stop_scan" -> {
                val status: String = event.t as String
                mMeasurePresenterImpl.onStopScan(status)
                mActivity?.let { callBackStatusChanged(it) }
            }
            // 扫描失败
            "action_scan_fail" -> {
                // onScanFail runs for every failure status; only status 6 also builds a timeout
                // bean for the device-status listeners.
                val scanStatus: Int = event.t as Int
                mMeasurePresenterImpl.onScanFail(scanStatus)
                // 扫描超时
                if (scanStatus == 6) {
                    val deviceStatusBean = H5DeviceStatusBean()
                    deviceStatusBean.setScanTimeOut()
                    mOnDeviceStatusChangeCallback.forEach {
                        it.apply(mGson.toJson(deviceStatusBean))
                    }
                }
            }
            // wifi-ble广播 附近wifi
            "action_broadcast_wifi_info" -> {
                val msg: BusWifiInfoBean = event.t as BusWifiInfoBean
                // The mapping runs on the io scheduler and the listeners are called on the main
                // thread; every listener gets the same serialized string.
                Observable.just(msg)
                    .map { WifiInfoToH5ScanWifiTypeBeanMapper(it)}
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ h5ScanWifiTypeBean: H5ScanWifiTypeBean ->
                        val strResult: String = mGson.toJson(h5ScanWifiTypeBean)
                        LogInterceptor.logAndWriteH5("(app)搜索附近wifi回调给h5: $strResult")
                        LogInterceptor.logAndWriteH5("mOnScanWifiChangeCallback是否为空: " + mOnScanWifiChangeCallback.size)
                        mOnScanWifiChangeCallback.forEach {
                            it?.apply(strResult)
                        }
                    }, { it.printStackTrace() })
            }
            // 蓝牙数据 - 实时重量
            "action_broadcast_get_real_time_weight" -> {
                // The presenter returns a Triple of weight, category and a flag, and nothing
                // reaches the page when the flag is false.
                val data: BusRealScaleMeasuredBean = event.t as BusRealScaleMeasuredBean
                Observable.just("")
                    .flatMap { mMeasurePresenterImpl.onFetchUnsteadyWeight(Pair(data.mac, data.weight)) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ result: Triple<Double?, Int?, Boolean> ->
                        if (result.third) {
                            // Categories 15 and 18 are labelled height_weight_scale, and every
                            // other category is labelled scale. A null category is unequal to
                            // both, so it also gives scale.
                            val deviceType = if (result.second != 15 && result.second != 18) {
                                "scale"
                            } else {
                                "height_weight_scale"
                            }
                            val realTimeWeightDataJson = JsonObject()
                            // weight and category come from the presenter's Triple; accuracy,
                            // count, mode, battery, name and MAC come straight from the bus bean.
                            realTimeWeightDataJson.addProperty("weight", result.first)
                            realTimeWeightDataJson.addProperty("category", result.second)
                            realTimeWeightDataJson.addProperty("device_type", deviceType)
                            realTimeWeightDataJson.addProperty("accuracy_flag", data.accuracyFlag)
                            realTimeWeightDataJson.addProperty("measure_cnt", data.measureCnt);
                            realTimeWeightDataJson.addProperty("work_mode", data.workMode);
                            realTimeWeightDataJson.addProperty("battery_value", data.batteryValue);
                            realTimeWeightDataJson.addProperty("battery_type", data.batteryType);
                            realTimeWeightDataJson.addProperty("device_name", data.deviceName)
                            realTimeWeightDataJson.addProperty("mac", data.mac)
                            ToastUtil.show(mActivity, "体重数据${result.first})")
                            LogInterceptor.logAndWriteH5("不稳定体重回调给h5: $realTimeWeightDataJson")
                            LogInterceptor.logAndWriteBle("不稳定体重回调给h5: $realTimeWeightDataJson")
                            LogInterceptor.logAndWriteH5("mOnRealTimeScaleDataChangeCallBack是否为空: " + mOnRealTimeDeviceDataChangeCallBack.size)
                            mOnRealTimeDeviceDataChangeCallBack.forEach {
                                it.apply(realTimeWeightDataJson)
                            }
                        }
                    }, { it.printStackTrace() })
            }
            "action_broadcast_get_stable_weight" -> {
                // Skips the presenter and sends straight to the single result slot, so nothing
                // reaches the page when no result callback is registered.
                val data: BusStableWeightScaleMeasuredBean = event.t as BusStableWeightScaleMeasuredBean

                val resultJson = H5ResultScaleDataTypeBean()
                // Uses the same category rule as real-time weight: 15 or 18 give
                // height_weight_scale.
                resultJson.deviceType = if (data.bindDeviceBean.category == 15
                || data.bindDeviceBean.category == 18) {
                    "height_weight_scale"
                } else {
                    "scale"
                }
                // The time is taken when the event is handled, in whole seconds, so 12,345 ms
                // becomes 12.
                resultJson.timeStamp = Date().time / 1000
                resultJson.scaleName = data.bindDeviceBean.scaleName;
                resultJson.internalModel = data.bindDeviceBean.internalModel;
                resultJson.mac = data.bindDeviceBean.mac

                // method is fixed at 1, parameter is empty and bmi is 0.0; only weight, category
                // and the device fields come from the event.
                resultJson.method = 1
                resultJson.parameter = ""
                resultJson.weight = data.weight

                resultJson.bmi = 0.0
                resultJson.category = data.bindDeviceBean.category

                val strResult: String = mGson.toJson(resultJson)
                LogInterceptor.logAndWriteH5("（稳定体重）测量数据回调给h5: $strResult")
                LogInterceptor.logAndWriteH5("mOnResultScaleDataCallBack是否为空: " + (mOnResultDeviceDataCallBack == null))
                mOnResultDeviceDataCallBack?.apply(strResult)
            }
            // 蓝牙数据 - 实时身高
            "action_broadcast_get_real_time_height" -> {
                // Same shape as real-time weight: the presenter's Triple carries stature, category
                // and a flag, and the device type sent is always height_weight_scale.
                val data: BusHeightDataBean = event.t as BusHeightDataBean
                Observable.just("")
                    .flatMap { mMeasurePresenterImpl.onFetchUnsteadyHeight(data.mac, data.height) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        if (it.third) {
                            val sigHeightDataJson = JsonObject()
                            sigHeightDataJson.addProperty("stature", it.first)
                            sigHeightDataJson.addProperty("category", it.second)
                            sigHeightDataJson.addProperty("special_device_type",
                                data.specialDeviceType)
                            sigHeightDataJson.addProperty("device_type", "height_weight_scale")
                            LogInterceptor.logAndWriteH5("实时身高回调给h5: $sigHeightDataJson")
                            LogInterceptor.logAndWriteH5("mOnRealTimeScaleDataChangeCallBack是否为空: " + mOnRealTimeDeviceDataChangeCallBack.size)
                            mOnRealTimeDeviceDataChangeCallBack.forEach {
                                it.apply(sigHeightDataJson)
                            }
                        }
                    }, { it.printStackTrace() })
            }
            // 蓝牙数据-测量数据回调
            "action_broadcast_get_real_time_data" -> {
                val data: BusScaleMeasuredBean = event.t as BusScaleMeasuredBean

                // Runs on the calling thread before onFetchMeasureData, so any credibility, maclan
                // and ma_distance it sets are already on the bean when the presenter receives it.
                canProcceedWithCalculation(data)
                    mMeasurePresenterImpl.onFetchMeasureData(data)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({userJson: JsonObject? ->
                        val strResult: String = mGson.toJson(userJson)
                        LogInterceptor.logAndWriteH5("测量数据回调给h5: $strResult")
                        LogInterceptor.logAndWriteH5("mOnResultScaleDataCallBack是否为空: " + (mOnResultDeviceDataCallBack == null))
                        mOnResultDeviceDataCallBack?.apply(strResult)
                    }, { it.printStackTrace() })
            }
            // 专业秤测量数据回调
            "action_broadcast_major_scale_get_real_time_data" -> {
                val data: BusScaleMeasuredBean = event.t as BusScaleMeasuredBean
                // Professional-scale readings skip the MQI step and go to
                // onResultDataChangeCallBack rather than to the general result slot.
                mMeasurePresenterImpl.onFetchMajorMeasureData(data)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        val strResult: String = mGson.toJson(it)
                        LogInterceptor.logAndWriteH5("专业秤测量数据回调给h5: $strResult")
                        LogInterceptor.logAndWriteH5("onResultDataChangeCallBack是否为空: " + (onResultDataChangeCallBack == null))
                        onResultDataChangeCallBack?.apply(strResult)
                        },{ it.printStackTrace() })
            }
            // 连接状态回调给h5
            "action_broadcast_connection_state" -> {
                val data: BusBleConnectionStateBean = event.t as BusBleConnectionStateBean
                // Only results that the presenter marks valid are forwarded, so some connection
                // changes reach no listener.
                mMeasurePresenterImpl.onBleConnectionState(data)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        if (it.isValid()) {
                            // h5: (app)蓝牙连接状态回调给h5
                            val h5DeviceStatusBeanJson = mGson.toJson(it)
                            LogInterceptor.logAndWriteH5("蓝牙连接状态回调给h5: $h5DeviceStatusBeanJson")
                            mOnDeviceStatusChangeCallback.forEach {
                                it.apply(h5DeviceStatusBeanJson)
                            }
                        }
                    }, { it.printStackTrace() })
            }
            // 蓝牙连接错误的消息
            "action_broadcast_error" -> {
                val data: String = event.t as String
                // Same pattern as connection state: the presenter builds a result from the error
                // string, and only valid results reach the device-status listeners.
                mMeasurePresenterImpl.onBleConnectError(data)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        if (it.isValid()) {
                            // (app)蓝牙连接错误回调给h5
                            val h5DeviceStatusBeanJson = mGson.toJson(it)
                            LogInterceptor.logAndWriteH5("蓝牙连接错误回调给h5: $h5DeviceStatusBeanJson")
                            LogInterceptor.logAndWriteH5("mOnDeviceStatusChangeCallback是否为空: " + mOnDeviceStatusChangeCallback.size)
                            mOnDeviceStatusChangeCallback.forEach {
                                it.apply(h5DeviceStatusBeanJson)
                            }
                        }
                    }, { it.printStackTrace() })
            }
            "action_model_write_success" -> {
                // The map from the event is serialized unchanged and sent to the error-device
                // listeners, skipping null entries.
                val data: Map<*, *> = event.t as Map<*, *>
                val deviceStatusBean = data
                val strResult = mGson.toJson(deviceStatusBean)
                LogInterceptor.logAndWriteBle("修正设备型号成功 结果回调给前端$strResult size:${mOnErrorDeviceDataCallback.size}")
                mOnErrorDeviceDataCallback.forEach {
                    it?.apply(strResult)
                }
            }

            "action_auto_bind_result" -> {
                LogInterceptor.logAndWriteBle("自动绑定设备结果回调给前端")
                // A null payload is ignored. A non-null payload must be an H5ScanDeviceTypeBean,
                // and it is sent only if it is valid and has a non-empty model.
                event.t?.let {
                    val h5ScanDeviceTypeBean = it as H5ScanDeviceTypeBean
                    if (h5ScanDeviceTypeBean.isValid && h5ScanDeviceTypeBean.model.length > 0) {
                        val strResult: String = mGson.toJson(h5ScanDeviceTypeBean)
                        mOnNativeDeviceAutoBoundCallBack.forEach {
                            it?.apply(strResult)
                        }
                    }
                }

            }

            "action_current_config" -> {
                event.t?.let {
                    // Any non-null payload is wrapped as {"deviceInfo": payload} before it goes to
                    // the settings listener.
                    val payload = mapOf<String, Any>("deviceInfo" to it)
                    val result = mGson.toJson(payload)
                    LogInterceptor.logAndWriteBle("专业秤当前设置状态回复给H5 $result")
                    onScaleSettingInfoListener?.apply(result)
                }
            }

            "action_broadcast_measuring_weight" -> {
                // The string goes through Gson, so listeners receive it as a quoted JSON string:
                // abc arrives as "abc" with the quotes, unlike branches that send JSON objects.
                val deviceStatusBean = event.t as String
                mOnDeviceStatusChangeCallback.forEach {
                    it.apply(mGson.toJson(deviceStatusBean))
                }
                LogInterceptor.logAndWriteH5("测量体脂状态回调给h5: $deviceStatusBean")

            }


            "action_broadcast_connect_outtime" -> {
                val data: String = event.t as String
                mMeasurePresenterImpl.onBleConnectOutTime(data)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        if (it.isValid()) {
                            // (app)蓝牙连接超时回调给h5
                            val h5DeviceStatusBeanJson = mGson.toJson(it)
                            LogInterceptor.logAndWriteH5("蓝牙连接超时回调给h5: $h5DeviceStatusBeanJson")
                            LogInterceptor.logAndWriteH5("mOnDeviceStatusChangeCallback是否为空: " + mOnDeviceStatusChangeCallback.size)
                            mOnDeviceStatusChangeCallback.forEach {
                                it.apply(h5DeviceStatusBeanJson)
                            }
                        }
                    }, { it.printStackTrace() })
            }


            "action_broadcast_device_ready" -> { //扫描到设备并已经连接上
                val data: String = event.t as String
                // Also passes whether any scale-user listener is registered; only valid results
                // are sent to the device-status listeners.
                mMeasurePresenterImpl.onDeviceReady(data, mScaleUserListener.isNotEmpty())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        if (it.isValid()) {
                            // h5: (app)设备连接就绪回调给h5
                            val deviceStatusBeanJson = mGson.toJson(it)
                            ToastUtil.show(mActivity?.baseContext, "连接状态${it.deviceStatus}")
                            LogInterceptor.logAndWriteH5("蓝牙连接状态回调给h5 onDeviceReady: $deviceStatusBeanJson")
                            mOnDeviceStatusChangeCallback.forEach {
                                it.apply(deviceStatusBeanJson)
                            }
                        }
                    }, { it.printStackTrace() })
            }

            // 电量
            "action_broadcast_get_battery_data" -> {
                // Old-format battery: the raw Int is wrapped in DeviceInfoBean with device type
                // scale for every listener, whichever device sent it.
                val battery = event.t as Int
                val strResult = mGson.toJson(DeviceInfoBean(battery, "scale"))
                LogInterceptor.logAndWriteH5("设备电量回调给h5: $strResult")
                mOnDevicePowerChange.forEach {
                    it.apply(strResult)
                }
            }


            // wifi配置结果回调
            "action_wsp_set_wifi_status" -> {
                val data: H5WifiConfigStatusTypeBean = event.t as H5WifiConfigStatusTypeBean
                // The config-status bean passes through the presenter before listeners see it;
                // null entries in the list are skipped.
                mMeasurePresenterImpl.onWifiConfigStatus(data)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        val strResult: String = mGson.toJson(it)
                        LogInterceptor.logAndWriteH5("配网状态回调给h5: $strResult")
                        LogInterceptor.logAndWriteH5("mOnWifiConfigStatusChangeCallback是否为空: " + mOnWifiConfigStatusChangeCallback.size)
                        mOnWifiConfigStatusChangeCallback.forEach {
                            it?.apply(strResult)
                        }
                    }, { it.printStackTrace() })
            }
            // 搜索附近wifi回调给h5
            "action_broadcast_wsp_wifi_info" -> {
                val data = event.t as BusWspWifiInfoBean
                mMeasurePresenterImpl.onWspScanWifi(data)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        val strResult: String = mGson.toJson(it)
                        LogInterceptor.logAndWriteH5("搜索附近wifi回调给h5: $strResult")
                        LogInterceptor.logAndWriteH5("mOnScanWifiChangeCallback是否为空: " + mOnScanWifiChangeCallback.size)
                        mOnScanWifiChangeCallback.forEach {
                            it?.apply(strResult)
                        }
                    }, { it.printStackTrace() })
            }
            // 血压计搜索附近wifi回调给h5
            "ACTION_GET_TURGO_SCOPE_WIFI_INFO" -> {
                // Blood-pressure Wi‑Fi scans share mOnScanWifiChangeCallback with the wifi_info
                // and wsp_wifi_info branches, so the page receives all three through one listener
                // list.
                val data = event.t as TurgoScopeWifiInfo
                mMeasurePresenterImpl.onBloodScanWifi(data)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        val strResult: String = mGson.toJson(it)
                        LogInterceptor.logAndWriteH5("血压计搜索附近wifi回调给h5: $strResult")
                        LogInterceptor.logAndWriteH5("血压计mOnScanWifiChangeCallback是否为空: " + mOnScanWifiChangeCallback.size)
                        mOnScanWifiChangeCallback.forEach {
                            it?.apply(strResult)
                        }
                    }, { it.printStackTrace() })
            }
            // VA秤用户信息
            "action_read_scale_user" -> {
                LogInterceptor.logAndWriteBle("读取秤端 mScaleUserListener:$mScaleUserListener data:${event.t}")
                // Does nothing unless a scale-user listener is registered, so a read that arrives
                // before registration is dropped.
                if(mScaleUserListener.isNotEmpty()) {
                    val data: BusSelleLorUserBean = event.t as BusSelleLorUserBean
                    val currentUserId = StorageRepositoryImpl.getStringValue("current_userId", "")
                    val userInfo = UserRepositoryImpl.fetchUserInfo(currentUserId)
                    // The match uses the stored current user id and the event MAC; when there is
                    // no match, only a log line is written.
                    val deviceUser = DeviceUserRepository.fetchCurrent(currentUserId, data.mac)
                    if (deviceUser != null) {
                        // Combines the stored preferences and user index with the scale's own user
                        // data and the app's user profile, then sends the result with JsonUtils
                        // rather than mGson.
                        val scaleUser = UserData.convert(
                            deviceUser.userPreferences,
                            deviceUser.userIndex.toInt(),
                            data.scaleUser,
                            userInfo!!)
                        mScaleUserListener.forEach {
                            it.apply(JsonUtils.toJson(scaleUser))
                        }
                        LogInterceptor.logAndWriteBle("读取秤端用户回调给h5:$scaleUser")
                    }else {
                        LogInterceptor.logAndWriteBle("读取秤端用户成功但是找不到匹配关系")
                    }
                }
            }

            "action_broadcast_get_battery_data_new" -> {
                // New-format battery arrives as a JsonObject and is serialized again for the
                // second power list.
                val json = event.t as JsonObject
                val strResult: String = mGson.toJson(json)
                LogInterceptor.logAndWriteH5("新设备电量回调给h5: $strResult")
                mOnDevicePowerChangeNew.forEach {
                    it?.apply(strResult)
                }
            }

            "action_setup_config_status" -> {
                // The Int status is wrapped as {"deviceInfoStatus": n}; a payload that is not an
                // Int throws at the cast.
                val payload = mapOf<String, Any>("deviceInfoStatus" to (event.t as Int))
                onScaleSettingInfoStatusCallBack?.apply(mGson.toJson(payload))
            }

            "action_show_h5_dialog" -> {
                LogInterceptor.logAndWriteBle("弹出h5弹窗")
                event.t?.let {
                    // Serialized with JsonUtils and sent to every dialog listener; a null payload
                    // sends nothing.
                    val result = JsonUtils.toJson(it)
                    mOnShowH5DialogCallback.forEach {
                        it?.apply(result)
                    }
                }
            }
            "action_on_get_first_phase_end_data" -> {
                LogInterceptor.logAndWriteBle("第一次测量完成回调给前端")
                // Listeners are called with no argument, and event.t is not read.
                mFirstResultDataCallBack.forEach {
                    it?.apply()
                }
            }

            // 设置设备功能的响应(all)
            "action_set_function_response" -> {
                (event.t as? BusSetFunctionResponseBean)?.let { setDeviceFunctionResponseBus: BusSetFunctionResponseBean ->
                    // h5:颈肩按摩仪设置功能响应
                    setDeviceFunctionResponseBus.deviceMac?.let {
                        // Inside deviceMac?.let the event MAC is non-null, so when no neck
                        // massager is connected, mac is null, the comparison fails and nothing is
                        // sent. The waist check below runs independently, so it is evaluated for
                        // the same event as well.
                        NeckMassagerManager.getConnectedNeckMassager()?.device?.mac.let { mac: String? ->
                            if (mac == setDeviceFunctionResponseBus.deviceMac) {
                                // The neck branch passes 32 and the waist branch passes 34 in the
                                // same argument position; result true becomes 1 and false becomes
                                // 2.
                                val setFunctionResponseBeanJson = JsonUtils.mGson.toJson(H5SetFunctionResponseBean(
                                    "neck_massager",
                                    NeckMassagerManager.getConnectedNeckMassager()!!.device.bluetoothName,
                                    NeckMassagerManager.getConnectedNeckMassager()!!.device.internalModel,
                                    setDeviceFunctionResponseBus.deviceMac,
                                    32,
                                    setDeviceFunctionResponseBus.type,
                                    if (setDeviceFunctionResponseBus.result) 1 else 2
                                ))
                                mOnSetDeviceFunctionResponseCallback.forEach {
                                    it?.apply(setFunctionResponseBeanJson)
                                }
                            }
                        }
                    }
                    // h5:腰部按摩仪设置功能响应
                    setDeviceFunctionResponseBus.deviceMac?.let {
                        WaistMassagerOperator.connectedDevice?.mac.let { mac: String? ->
                            if (mac == setDeviceFunctionResponseBus.deviceMac) {
                                val setFunctionResponseBeanJson = JsonUtils.mGson.toJson(H5SetFunctionResponseBean(
                                    "waist_massager",
                                    WaistMassagerOperator.connectedDevice!!.bluetoothName,
                                    WaistMassagerOperator.connectedDevice!!.internalModel,
                                    setDeviceFunctionResponseBus.deviceMac,
                                    34,
                                    setDeviceFunctionResponseBus.type,
                                    if (setDeviceFunctionResponseBus.result) 1 else 2
                                ))
                                mOnSetDeviceFunctionResponseCallback.forEach {
                                    it.apply(setFunctionResponseBeanJson)
                                }
                            }
                        }
                    }
                }
            }

            // 腰部按摩仪状态
            "action_get_waist_massager_status" -> {
                (event.t as? BusWaistMassagerStatusBean)?.let { waistMassagerStatusBus: BusWaistMassagerStatusBean ->
                    mMeasurePresenterImpl.onWaistMassagerStatus(
                        waistMassagerStatusBus.device,
                        waistMassagerStatusBus.waistMassagerStatus)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe({ it: H5ResultWaistMassagerStatusBean? ->
                            val strResult: String = mGson.toJson(it)
                            // This subscriber runs on the io scheduler rather than on the main
                            // thread, so the result callback is invoked off the UI thread; the
                            // neck massager, blood-pressure and AI gun branches do the same.
                            LogInterceptor.logAndWriteH5("腰部按摩仪状态回调: $strResult")
                            LogInterceptor.logAndWriteH5("mOnResultDeviceDataCallBack是否为空: " + mOnRealTimeDeviceDataChangeCallBack.size)
                            mOnResultDeviceDataCallBack?.apply(strResult)
                        }, { it.printStackTrace() })
                }
            }

            // 肩颈按摩仪状态
            "action_get_neck_massager_status" -> {
                (event.t as? BusNeckMassagerStatusBean)?.let { neckMassagerStatusBus: BusNeckMassagerStatusBean ->
                    mMeasurePresenterImpl.onNeckMassagerStatus(
                        neckMassagerStatusBus.deviceMac,
                        neckMassagerStatusBus.neckMassagerStatus)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe({ it: H5ResultNeckMassagerStatusBean? ->
                            val strResult: String = mGson.toJson(it)
                            LogInterceptor.logAndWriteH5("肩颈按摩仪状态回调: $strResult")
                            LogInterceptor.logAndWriteH5("mOnResultDeviceDataCallBack是否为空: " + mOnRealTimeDeviceDataChangeCallBack.size)
                            mOnResultDeviceDataCallBack?.apply(strResult)
                        }, { it.printStackTrace() })
                }
            }

            // 血压计测量结果
            "action_get_turgo_measure_result" -> {
                val  bus = event.t as BusTurgoMeasureBean
                // Stored records go only to the presenter, and nothing is sent to the page; other
                // data types go through onTurgoMeasureData to the result slot.
                if (bus.measureResult.dataType == TurgoScopeMeasureDataType.STORAGE) {
                    mMeasurePresenterImpl.onTurgoStorageData(bus.deviceInfo, bus.measureResult)
                } else {
                    mMeasurePresenterImpl.onTurgoMeasureData(bus.deviceInfo, bus.measureResult)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe({
                            val strResult: String = mGson.toJson(it)
                            LogInterceptor.logAndWriteH5("血压计测量结果回调: $strResult")
                            LogInterceptor.logAndWriteH5("mOnResultDeviceDataCallBack是否为空: " + mOnRealTimeDeviceDataChangeCallBack.size)
                            mOnResultDeviceDataCallBack?.apply(strResult)
                        }, { it.printStackTrace() })
                }
            }

            // 360筋膜枪的实时状态
            "action_get_fascial_gun_status" -> {
                // 360 and J2 gun status reach the real-time listeners on the main thread, while
                // the AI variant below is observed on the io scheduler.
                val fasciaGunStatusBus = event.t as BusFasciaGunStateBean
                // h5: 分发筋膜枪的实时状态数据
                mMeasurePresenterImpl.onFasciaGunStatus(fasciaGunStatusBus)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ it: H5ResultGunDataTypeBean? ->
                        val strResult: String = mGson.toJson(it)
                        LogInterceptor.logAndWriteH5("360筋膜枪实时状态回调: $strResult")
                        LogInterceptor.logAndWriteH5("mOnRealTimeDeviceDataChangeCallBack是否为空: " + mOnRealTimeDeviceDataChangeCallBack.size)
                        mOnRealTimeDeviceDataChangeCallBack.forEach {
                            it?.apply(strResult)
                        }
                    }, { it.printStackTrace() })
            }
            // 筋膜枪J2的实时状态
            "action_get_hi_link_fascial_gun_status" -> {
                val fasciaGunStatusBus = event.t as BusFasciaGunJ2StateBean
                // h5: 分发筋膜枪的实时状态数据
                mMeasurePresenterImpl.onFasciaGunJ2Status(fasciaGunStatusBus)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ it: H5ResultGunJ2DataTypeBean? ->
                        val strResult: String = mGson.toJson(it)
                        LogInterceptor.logAndWriteH5("筋膜枪J2实时状态回调: $strResult")
                        LogInterceptor.logAndWriteH5("mOnRealTimeDeviceDataChangeCallBack是否为空: " + mOnRealTimeDeviceDataChangeCallBack.size)
                        mOnRealTimeDeviceDataChangeCallBack.forEach {
                            it?.apply(strResult)
                        }
                    }, { it.printStackTrace() })
            }
            // 筋膜枪的AI实时状态
            "action_get_ai_gun_status" -> {
                val fasciaGunAIStatusBus = event.t as BusFasciaGunAIStateBean
                // h5: 分发筋膜枪的实时状态数据
                mMeasurePresenterImpl.onFasciaGunAIStatus(fasciaGunAIStatusBus)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({ it: H5ResultGunAIDataTypeBean? ->
                        val strResult: String = mGson.toJson(it)
                        LogInterceptor.logAndWriteH5("筋膜枪AI实时状态回调: $strResult")
                        LogInterceptor.logAndWriteH5("mOnRealTimeDeviceDataChangeCallBack是否为空: " + mOnRealTimeDeviceDataChangeCallBack.size)
                        mOnRealTimeDeviceDataChangeCallBack.forEach {
                            it?.apply(strResult)
                        }
                    }, { it.printStackTrace() })
            }

            // 360筋膜枪的动作
            "action_get_fascial_gun_action" -> {
                // Gun actions go to the action listeners, not to the real-time ones.
                val fasciaGunActionJsonBean = event.t as BusFasciaGunActionBean
                mMeasurePresenterImpl.onFasciaGunAction(fasciaGunActionJsonBean)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ it: H5ResultTFTActionDataTypeBean? ->
                        val strResult: String = mGson.toJson(it)
                        LogInterceptor.logAndWriteH5("360筋膜枪的设备动作回调: $strResult")
                        LogInterceptor.logAndWriteH5("mOnDeviceActionCallBack是否为空: " + mOnDeviceActionCallBack.size)
                        mOnDeviceActionCallBack.forEach {
                            it?.apply(strResult)
                        }
                    }, { it.printStackTrace() })
            }
            // 传递追零的结果
            "action_chasing_zero_result" -> {
                val chasingZeroResult = event.t
                // A null result is dropped; otherwise it is wrapped as {"deviceChasingZeroResult":
                // result}.
                if (chasingZeroResult != null) {
                    val payload = mapOf<String, Any>(
                        "deviceChasingZeroResult" to chasingZeroResult)
                    val result = mGson.toJson(payload)
                    LogInterceptor.logAndWriteBle("设备追零结果回调给前端 $result")
                    mDeviceChasingZeroCallBack.forEach {
                        it?.apply(result)
                    }
                }
            }

            // 触发网络状态变化的回调
            "action_broadcast_network_connection_state" -> {
                onNetworkStatusChangeCallBack.forEach {
                    // The cast runs once per listener, so it is never reached when the list is
                    // empty. true is sent as {"currentNetworkStatus":1} and false as 0.
                    val currentNetworkStatus = event.t as Boolean
                    it.apply(mGson.toJson(mapOf("currentNetworkStatus" to if (currentNetworkStatus) 1 else 0)))
                }
            }

            // 尺子测量数据
            "action_get_tape_measure_data" -> {
                val rulerData = event.t as TapeMeasureResult
                val jbRuler = H5ResultRulerDataType()
                jbRuler.deviceType = "ruler"
                // Saved readings go to the result slot with a timestamp in seconds taken from
                // measureDate; unsaved readings go to the real-time listeners with no timestamp.
                if (rulerData.isSave) {
                    jbRuler.timestamp = DateUtils.getTimeStampToSec(rulerData.measureDate)
                    jbRuler.scaleName = rulerData.bluetoothName
                    jbRuler.internalModel = rulerData.internalModel
                    jbRuler.mac = rulerData.mac
                    jbRuler.value = rulerData.value
                    jbRuler.unit = rulerData.unit
                    mOnResultDeviceDataCallBack?.apply(mGson.toJson(jbRuler))
                } else {
                    jbRuler.scaleName = rulerData.bluetoothName
                    jbRuler.internalModel = rulerData.internalModel
                    jbRuler.mac = rulerData.mac
                    jbRuler.value = rulerData.value
                    jbRuler.unit = rulerData.unit
                    mOnRealTimeDeviceDataChangeCallBack.forEach {
                        it.apply(mGson.toJson(jbRuler))
                    }
                }

            }

            "action_bluetooth_state_changed" -> {
                LogInterceptor.logAndWriteBle("收到蓝牙开关状态变化的事件")
                mActivity?.let { activity ->
                    val open = event.t as Boolean
                    // The real switch state is passed instead of the default true, so the missing
                    // items reflect Bluetooth being off.
                    callBackStatusChanged(activity, open)
                    onBleStatusCheckCallback(null)
                    // Turning Bluetooth off also stops the presenter's connection; turning it on
                    // only refreshes the status.
                    if (open.not()) {
                        LogInterceptor.logAndWriteBle("收到蓝牙开关状态变化的事件, 准备调用 stopConnect")
                        mMeasurePresenterImpl.stopConnect(activity)
                    }
                }
            }

            "action_major_scale_page_change" -> {
                val data = event.t
                if(data != null) {
                    // Any non-null payload is wrapped as {"status": payload} for the page-status
                    // callback; a null payload sends nothing.
                    val payload = mapOf<String, Any>("status" to data)
                    val result = mGson.toJson(payload)
                    LogInterceptor.logAndWriteBle("专业秤页面状态变化回调给前端 $result")
                    onMajorPageStatusChangeCallBack?.apply(result)
                }
            }
        }

    }
}
