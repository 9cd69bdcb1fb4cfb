/*
 * Bridges Bluetooth device control from JS to the BleDeviceCtrlManager singleton. Connect,
 * disconnect and status calls require a non-empty "mac" and answer with responseError when it is
 * missing. Scan and listener calls take no mac. The manager's results are not returned directly.
 * Found devices, scan-state changes, connection changes and Bluetooth on/off changes reach JS only
 * through the callbacks registered by onBleBehaviorEvent. The other methods only acknowledge the
 * request, except for the status query.
 */
package com.yolanda.jsbridgelib.module

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.yolanda.jsbridgelib.base.BaseJsModule
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.jsbridge.module.JBMap
import com.yolanda.jsbridgelib.jsbridge.module.JSBridgeMethod
import com.yolanda.jsbridgelib.scan.BleDeviceCtrlManager
import com.yolanda.jsbridgelib.scan.bean.JsConnectConfig
import com.yolanda.jsbridgelib.scan.bean.JsScanFilter

class BleDeviceCtrlModule : BaseJsModule() {
    /**
     * 1. 设备连接
     * @param 设备Mac地址
     * @param 连接选项
     */
    @JSBridgeMethod
    fun connectDevice(params: JBMap, success: JBCallback, error: JBCallback): String {
        val mac = params.getString("mac")
        if (TextUtils.isEmpty(mac)) {
            return responseError(error)
        }
        // The config is optional, and null is passed on when "config" is absent.
        var connectConfig: JsConnectConfig? = null
        if (params.hasKey("config")) {
            // "config" must be JSON text. Malformed JSON makes Gson throw JsonSyntaxException
            // here, before any connection is attempted.
            connectConfig = Gson().fromJson(params.getString("config"), JsConnectConfig::class.java)
        }
        BleDeviceCtrlManager.connectDevice(mac,connectConfig)
        // Success means the request was handed to the manager, not that the device is connected.
        return responseSuccessObj(success)
    }

    /**
     * 2. 设备断开连接
     * @param 设备Mac地址
     */
    @JSBridgeMethod
    fun disconnectDevice(params: JBMap, success: JBCallback, error: JBCallback): String {
        val mac = params.getString("mac")
        if (TextUtils.isEmpty(mac)) {
            return responseError(error)
        }
        BleDeviceCtrlManager.disconnectDevice(mac)
        return responseSuccessObj(success)
    }

    /**
     * 3. 获取设备连接状态
     * @param 设备Mac地址
     * 返回data ： {status : connected | unconnect }
     */
    @JSBridgeMethod
    fun getDeviceConnectionStatus(params: JBMap, success: JBCallback, error: JBCallback): String {
        val mac = params.getString("mac")
        if (TextUtils.isEmpty(mac)) {
            return responseError(error)
        }
        // The boolean result is mapped to the two status strings below.
        val status = BleDeviceCtrlManager.getDeviceConnectionStatus(mac)

        val json = JsonObject().apply {
            addProperty("status", if (status) "connected" else "unconnect")
        }
        return responseSuccessObj(success, json)
    }

    /**
     * 4. 注销事件监听
     */
    @JSBridgeMethod
    fun offBleBehaviorEvent(params: JBMap, success: JBCallback, error: JBCallback) : String {
        BleDeviceCtrlManager.offBleBehaviorEvent(context)
        return responseSuccessObj(success)
    }

    /**
     * 5. 设置事件监听
     * 包含 1 设备发现回调 2 扫描状态变化回调 3 设备连接状态变化回调 4 蓝牙开关状态变化回调
     */
    @JSBridgeMethod
    fun onBleBehaviorEvent(params: JBMap, success: JBCallback, error: JBCallback): String {
        // The four callbacks are read from params by name and handed to the manager, which keeps
        // them for later events. offBleBehaviorEvent removes them.
        BleDeviceCtrlManager.onBleBehaviorEvent(mContext,
            onDeviceFoundCallback = params.getCallback("onDeviceFound"),
            onScanStatusChangeCallback = params.getCallback("onScanStatusChange"),
            onDeviceStatusChangeCallback = params.getCallback("onDeviceStatusChange"),
            onBluetoothStatusChangeCallback = params.getCallback("onBluetoothStatusChange"))
        return responseSuccessObj(success)
    }

    /**
     * 6. 开始扫描设备
     */
    @JSBridgeMethod
    fun startScanDevice(params: JBMap, success: JBCallback, error: JBCallback) : String {
        // The whole param map is converted to JSON and read as a JsScanFilter, so filter fields
        // are expected as top-level keys rather than nested under one key.
        val scanFilter = Gson().fromJson(params.convertJS(), JsScanFilter::class.java)
        BleDeviceCtrlManager.startScanDevice(context, scanFilter)
        return responseSuccessObj(success)
    }

    /**
     * 7. 停止扫描设备
     */
    @JSBridgeMethod
    fun stopScanDevice(params: JBMap, success: JBCallback, error: JBCallback) : String {
        // Stopping needs no parameters. It is acknowledged immediately.
        BleDeviceCtrlManager.stopScanDevice(context)
        return responseSuccessObj(success)
    }
}
