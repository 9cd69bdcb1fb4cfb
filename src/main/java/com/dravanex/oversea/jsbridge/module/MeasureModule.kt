/*
 * Exposes native measuring and device features to an H5 page through the JS bridge: each
 * @JSBridgeMethod reads its arguments from a JBMap, checks the required ones, and either answers
 * through the resolve or reject callback or hands those callbacks on. Most connection, scanning,
 * Wi-Fi and listener work is delegated to the MeasureModuleListener given at construction. Device
 * commands in doDeviceOperation are parsed with one Gson instance and routed to per-device
 * managers by device_type and category. Listener-registration methods pass the page's JS callbacks
 * on so native events can later reach the page. The companion builds the BLE environment report
 * and keeps the last one so repeated identical pushes can be suppressed.
 */
package com.dravanex.oversea.jsbridge.module

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import com.dravanex.oversea.base.BaseApplication
import com.dravanex.oversea.device.scale.impl.MajorScale
import com.dravanex.oversea.device.scale.impl.SlimScale
import com.dravanex.oversea.device.struct.va.SelleLorStruct
import com.dravanex.oversea.jsbridge.bean.BloodDeploy
import com.dravanex.oversea.jsbridge.bean.GunAICmd
import com.dravanex.oversea.jsbridge.bean.GunJ2Cmd
import com.dravanex.oversea.jsbridge.bean.ScanFilterBean
import com.dravanex.oversea.jsbridge.bean.TFTCmd
import com.dravanex.oversea.jsbridge.bean.UserData
import com.dravanex.oversea.jsbridge.error.H5ErrorCodeOverSeaProject
import com.dravanex.oversea.jsbridge.listener.MeasureModuleListener
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.mvp.manager.BloodManager
import com.dravanex.oversea.mvp.manager.FasciaGunManager
import com.dravanex.oversea.mvp.manager.GunAIManager
import com.dravanex.oversea.mvp.manager.GunJ2Manager
import com.dravanex.oversea.mvp.manager.NeckMassagerManager
import com.dravanex.oversea.mvp.manager.WaistMassagerOperator
import com.dravanex.oversea.repository.BindDeviceRepositoryImpl
import com.dravanex.oversea.repository.DeviceInfoRepositoryImpl
import com.dravanex.oversea.repository.ScaleUserInfoRepositoryImpl
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.resistance.ScaleResistanceAdjust
import com.dravanex.base.utils.JsonUtils
import com.dravanex.oversea.util.SystemUtil
import com.dravanex.oversea.util.ToastUtil
import com.dravanex.oversea.util.WifiUtils
import com.dravanex.qnble.utils.BleUtils
import com.dravanex.scale.wsp.ble.ScaleNewWspService
import com.dravanex.struct.majorscale.MajorScaleManager
import com.dravanex.struct.slimscale.SlimScaleManager
import com.yolanda.jsbridgelib.base.BaseJsModule
import com.yolanda.jsbridgelib.jsbridge.error.H5ErrorCodeManager
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.jsbridge.module.JBMap
import com.yolanda.jsbridgelib.jsbridge.module.JSBridgeMethod

/**
 * Holds no state apart from the lazily built Gson. Every bridge entry point takes the same (jbMap,
 * resolve, reject) triple, and the listener passed in owns the device work that is not handled
 * inline here.
 */
class MeasureModule(private val mMeasureModuleListener: MeasureModuleListener) : BaseJsModule() {

    /**
     * Built on first use and reused by doDeviceOperation and doBleOperation for all JSON-to-bean
     * conversions in this instance.
     */
    private val mGson: Gson by lazy { Gson() }

    /**
     * Nothing to free: the module holds no registrations of its own, only the listener reference.
     */
    override fun onRelease() = Unit

    @JSBridgeMethod
    fun accessButtonScaleUser(jbMap: JBMap, resolve: JBCallback, reject: JBCallback) {
        val mac = jbMap.getString("mac")
        val userId = jbMap.getString("user_id")
        val userData = jbMap.getString("user_data")
        // All three arguments are required. An empty user_data string is rejected as well as a
        // missing one, so jsonToBean only ever sees non-empty text.
        if (mac.isNullOrEmpty() || userId.isNullOrEmpty() || userData == null || userData == "") {
            responseError(reject, H5ErrorCodeOverSeaProject.ERROR_ARGUMENT_ILLEGAL)
            return
        }
        // user_data arrives as a JSON string and is converted to UserData before being passed with
        // mac and user_id to the listener.
        val data = JsonUtils.jsonToBean(userData, UserData::class.java)
        mMeasureModuleListener.accessButtonScaleUser(mac, userId, data)
    }

    @JSBridgeMethod
    fun deviceCtrl(jbMap: JBMap, resolve: JBCallback, reject: JBCallback) {
        val ctrlType = jbMap.getString("ctrl_type")
        val deviceType = jbMap.getString("device_type")
        // Both ctrl_type and device_type must be non-empty before any branch runs. mac is checked
        // only for connect_device, since disconnecting is addressed by device type alone.
        if (ctrlType.isNullOrEmpty() || deviceType.isNullOrEmpty()) {
            responseError(reject, H5ErrorCodeOverSeaProject.ERROR_ARGUMENT_ILLEGAL)
            return
        }
        when (ctrlType) {
            "connect_device" -> {
                val mac = jbMap.getString("mac")
                if (mac.isNullOrEmpty()) {
                    responseError(reject, H5ErrorCodeOverSeaProject.ERROR_ARGUMENT_ILLEGAL)
                    return
                }
                ToastUtil.show(context, "收到连接命令")
                LogInterceptor.logAndWriteBle("收到前端连接命令 deviceType:$deviceType mac:$mac")
                // The listener gets the application context from BaseApplication.instance, which
                // must already be set or the !! throws.
                mMeasureModuleListener.connectDevice(BaseApplication.instance!!, mac, deviceType)
            }

            "disconnect_device" -> {
                LogInterceptor.logAndWriteBle("deviceCtrl disconnect_device stopConnect 断开连接")
                mMeasureModuleListener.disconnectDevice(BaseApplication.instance!!, deviceType)
            }
        }
        // Reached after either branch and also for any other ctrl_type value, so resolve means the
        // request was accepted, not that the connection state has changed.
        responseSuccess(resolve)
    }

    @JSBridgeMethod
    fun doDeviceOperation(jbMap: JBMap, resolve: JBCallback, reject: JBCallback) {
        val deviceType = jbMap.getString("device_type")
        // category is optional and null when absent. cmd is read only when present, so a missing
        // key and a null value both fail the check below.
        val category = if (jbMap.hasKey("category")) jbMap.getInt("category") else null
        val cmd = if (jbMap.hasKey("cmd")) jbMap.getString("cmd") else null
        // Only device_type and cmd are required up front; category matters only for the gun
        // branch.
        if (deviceType.isNullOrEmpty() || cmd == null) {
            responseError(reject, H5ErrorCodeOverSeaProject.ERROR_ARGUMENT_ILLEGAL)
            return
        }
        // 处理不同品类的cmd指令
        when (deviceType) {
            // 按摩枪
            "gun" -> {
                // Gun commands are split by numeric category: 29 parses a TFTCmd, 26 a GunJ2Cmd,
                // and 27 and 28 share the GunAICmd path.
                when (category) {
                    /** 法西亚 */
                    29 -> {
                        // 法西亚按摩仪
                        try {
                            val tftCmd =
                                mGson.fromJson<TFTCmd>(cmd, TFTCmd::class.java)
                            FasciaGunManager.parseCmd(context!!, category, tftCmd)
                            // Here the module resolves itself after parseCmd returns, unlike the
                            // J2 and AI branches, which hand resolve to their manager.
                            responseSuccess(resolve)
                        } catch (e: Exception) {
                            LogInterceptor.logAndWriteBle("doDeviceOperation--> category${category} cmd参数转换失败: ${e.message}")
                            // Any exception lands here and rejects with the argument error,
                            // whether it is a Gson parse failure or a null context tripping the
                            // !!.
                            responseError(reject, H5ErrorCodeManager.impl.ERROR_ARGUMENT_ILLEGAL)
                        }
                    }

                    /** J2 */
                    26 -> {
                        try {
                            val tftCmd = mGson.fromJson(cmd, GunJ2Cmd::class.java)
                            // resolve is passed to GunJ2Manager, so success is reported by the
                            // manager rather than here. Only a failure to parse or dispatch
                            // rejects.
                            GunJ2Manager.parseCmd(
                                BaseApplication.instance!!,
                                category = category,
                                resolve = resolve,
                                cmd = tftCmd
                            )
                        } catch (e: Exception) {
                            LogInterceptor.logAndWriteBle("doDeviceOperation--> category${category} cmd参数转换失败: ${e.message}")
                            responseError(reject, H5ErrorCodeOverSeaProject.ERROR_ARGUMENT_ILLEGAL)
                        }
                    }

                    /** AI按摩枪，27、28使用一个操作 */
                    27, 28 -> {
                        try {
                            val aiCmd = mGson.fromJson(cmd, GunAICmd::class.java)
                            // Categories 27 and 28 go through the same manager call. The category
                            // itself is passed along, and the manager receives resolve to answer
                            // the page.
                            GunAIManager.parseCmd(
                                BaseApplication.instance!!,
                                category,
                                resolve,
                                aiCmd
                            )
                        } catch (e: Exception) {
                            LogInterceptor.logAndWriteBle("doDeviceOperation--> category${category} cmd参数转换失败: ${e.message}")
                            responseError(reject, H5ErrorCodeOverSeaProject.ERROR_ARGUMENT_ILLEGAL)
                            responseError(reject, H5ErrorCodeManager.impl.ERROR_ARGUMENT_ILLEGAL)
                        }
                    }
                }
            }
            // 血压仪
            "blood" -> {
                try {
                    val deploy =
                        mGson.fromJson<BloodDeploy>(cmd, BloodDeploy::class.java)
                    // cmd is the whole BloodDeploy JSON. Either a parse failure or an exception
                    // from setFunction rejects with the argument error.
                    BloodManager.setFunction(BaseApplication.instance!!, deploy)
                    responseSuccess(resolve)
                } catch (e: Exception) {
                    LogInterceptor.logAndWriteBle("doDeviceOperation-->血压计-->set_function, deploy参数转换失败: ${e.message}")
                    responseError(reject, H5ErrorCodeOverSeaProject.ERROR_ARGUMENT_ILLEGAL)
                }
            }
            // 腰部按摩仪
            "waist_massager" -> {
                try {
                    // WaistMassagerOperator does its own parsing with the shared Gson. A null
                    // result is treated as an invalid command and rejected without calling
                    // setFunction.
                    val deploy =
                        WaistMassagerOperator.parseCmd(cmd, mGson)
                    if (deploy != null) {
                        WaistMassagerOperator.setFunction(deploy, resolve)
                        responseSuccess(resolve)
                    } else {
                        responseError(reject, H5ErrorCodeOverSeaProject.ERROR_ARGUMENT_ILLEGAL)
                    }
                } catch (e: Exception) {
                    LogInterceptor.logAndWriteBle("doDeviceOperation-->腰部按摩仪-->set_function, cmd参数转换失败: ${e.message}")
                    responseError(reject, H5ErrorCodeOverSeaProject.ERROR_ARGUMENT_ILLEGAL)
                }
            }

            // 颈部按摩仪
            "neck_massager" -> {
                try {
                    val deploy =
                        NeckMassagerManager.parseCmd(cmd, mGson)
                    // As with the waist device, a null parse result rejects. On success no resolve
                    // is sent here, because NeckMassagerManager receives it.
                    if (deploy != null) {
                        NeckMassagerManager.setFunction(BaseApplication.instance!!, deploy, resolve)
                    } else {
                        responseError(reject, H5ErrorCodeOverSeaProject.ERROR_ARGUMENT_ILLEGAL)
                    }
                } catch (e: Exception) {
                    LogInterceptor.logAndWriteBle("doDeviceOperation-->肩颈按摩仪-->set_function, cmd参数转换失败: ${e.message}")
                    responseError(reject, H5ErrorCodeOverSeaProject.ERROR_ARGUMENT_ILLEGAL)
                }
            }
            // 专业秤
            "body_composition_scale" -> {
                // cmd must be a JSON object with function_type, and set_up_scale also needs
                // deploy.deviceSettingInfo. An empty cmd makes Gson return null, so the has()
                // check throws and ends in the generic catch with ERROR_UNKNOWN_ERROR.
                try {
                    // function_type: 功能类型 set_up_scale 设置，clear_scale_all_data 清理数据
                    val jsonObject = mGson.fromJson(cmd, JsonObject::class.java)
                    
                    // 检查必要参数
                    if (!jsonObject.has("function_type")) {
                        LogInterceptor.logAndWriteBle("doDeviceOperation-->专业秤-->缺少function_type参数")
                        responseError(reject, H5ErrorCodeOverSeaProject.ERROR_ARGUMENT_ILLEGAL)
                        // return leaves doDeviceOperation entirely after the rejection, so no
                        // success reply follows.
                        return
                    }
                    
                    // A function_type that Gson cannot read as a string throws here and is mapped
                    // to a reply by the catch blocks below.
                    val functionType = jsonObject.get("function_type").asString
                    when (functionType) {
                        /** 清理全部数据 */
                        "clear_scale_all_data" -> {
                            MajorScale.clearScaleAllData()
                            responseSuccess(resolve)
                        }
                        /** 设置秤的配置信息 */
                        "set_up_scale" -> {
                            if (!jsonObject.has("deploy")) {
                                LogInterceptor.logAndWriteBle("doDeviceOperation-->专业秤-->缺少deploy参数")
                                responseError(reject, H5ErrorCodeOverSeaProject.ERROR_ARGUMENT_ILLEGAL)
                                return
                            }
                            
                            // getAsJsonObject casts without checking, so a deploy that is not an
                            // object throws a ClassCastException, which only the generic catch
                            // handles.
                            val deployObject = jsonObject.getAsJsonObject("deploy")
                            if (!deployObject.has("deviceSettingInfo")) {
                                LogInterceptor.logAndWriteBle("doDeviceOperation-->专业秤-->缺少deviceSettingInfo参数")
                                responseError(reject, H5ErrorCodeOverSeaProject.ERROR_ARGUMENT_ILLEGAL)
                                return
                            }
                            
                            val deviceSettingInfo = deployObject.getAsJsonObject("deviceSettingInfo")
                            
                            // 提取参数
                            val deviceUnit = if (deviceSettingInfo.has("device_unit")) deviceSettingInfo.get("device_unit").asInt else null
                            // Each setting is optional and passed as null when its key is absent,
                            // so only the keys present carry a value into setUpScale.
                            val deviceVolume = if (deviceSettingInfo.has("device_volume")) deviceSettingInfo.get("device_volume").asInt else null
                            // password_setting is a 0/1 flag turned into a Boolean: 1 gives true,
                            // any other integer such as 0 or 2 gives false, and a missing key
                            // gives null.
                            val passwordSetting = if (deviceSettingInfo.has("password_setting")) deviceSettingInfo.get("password_setting").asInt == 1 else null
                            val password = if (deviceSettingInfo.has("password")) deviceSettingInfo.get("password").asInt else null

                            // Example: deviceSettingInfo
                            // {"device_unit":1,"password_setting":1,"password":1234} calls
                            // setUpScale(1, null, true, 1234).
                            MajorScale.setUpScale(deviceUnit, deviceVolume, passwordSetting, password)
                            responseSuccess(resolve)
                        }
                        else -> {
                            LogInterceptor.logAndWriteBle("doDeviceOperation-->专业秤-->无效的function_type: $functionType")
                            responseError(reject, H5ErrorCodeOverSeaProject.ERROR_ARGUMENT_ILLEGAL)
                        }
                    }
                } catch (e: JsonSyntaxException) {
                    LogInterceptor.logAndWriteBle("doDeviceOperation-->专业秤-->JSON解析失败: ${e.message}")
                    responseError(reject, H5ErrorCodeOverSeaProject.ERROR_ARGUMENT_ILLEGAL)
                } catch (e: IllegalStateException) {
                    LogInterceptor.logAndWriteBle("doDeviceOperation-->专业秤-->JSON字段类型错误: ${e.message}")
                    responseError(reject, H5ErrorCodeOverSeaProject.ERROR_ARGUMENT_ILLEGAL)
                } catch (e: Exception) {
                    LogInterceptor.logAndWriteBle("doDeviceOperation-->专业秤-->未知错误: ${e.message}")
                    // Catch order matters. The two specific types above get the argument error, so
                    // only other exceptions reach this unknown-error reply, such as a
                    // ClassCastException from getAsJsonObject or a NullPointerException from an
                    // empty cmd.
                    responseError(reject, H5ErrorCodeOverSeaProject.ERROR_UNKNOWN_ERROR)
                }
            }
        }
    }

    @JSBridgeMethod
    fun doBleOperation(jbMap: JBMap, resolve: JBCallback, reject: JBCallback) {
        val type = jbMap.getString("type")
        val deviceType = jbMap.getString("device_type")
        // is_keep_connect is an int flag. A missing key counts as 0, and only exactly 1 becomes
        // true below, so a value of 2 means false.
        val isKeepConnect =
            if (jbMap.hasKey("is_keep_connect")) jbMap.getInt("is_keep_connect") else 0

        val filterObjectStr = jbMap.getString("filter_object")

        // filter_object is a JSON string. Gson returns null for a null or empty string, so the
        // listener may receive a null filter.
        val obj = mGson.fromJson(filterObjectStr, ScanFilterBean::class.java)
        // Validation of type and device_type and the reply are left to the listener, which gets
        // both resolve and reject.
        mMeasureModuleListener.onDoBleOperation(
            type,
            deviceType,
            isKeepConnect == 1,
            obj,
            resolve,
            reject
        )
    }

    @JSBridgeMethod
    fun doBleEnvOperation(jbMap: JBMap, resolve: JBCallback, reject: JBCallback) {
        val item = jbMap.getString("item")
        val immediateOpen = jbMap.getBoolean("immediateOpen")
        // Only item is checked; the listener decides how to act on it and answers through resolve
        // or reject.
        if (item == null) {
            responseError(reject, H5ErrorCodeOverSeaProject.ERROR_ARGUMENT_ILLEGAL)
        } else {
            mMeasureModuleListener.onDoBleEnvOperation(item, resolve, reject, immediateOpen = immediateOpen)
        }
    }

    @JSBridgeMethod
    fun doPhoneWifiListOperation(jbMap: JBMap, resolve: JBCallback, reject: JBCallback): String {
        // The listener call gives back nothing to wait for, so the page is resolved as soon as the
        // request is handed over.
        mMeasureModuleListener.doPhoneWifiListOperation()
        return responseSuccess(resolve)
    }

    @JSBridgeMethod
    fun doWifiOperation(jbMap: JBMap, resolve: JBCallback, reject: JBCallback): String {
        val type = jbMap.getString("type")
        val mac = jbMap.getString("mac")
        // An absent Wi-Fi name or password becomes an empty string, while type, mac and
        // device_type are forwarded as read and may be null.
        val wifiName = jbMap.getString("wifi_name") ?: ""
        val password = jbMap.getString("password") ?: ""
        val deviceType = jbMap.getString("device_type")
        mMeasureModuleListener.onDoWifiOperation(type, mac, wifiName, password, deviceType)
        // resolve carries no result here; it only acknowledges that the request was passed to the
        // listener.
        return responseSuccess(resolve)
    }


    @JSBridgeMethod
    fun getBleEnvMissingItems(jbMap: JBMap, resolve: JBCallback, reject: JBCallback) {
        // isActiveTrigger is left false, so the fresh report is returned. It also replaces
        // lastJson, which the next actively triggered check compares against.
        val missingItems = fetchBleEnvMissingItems(context = BaseApplication.instance!!)
        responseSuccessObj(resolve, missingItems ?: JsonObject())
    }

    @JSBridgeMethod
    fun getDeviceConnectStatus(jbMap: JBMap, resolve: JBCallback, reject: JBCallback) {
        val deviceMac = jbMap.getString("mac")
        // mac is not validated here; the listener gets it as read, together with resolve to report
        // the status.
        mMeasureModuleListener.onGetDeviceConnectStatus(deviceMac, resolve)
    }

    @JSBridgeMethod
    fun getDeviceWifiName(jbMap: JBMap, resolve: JBCallback, reject: JBCallback) {
        mMeasureModuleListener.onGetDeviceWifiName(resolve, reject)
    }

    @JSBridgeMethod
    fun onBleEnvListener(jbMap: JBMap, resolve: JBCallback, reject: JBCallback): String {
        val onBleEnvMissingItemsChange = jbMap.getCallback("onBleEnvMissingItemsChange")

        if (onBleEnvMissingItemsChange == null) {
            // onBleEnvMissingItemsChange is required. Without it the call is rejected and nothing
            // is registered.
            return responseError(reject, H5ErrorCodeOverSeaProject.ERROR_ARGUMENT_ILLEGAL)
        }
        mMeasureModuleListener.onBleEnvListener(onBleEnvMissingItemsChange)
        return responseSuccess(resolve)
    }

    @JSBridgeMethod
    fun onBodyCompositionScaleListener(
        jbMap: JBMap,
        resolve: JBCallback,
        reject: JBCallback,
    ): String {
        val onScaleSettingInfo = jbMap.getCallback("onScaleSettingInfo")
        val onHistoryResultData = jbMap.getCallback("onHistoryResultData")
        val onResultDataChange = jbMap.getCallback("onResultDataChange")
        val onScaleSettingInfoStatus = jbMap.getCallback("onScaleSettingInfoStatus")
        val onMajorPageStatusChange = jbMap.getCallback("onMajorPageStatusChange")

        // Each of the five callbacks is optional and forwarded as null when the page omits it, and
        // the call resolves either way.
        mMeasureModuleListener.onBodyCompositionScaleListener(
            onScaleSettingInfo, onHistoryResultData,
            onResultDataChange, onScaleSettingInfoStatus, onMajorPageStatusChange
        )
        return responseSuccess(resolve)
    }

    @JSBridgeMethod
    fun onDeviceDataListener(jbMap: JBMap, resolve: JBCallback, reject: JBCallback): String {
        val onScanDeviceChange = jbMap.getCallback("onScanDeviceChange")
        val onRealTimeDeviceDataChange = jbMap.getCallback("onRealTimeDeviceDataChange")
        val onResultDeviceData = jbMap.getCallback("onResultDeviceData")
        val onSetDeviceFunctionResponse = jbMap.getCallback("onSetDeviceFunctionResponse")
        val onDeviceAction = jbMap.getCallback("onDeviceAction")
        val onFirstResultData = jbMap.getCallback("onFirstResultData")
        val onDeviceChasingZeroCallBack = jbMap.getCallback("onDeviceChasingZeroCallBack")
        val onNativeDeviceAutoBound = jbMap.getCallback("onNativeDeviceAutoBound")
        // The same pattern applies to eight device-data callbacks. None is required, and they are
        // passed positionally, so this order must match the listener's parameter order.
        mMeasureModuleListener.onDeviceDataListener(
            onScanDeviceChange,
            onRealTimeDeviceDataChange,
            onResultDeviceData,
            onSetDeviceFunctionResponse,
            onDeviceAction,
            onFirstResultData,
            onDeviceChasingZeroCallBack,
            onNativeDeviceAutoBound
        )
        return responseSuccess(resolve)
    }

    @JSBridgeMethod
    fun onDevicePowerListener(jbMap: JBMap, resolve: JBCallback, reject: JBCallback) {
        val onDevicePowerChange = jbMap.getCallback("onDevicePowerChange")
        // onDevicePowerChange is required, while onDevicePowerChangeNew is optional and read only
        // once the first is present.
        if (onDevicePowerChange == null) {
            responseError(reject, H5ErrorCodeOverSeaProject.ERROR_ARGUMENT_ILLEGAL)
        } else {
            val onDevicePowerChangeNew = jbMap.getCallback("onDevicePowerChangeNew")
            mMeasureModuleListener.onDevicePowerListener(
                onDevicePowerChange,
                onDevicePowerChangeNew
            )
        }

    }

    @JSBridgeMethod
    fun onDeviceStatusListener(jbMap: JBMap, resolve: JBCallback, reject: JBCallback) {
        val onDeviceStatusChange = jbMap.getCallback("onDeviceStatusChange")
        val onErrorDeviceData = jbMap.getCallback("onErrorDeviceData")
        // Only onDeviceStatusChange is required; onErrorDeviceData may be null.
        if (onDeviceStatusChange == null) {
            responseError(reject, H5ErrorCodeOverSeaProject.ERROR_ARGUMENT_ILLEGAL)
        } else {
            mMeasureModuleListener.onDeviceStatusListener(onDeviceStatusChange, onErrorDeviceData)
        }

    }

    @JSBridgeMethod
    fun onH5DialogListener(jbMap: JBMap, resolve: JBCallback, reject: JBCallback): String {
        val onShowH5Dialog = jbMap.getCallback("onShowH5Dialog")
        // The dialog callback is forwarded even when null, and the call resolves either way.
        mMeasureModuleListener.onH5DialogListener(onShowH5Dialog)
        return responseSuccess(resolve)
    }

    @JSBridgeMethod
    fun onScaleUserListener(jbMap: JBMap, resolve: JBCallback, reject: JBCallback) {
        val onScaleUserListener = jbMap.getCallback("onScaleUserListener")
        // A missing onScaleUserListener callback rejects; otherwise the callback is registered
        // with the listener.
        if (onScaleUserListener == null) {
            responseError(reject, H5ErrorCodeOverSeaProject.ERROR_ARGUMENT_ILLEGAL)
        } else {
            mMeasureModuleListener.onScaleUserListener(onScaleUserListener)
        }

    }

    @JSBridgeMethod
    fun onWifiDataListener(jbMap: JBMap, resolve: JBCallback, reject: JBCallback): String {
        val onScanWifiChange = jbMap.getCallback("onScanWifiChange")
        val onWifiConfigStatusChange = jbMap.getCallback("onWifiConfigStatusChange")
        // Both Wi-Fi callbacks are optional and forwarded as read.
        mMeasureModuleListener.onWifiDataListener(onScanWifiChange, onWifiConfigStatusChange)
        return responseSuccess(resolve)
    }

    @JSBridgeMethod
    fun reverseMeasuredData(jbMap: JBMap, resolve: JBCallback, reject: JBCallback) {
        val weight = jbMap.getDouble("weight")
        // weight and timeStamp are read without presence checks; timeStamp matters only on the
        // professional-scale path below.
        val timeMillis = jbMap.getLong("timeStamp")
        /** WSP秤已连接时反写体重 */
        if (ScaleNewWspService.isConnected(context)) {
            // The WSP write-back runs only when the service reports a connection; the steps after
            // it run regardless.
            ScaleNewWspService.identifyWeight(context, weight)
            LogInterceptor.logAndWriteBle(":ScaleNewWspService: reverseMeasuredData-->体重反写, weight: $weight")
        }
        // 上传体重到身份识别
        SelleLorStruct.identifyWeight(weight)
        // 上传体重到身份识别（软件反写）
        val device = SlimScale.currentDevice
        // The slim-scale write-back needs both a current device and a stored scale user for the
        // current user id and that device's mac. Without either it is skipped without a log line.
        if (device != null) {
            // 当前用户id
            val userId = StorageRepositoryImpl.getStringValue("current_userId", "")
            // 当前设备mac
            val mac = device.mac
            val scaleUserBean =
                ScaleUserInfoRepositoryImpl.fetchScaleUser(userId, mac)
            if (scaleUserBean != null) {
                val slimScaleManager = SlimScaleManager.getInstance()
                // The stored user's index is converted to Int and sent with the weight. The result
                // is only logged and is not returned to the page.
                val identifyWeight =
                    slimScaleManager.identifyWeight(weight, scaleUserBean.index.toInt(), device)
                LogInterceptor.logAndWriteBle("SlimScaleManager: reverseMeasuredData-->体重反写, weight: ${weight}, result: ${identifyWeight.isSuccess}")
            }
        }

        val majorScaleDevice = MajorScale.currentDevice
        // The same lookup follows for the professional scale, after the other write-backs have
        // already been sent.
        if (majorScaleDevice != null) {
            // 当前用户id
            val userId = StorageRepositoryImpl.getStringValue("current_userId", "")
            // 当前设备mac
            val mac = majorScaleDevice.mac
            val scaleUserBean =
                ScaleUserInfoRepositoryImpl.fetchScaleUser(userId, mac)
            if (scaleUserBean != null) {
                // A timeStamp of 0 ends the method here, after the WSP, identity and slim-scale
                // steps have run. It is checked only once a scale user was found.
                if (timeMillis==0L) {
                    LogInterceptor.logAndWriteBle("MajorScaleManager: 传入时间戳为0 不继续fan写")
                    return
                }
                val majorScaleManager = MajorScaleManager.getInstance()
                val identifyWeight =
                    majorScaleManager.identifyWeight(weight, scaleUserBean.index.toInt(), majorScaleDevice)
                LogInterceptor.logAndWriteBle("MajorScaleManager: reverseMeasuredData-->体重反写 weight: ${weight}, result: ${identifyWeight.isSuccess}")
            }
        }
        // Reached whether or not any scale took the weight, so resolve does not confirm a
        // write-back.
        responseSuccess(resolve)
    }

    /**
     * 发送追零命令
     */
    @JSBridgeMethod
    fun sendCasingZeroCommand(jbMap: JBMap, resolve: JBCallback, reject: JBCallback): String {
        LogInterceptor.logAndWriteBle("收到前端追零命令")
        // No arguments are read; the listener sends the command and the page is resolved
        // immediately.
        mMeasureModuleListener.sendCasingZeroCommand()
        return responseSuccess(resolve)
    }

    /** 调整阻抗 */
    @JSBridgeMethod
    fun reverseScaleData(jbMap: JBMap, resolve: JBCallback, reject: JBCallback) {
        val userId = jbMap.getString("user_id")
        val mac = jbMap.getString("mac")
        // Both user_id and mac are required.
        if (userId.isNullOrEmpty() || mac.isNullOrEmpty()) {
            responseError(reject, H5ErrorCodeOverSeaProject.ERROR_ARGUMENT_ILLEGAL)
            return
        }

        // 阻抗反写（8电极秤）
        val bindDeviceBean = BindDeviceRepositoryImpl.fetchBindDeviceBean(mac)
        if (bindDeviceBean != null) {
            // The bound device's scaleName and internalModel look up its device info, whose
            // category decides whether and how resistance is written back.
            val scanResult = DeviceInfoRepositoryImpl.fetchDeviceInfoBean(
                scaleName = bindDeviceBean.scaleName,
                internalModel = bindDeviceBean.internalModel
            )
            // Category 12 writes back with onlyBleEightScale false, and 21 and 16 pass true. Both
            // branches use the same completeKey and resolve after the call.
            when (scanResult?.category) {
                12 ->{
                    // 反写
                    ScaleResistanceAdjust.overwriteResistanceEight(
                        userId,
                        completeKey = "scene_overwrite_when_connect",
                        onlyBleEightScale = false,
                        mac = mac
                    )
                    LogInterceptor.logAndWriteBle("reverseScaleData-->阻抗反写, scanResult: ${scanResult}")
                    responseSuccess(resolve)
                }
                21, 16 ->  {
                    // 反写
                    ScaleResistanceAdjust.overwriteResistanceEight(
                        userId,
                        completeKey = "scene_overwrite_when_connect",
                        onlyBleEightScale = true,
                        mac = mac
                    )
                    LogInterceptor.logAndWriteBle("reverseScaleData-->阻抗反写, scanResult: ${scanResult}")
                    responseSuccess(resolve)
                }
                else -> {
                    // A null device-info lookup gives a null category and also ends here, rejected
                    // as an unknown error.
                    LogInterceptor.logAndWriteBle("reverseScaleData-->阻抗反写, 该设备不是八电极设备, category: ${scanResult?.category}")
                    responseError(reject, H5ErrorCodeOverSeaProject.ERROR_UNKNOWN_ERROR)
                }
            }
        } else {
            LogInterceptor.logAndWriteBle("reverseScaleData-->阻抗反写, 找不到绑定设备, mac: ${mac}")
            responseError(reject, H5ErrorCodeOverSeaProject.ERROR_UNKNOWN_ERROR)
        }
    }

    @JSBridgeMethod
    fun stopBleDeviceEventListener(
        jbMap: JBMap,
        resolve: JBCallback,
        reject: JBCallback,
    ): String {
        // The listener stops the BLE event stream and the page is resolved straight away.
        mMeasureModuleListener.stopBleDeviceEventListener()
        return responseSuccess(resolve)
    }

    @JSBridgeMethod
    fun stopWifiEventListener(jbMap: JBMap, resolve: JBCallback, reject: JBCallback): String {
        // The listener stops the Wi-Fi event stream, and the page is resolved without waiting.
        mMeasureModuleListener.stopWifiEventListener()
        return responseSuccess(resolve)
    }

    /**
     * Holds the operation-name constants and the last BLE environment report. The report lives in
     * the companion and so is shared by all instances of the module.
     */
    companion object {

        const val CMD_OPERATE_SET_FUNCTION = "set_function"

        const val CMD_OPERATE_CONTINUE = "continue"
        const val CMD_OPERATE_STOP = "stop"
        const val CMD_OPERATE_PAUSE = "pause"
        const val CMD_OPERATE_SWITCH = "switch"

        /**
         * Snapshot of the last report built, stored as a deep copy; null until the first call.
         */
        private var lastJson: JsonObject? = null


        /**
         * Builds a report of what blocks BLE use, shaped as
         * {"missing_item_list":[...],"is_scanning":0 or 1}. With isActiveTrigger true it returns
         * null when the report's JSON text equals the previous one; with false it never returns
         * null.
         */
        fun fetchBleEnvMissingItems(
            context: Context,
            isActiveTrigger: Boolean = false
        ): JsonObject? {

            val missingItemsJson = JsonObject().apply {
                val missingItems = JsonArray()
                if (!BleUtils.isBlueToothSwitchOn(context)) {
                    missingItems.add("bluetooth_service")
                }
                // In Android 12 mode only the BLE permission is checked. Otherwise the location
                // permission and the location service are both checked instead.
                if (BleUtils.isRunOnAndroid12Mode(context)) {
                    if (!BleUtils.hasBlePermission(context)) {
                        missingItems.add("bluetooth_permission")
                    }
                } else {
                    if (!BleUtils.hasLocationPermission(context)) {
                        missingItems.add("location_permission")
                    }
                    if (!BleUtils.isLocationOpen(context)) {
                        missingItems.add("location_service")
                    }
                }

                // Example: with Bluetooth off, Wi-Fi off and Android 12 mode with the permission
                // granted, missing_item_list is ["bluetooth_service","wifi_service"]. Items appear
                // in the order they are checked.
                if (!WifiUtils.isWifiOpen(context)) {
                    missingItems.add("wifi_service")
                }

                // 蓝牙扫描状态
                val isScanning = if (SystemUtil.isBleScanning(context)) 1 else 0

                add("missing_item_list", missingItems)
                addProperty("is_scanning", isScanning)
            }

            // 仅在主动触发回调时比较json字符串是否相同，主动调用返回结果不比较
            if (isActiveTrigger && lastJson?.toString() == missingItemsJson.toString()) {
                // The comparison uses the serialized strings, so the same items in the same order
                // with the same is_scanning count as unchanged.
                return null
            }
            // A deep copy is stored so that a caller changing the returned object does not alter
            // the snapshot used for the next comparison. lastJson is updated on every non-null
            // return.
            lastJson = missingItemsJson.deepCopy()
            return missingItemsJson
        }

    }
}
