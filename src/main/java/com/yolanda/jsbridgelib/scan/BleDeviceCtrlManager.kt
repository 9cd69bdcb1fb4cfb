/*
 * Bridges Bluetooth scanning and device connections to JavaScript callbacks through one shared
 * singleton. onBleBehaviorEvent stores four JBCallback handlers and registers the receivers.
 * startScanDevice sets the filter and an optional timeout, then asks the scan provider to start.
 * Scan and connection broadcasts come back to mReceiver, which filters found devices, records each
 * one in scanResultMap by MAC address, and reports JSON to the callbacks. connectDevice and
 * disconnectDevice read a device's type from that map, so a device must have been found in a scan
 * before it can be connected or disconnected.
 */
package com.yolanda.jsbridgelib.scan

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.dravanex.base.ProviderManager
import com.dravanex.config.ConfigManager
import com.dravanex.qnble.scanner.ScanConfig
import com.dravanex.qnble.scanner.ScanConfigManager
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.scale.config.RealScaleInfoManager
import com.dravanex.struct.blecenter.model.ScanRecord
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.log.JsLog
import com.yolanda.jsbridgelib.provider.connect.JsBloodPressureCtrlProvider
import com.yolanda.jsbridgelib.provider.connect.JsGunCtrlProvider
import com.yolanda.jsbridgelib.provider.connect.JsJumpRopeCtrlProvider
import com.yolanda.jsbridgelib.provider.connect.JsKitchenCtrlProvider
import com.yolanda.jsbridgelib.provider.connect.JsRulerCtrlProvider
import com.yolanda.jsbridgelib.provider.scan.JsBleScanProvider
import com.yolanda.jsbridgelib.scan.bean.JsConnectConfig
import com.yolanda.jsbridgelib.scan.bean.JsScanFilter

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object BleDeviceCtrlManager {

    const val TAG = "BleDeviceCtrlManager"

    private const val SCAN_ID = "js_base_scan"

    /**
     * Set by init and cleared by release, so calling either one twice does nothing the second time
     * and the receivers are never registered or unregistered twice.
     */
    private var mIsRegisterReceiver = false

    private var mIsInitReceiver = false

    /**
     * These four handlers are set together by onBleBehaviorEvent and cleared together by
     * offBleBehaviorEvent. Each one is read at event time, so an event that arrives while a
     * handler is null is dropped without any error.
     */
    private var onBluetoothStatusChangeCallback: JBCallback? = null

    private var onDeviceFoundCallback: JBCallback? = null

    private var onScanStatusChangeCallback: JBCallback? = null

    private var onDeviceStatusChangeCallback: JBCallback? = null

    /**
     * When null, every device found is passed to the helper with no filter. startScanDevice sets
     * it to null when the filter list is missing or contains the type "all".
     */
    private var jsScanFilter: JsScanFilter? = null

    private val mGson by lazy {
        Gson()
    }
    private val jsBleScanProvider: JsBleScanProvider? by lazy {
        ProviderManager.getProvider<JsBleScanProvider>(
            ConfigManager.appConfig.PROVIDER_APP_SETTING,
            ConfigManager.appConfig.GROUP_APP
        )
    }

    /**
     * Maps a MAC address to a Triple of (device type, scan result, connected flag). A device is
     * added only after the helper accepts it in a scan. The connected flag is then turned on and
     * off by the connection broadcasts and read by getDeviceConnectionStatus.
     */
    val scanResultMap by lazy {
        HashMap<String, Triple<String, ScanResult, Boolean>>()
    }

    /**
     * Uses the main looper, so the scan timeout runnable runs on the UI thread, the same thread
     * the found-device results are observed on.
     */
    val mHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Reports "overtime" only if no valid device was found during the scan window, because each
     * found device and each new scan removes this runnable before it can run.
     */
    val scanOverTimeRunnable = Runnable {
        val jsonObject = JsonObject()
        jsonObject.addProperty("status", "overtime")
        onScanStatusChangeCallback?.let {
            JsLog.logAndWrite(
                TAG,
                "onScanStatusChangeCallback $jsonObject"
            )
            it.apply(jsonObject)
        }
    }


    /**
     * 监听系统蓝牙开关状态
     */
    private var mSystemBleReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                when (intent.action) {
                    BluetoothAdapter.ACTION_STATE_CHANGED -> {
                        // Only the final off and on states are reported. Other states, including
                        // the in-between turning states and the default 0 used when the extra is
                        // missing, fall through and are ignored.
                        when (intent.getIntExtra(
                            BluetoothAdapter.EXTRA_STATE,
                            0
                        )) {
                            //关闭
                            BluetoothAdapter.STATE_OFF -> {
                                onBluetoothStatusChangeCallback("powerOff")
                            }
                            //开启
                            BluetoothAdapter.STATE_ON -> {
                                onBluetoothStatusChangeCallback("powerOn")
                            }
                        }

                    }
                }

            }
        }

    /**
     * Handles the local broadcasts registered in init: scan start and stop, found devices,
     * connection state, errors, timeouts and device ready. Scan start and stop pass the JsonObject
     * itself to the callback, while the device callbacks pass a string.
     */
    @SuppressLint("CheckResult")
    private var mReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "action_start_scan" -> {
                    val jsonObject = JsonObject()
                    jsonObject.addProperty("status", "scanning")
                    onScanStatusChangeCallback?.let {
                        JsLog.logAndWrite(
                            TAG,
                            "onScanStatusChangeCallback $jsonObject"
                        )
                        it.apply(jsonObject)
                    }

                }
                "action_stop_scan" -> {
                    val jsonObject = JsonObject()
                    jsonObject.addProperty("status", "stopScan")
                    onScanStatusChangeCallback?.let {
                        JsLog.logAndWrite(
                            TAG,
                            "onScanStatusChangeCallback $jsonObject"
                        )
                        it.apply(jsonObject)
                    }

                }
                "action_device_appear" -> {
                    // A found-device broadcast needs both the scan result and its scan record,
                    // otherwise it is dropped.
                    val device =
                        intent.getParcelableExtra<ScanResult>("extra_device_appear")
                            ?: return

                    val scanRecord =
                        intent.getParcelableExtra<ScanRecord>("extra_device_appear_scanRecord")
                            ?: return

                    // Devices with no local name are never passed on to filtering, so they never
                    // reach scanResultMap or the JavaScript side.
                    if (TextUtils.isEmpty(device.localName)) {
                        return
                    }

                    // The filter and type check in the helper runs on the computation scheduler,
                    // and the result is handled back on the main thread, where the map and the
                    // callbacks are used.
                    val observable = Observable.just("")
                        .flatMap {
                            BleDeviceCtrlManagerHelper.onDeviceAppear(
                                device,
                                jsScanFilter,
                                scanRecord
                            )
                        }
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())

                    observable.subscribe({
                        if (it.isValid) {
                            JsLog.log("BleDeviceCtrlManager onDeviceFoundCallback是否为null => ${onDeviceFoundCallback == null}")
                            // Finding a device again replaces its entry and resets the connected
                            // flag to false, even if an earlier connection broadcast had set it to
                            // true.
                            scanResultMap[device.mac] = Triple(it.deviceType, device, false)
                            // Any valid device found cancels the pending "overtime" report for
                            // this scan.
                            mHandler.removeCallbacks(scanOverTimeRunnable)
                            onDeviceFoundCallback?.let { callback ->
                                val json = mGson.toJson(it)
                                JsLog.logAndWrite(
                                    TAG,
                                    "onDeviceFoundCallback $json"
                                )

                                callback.apply(json)
                            }
                        }

                    }, {
                        // Errors from the helper are only logged. JavaScript gets no callback for
                        // them.
                        JsLog.logAndWrite("BleDeviceCtrlManager ACTION_DEVICE_APPEAR ERROR => ${it?.localizedMessage}")
                    })
                }
                "com.dravanex.ble.BROADCAST_CONNECTION_STATE" -> {     //连接状态回调
                    // A missing address becomes an empty string, which the next check rejects, so
                    // a connection state without an address is never reported.
                    val deviceMac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS") ?: ""

                    val connectionStatus = intent.getIntExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 0)

                    if (TextUtils.isEmpty(deviceMac)) {
                        JsLog.logAndWrite("BleDeviceCtrlManager", "连接状态回调，mac地址为空")
                        return
                    }

                    // Status 1 marks the device connected and 2 means connecting. Statuses 0 and
                    // -1 are reported only for devices already in scanResultMap, while 1 and 2 are
                    // reported for any address, even one not in the map.
                    when (connectionStatus) {
                        // 已连接
                        1 -> {
                            // The connected flag is updated only for a known device, but
                            // "connected" is still reported below for an unknown one.
                            scanResultMap[deviceMac]?.let { triple ->
                                scanResultMap[deviceMac] = triple.copy(third = true)
                            }

                            onDeviceStatusCallback(deviceMac, "connected")

                        }
                        // 连接中
                        2 -> {
                            onDeviceStatusCallback(deviceMac, "connecting")

                        }

                        // 已断开或连接失败
                        0,
                        -1 -> {
                            // The stored flag tells the two outcomes apart. If the flag was false,
                            // for example a device found and then status 0, the report is
                            // "connectFail". If an earlier status 1 had set it to true, the report
                            // is "disconnect". The flag is then set back to false either way.
                            scanResultMap[deviceMac]?.let { triple ->
                                onDeviceStatusCallback(
                                    deviceMac,
                                    if (!triple.third) "connectFail" else "disconnect"
                                )

                                scanResultMap[deviceMac] = triple.copy(third = false)
                            }
                        }
                        else -> {

                        }
                    }
                }

                // 连接出错或者超时
                "com.dravanex.ble.BROADCAST_ERROR",
                "com.dravanex.ble.BROADCAST_CONNECT_OUTTIME" -> {
                    // Errors and connection timeouts use the same rule as statuses 0 and -1, so
                    // they are reported only for devices in scanResultMap.
                    val deviceMac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS") ?: ""

                    scanResultMap[deviceMac]?.let { triple ->
                        onDeviceStatusCallback(
                            deviceMac,
                            if (!triple.third) "connectFail" else "disconnect"
                        )

                        scanResultMap[deviceMac] = triple.copy(third = false)
                    }
                }

                "com.dravanex.ble.DEVICE_READY" -> {
                    // Unlike the other connection events, "onReady" is sent for any address, even
                    // an empty one or one that is not in the map.
                    val deviceMac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS") ?: ""
                    onDeviceStatusCallback(deviceMac, "onReady")
                }
            }
        }

    }

    /**
     * Registers mReceiver with the local broadcast manager and mSystemBleReceiver with the given
     * context for Bluetooth adapter state changes. The mIsRegisterReceiver flag makes later calls
     * do nothing until release runs.
     */
    fun init(context: Context) {
        if (!mIsRegisterReceiver) {
            mIsRegisterReceiver = true
            val intentFilter = IntentFilter()

            intentFilter.addAction("action_start_scan")
            intentFilter.addAction("action_stop_scan")
            intentFilter.addAction("action_scan_fail")
            intentFilter.addAction("action_device_appear")

            //连接状态回调
            intentFilter.addAction("com.dravanex.ble.BROADCAST_CONNECTION_STATE")

            //连接操作超时回调
            intentFilter.addAction("com.dravanex.ble.BROADCAST_CONNECT_OUTTIME")

            // 连接过程出错
            intentFilter.addAction("com.dravanex.ble.BROADCAST_ERROR")

            // 接收准备完成的广播
            intentFilter.addAction("com.dravanex.ble.DEVICE_READY")


            // The scan and connection events arrive as local, in-app broadcasts, so this receiver
            // is registered with LocalBroadcastManager and not with the system.
            LocalBroadcastManager.getInstance(context).registerReceiver(mReceiver, intentFilter)

            //注册系统蓝牙监测
            if (Build.VERSION.SDK_INT >= 33) {
                // From API 33 onward, the export flag is passed explicitly when registering the
                // receiver for system Bluetooth state changes.
                context.registerReceiver(
                    mSystemBleReceiver,
                    IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED),
                    Context.RECEIVER_EXPORTED
                )
            } else {
                context.registerReceiver(
                    mSystemBleReceiver,
                    IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
                )
            }
        }
    }

    /**
     * Unregisters the receivers and then clears all four callbacks. Any exception thrown by
     * release is discarded, so the callbacks are still cleared.
     */
    fun offBleBehaviorEvent(
        context: Context
    ) {
        try {
            release(context)
        } catch (e: Exception) {

        }
        onDeviceFoundCallback = null
        onScanStatusChangeCallback = null
        onDeviceStatusChangeCallback = null
        onBluetoothStatusChangeCallback = null
    }


    /**
     * Replaces any earlier set of callbacks. The steps run in this order: offBleBehaviorEvent
     * first unregisters the receivers and clears the old callbacks, then the new ones are stored,
     * then init registers the receivers again. Events are therefore delivered only to the latest
     * callbacks.
     */
    fun onBleBehaviorEvent(
        context: Context,
        onDeviceFoundCallback: JBCallback?,
        onScanStatusChangeCallback: JBCallback?,
        onDeviceStatusChangeCallback: JBCallback?,
        onBluetoothStatusChangeCallback: JBCallback?,
    ) {
        // This must run before the new callbacks are stored, because it sets all four callbacks to
        // null.
        offBleBehaviorEvent(context)

        this.onDeviceFoundCallback = onDeviceFoundCallback
        this.onScanStatusChangeCallback = onScanStatusChangeCallback
        this.onDeviceStatusChangeCallback = onDeviceStatusChangeCallback
        this.onBluetoothStatusChangeCallback = onBluetoothStatusChangeCallback

        init(context)
    }

    /**
     * Does nothing unless init registered the receivers. The flag is cleared first, so a second
     * call returns early even if an unregister call throws.
     */
    fun release(context: Context) {
        if (mIsRegisterReceiver) {
            mIsRegisterReceiver = false
            val localBroadcastManager: LocalBroadcastManager =
                LocalBroadcastManager.getInstance(context)
            localBroadcastManager.unregisterReceiver(mReceiver)
            // The system receiver is unregistered through the application context.
            context.applicationContext.unregisterReceiver(mSystemBleReceiver)
        }
    }

    /**
     * Sets up the filter and the optional timeout, stores the scan config, then asks the scan
     * provider to start. The JavaScript side then gets the "scanning", found-device and "stopScan"
     * events through mReceiver.
     */
    fun startScanDevice(context: Context, jsScanFilter: JsScanFilter) {

        // Cancels the timeout from any earlier scan, so a new scan never gets a stale "overtime"
        // report.
        mHandler.removeCallbacks(scanOverTimeRunnable)

        // 未设置过滤条件或包含 "all" 时不做过滤
        this@BleDeviceCtrlManager.jsScanFilter = if (jsScanFilter.filter == null || jsScanFilter.filter.firstOrNull {
                it.deviceType == "all"
            } != null) {
            null
        } else {
            jsScanFilter
        }

        // The overtime value is in seconds. For example, 10 gives 10000 ms both for the scan
        // config and for the delayed "overtime" report. A null or non-positive value sets neither,
        // and the config is built without a scan time limit.
        val scanOutTimeStamp = jsScanFilter.overtime
        val programScanConfig = ScanConfig.ScanConfigBuilder()
        if (scanOutTimeStamp != null && scanOutTimeStamp.toLong() > 0) {
            programScanConfig.scanOutTime(scanOutTimeStamp.toLong() * 1000)

            mHandler.postDelayed(scanOverTimeRunnable, scanOutTimeStamp.toLong() * 1000)
        }

        // The config is stored before the provider is called, so the scan that starts next uses
        // it.
        ScanConfigManager.getInstance().setConfig(programScanConfig.build())

        // If the scan provider is not available, nothing starts and no event is sent.
        ProviderManager.getProvider<JsBleScanProvider>(
            ConfigManager.appConfig.PROVIDER_BLE_SCAN,
            ConfigManager.appConfig.GROUP_APP
        )?.onJsStartScan()
    }

    /**
     * Only asks the provider to stop. The "stopScan" report comes later through mReceiver when the
     * stop broadcast arrives, and a pending "overtime" report is not cancelled here.
     */
    fun stopScanDevice(context: Context) {
        ProviderManager.getProvider<JsBleScanProvider>(
            ConfigManager.appConfig.PROVIDER_BLE_SCAN,
            ConfigManager.appConfig.GROUP_APP
        )?.onJsStopScan()
    }

    /**
     * Picks the provider by the type the helper gave the device when it was found. A MAC address
     * not in scanResultMap, or a missing provider, makes this return without any callback.
     */
    fun connectDevice(
        mac: String,
        config: JsConnectConfig? = null,
    ) {
        scanResultMap[mac]?.let {
            val type = it.first
            val scanResult = it.second
            when (type) {
                "kitchen" -> {
                    val provider = ProviderManager.getProvider<JsKitchenCtrlProvider>(
                        ConfigManager.appConfig.PROVIDER_KITCHEN_CTRL,
                        ConfigManager.appConfig.GROUP_KITCHEN
                    ) ?: return

                    // For kitchen devices, the provider's unit-change listener, if any, is set on
                    // RealScaleInfoManager before the connection starts.
                    provider.getUnitChangeListener()?.apply {
                        RealScaleInfoManager.getInstance().setRealScaleInfoListener(this)
                    }

                    provider.connectKitchen(scanResult)
                }
                "blood" -> {
                    val provider = ProviderManager.getProvider<JsBloodPressureCtrlProvider>(
                        ConfigManager.appConfig.PROVIDER_BLOOD_PRESSURE_CTRL,
                        ConfigManager.appConfig.GROUP_BLOOD_PRESSURE
                    ) ?: return

                    provider.connectBloodPressure(scanResult)
                }
                "gun" -> {
                    val provider = ProviderManager.getProvider<JsGunCtrlProvider>(
                        ConfigManager.appConfig.PROVIDER_GUN_CTRL,
                        ConfigManager.appConfig.GROUP_GUN
                    ) ?: return

                    provider.connectGun(scanResult)
                }
                "ruler" -> {
                    val provider = ProviderManager.getProvider<JsRulerCtrlProvider>(
                        ConfigManager.appConfig.PROVIDER_RULER_CTRL,
                        ConfigManager.appConfig.GROUP_RULER
                    ) ?: return

                    provider.connectRuler(scanResult)
                }
                "jump_rope" -> {
                    val provider = ProviderManager.getProvider<JsJumpRopeCtrlProvider>(
                        ConfigManager.appConfig.PROVIDER_ROPE_CTRL,
                        ConfigManager.appConfig.GROUP_ROPE
                    ) ?: return

                    // Only the jump rope takes the extra connect setting. A missing config or
                    // weight becomes 0.0.
                    provider.connectJumpRope(
                        scanResult,
                        config?.weight ?: 0.0
                    )
                }

                else -> {
                    JsLog.logAndWrite("BleDeviceCtrlManager", "connectDevice 暂不支持该类型 => $type")
                }
            }
        }
    }

    /**
     * Uses the same type dispatch as connectDevice. The connected flag is not changed here; it
     * changes only when the matching connection broadcast arrives.
     */
    fun disconnectDevice(
        mac: String
    ) {
        scanResultMap[mac]?.let {
            val type = it.first
            val scanResult = it.second
            when (type) {
                "kitchen" -> {
                    val provider = ProviderManager.getProvider<JsKitchenCtrlProvider>(
                        ConfigManager.appConfig.PROVIDER_KITCHEN_CTRL,
                        ConfigManager.appConfig.GROUP_KITCHEN
                    ) ?: return

                    provider.disConnectKitchen(scanResult)
                }
                "blood" -> {
                    val provider = ProviderManager.getProvider<JsBloodPressureCtrlProvider>(
                        ConfigManager.appConfig.PROVIDER_BLOOD_PRESSURE_CTRL,
                        ConfigManager.appConfig.GROUP_BLOOD_PRESSURE
                    ) ?: return

                    provider.disConnectBloodPressure(scanResult)
                }
                "gun" -> {
                    val provider = ProviderManager.getProvider<JsGunCtrlProvider>(
                        ConfigManager.appConfig.PROVIDER_GUN_CTRL,
                        ConfigManager.appConfig.GROUP_GUN
                    ) ?: return

                    provider.disConnectGun(scanResult)
                }
                "ruler" -> {
                    val provider = ProviderManager.getProvider<JsRulerCtrlProvider>(
                        ConfigManager.appConfig.PROVIDER_RULER_CTRL,
                        ConfigManager.appConfig.GROUP_RULER
                    ) ?: return

                    provider.disConnectRuler(scanResult)
                }
                "jump_rope" -> {
                    val provider = ProviderManager.getProvider<JsJumpRopeCtrlProvider>(
                        ConfigManager.appConfig.PROVIDER_ROPE_CTRL,
                        ConfigManager.appConfig.GROUP_ROPE
                    ) ?: return

                    provider.disConnectJumpRope(scanResult)
                }

                else -> {
                    JsLog.logAndWrite("BleDeviceCtrlManager", "disconnectDevice 暂不支持该类型 => $type")
                }
            }
        }
    }

    /**
     * Returns the flag stored from the connection broadcasts. A MAC address that was never found
     * in a scan gives false.
     */
    fun getDeviceConnectionStatus(
        mac: String
    ): Boolean {
        return scanResultMap[mac]?.third ?: false
    }

    /**
     * Wraps the status as {"status": status} and passes its string form to the Bluetooth state
     * callback, if one is set.
     */
    private fun onBluetoothStatusChangeCallback(status: String) {
        JsonObject().apply {
            addProperty("status", status)

            this@BleDeviceCtrlManager.onBluetoothStatusChangeCallback?.let {
                JsLog.logAndWrite(
                    TAG,
                    "onBluetoothStatusChangeCallback $this"
                )
                it.apply(this.toString())
            }
        }
    }

    /**
     * Builds {"mac": mac, "status": status} and passes it as a string to the device status
     * callback. With no callback set, nothing is logged or sent.
     */
    private fun onDeviceStatusCallback(mac: String, status: String) {
        JsonObject().apply {
            addProperty("mac", mac)
            addProperty("status", status)

            this@BleDeviceCtrlManager.onDeviceStatusChangeCallback?.let {
                JsLog.logAndWrite(
                    TAG,
                    "onDeviceStatusChangeCallback $this"
                )
                it.apply(this.toString())
            }
        }
    }
}
