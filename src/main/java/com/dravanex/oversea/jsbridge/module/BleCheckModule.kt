/*
 * Exposes JavaScript-callable checks that take a scale through Bluetooth status, discovery and a
 * trial measurement, and reports each outcome as a JSON string through the bridge callbacks.
 * checkDeviceConnect starts a scan and a 15-second timer. Every scanned device goes through
 * checkDevice, which records it in deviceList, looks it up on the server and in the bound-device
 * store, stores the first bound match in targetDevice and cancels the timer.
 * checkDeviceMeasureStatus depends on that earlier call, because it measures only against
 * targetDevice. clearStatus resets the shared state and releases the plugin.
 */
package com.dravanex.oversea.jsbridge.module

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.dravanex.oversea.base.BaseApplication
import com.dravanex.oversea.helper.DeviceInfoSyncHelper
import com.dravanex.oversea.jsbridge.listener.MeasureModuleListener
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.BindDeviceRepositoryImpl
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.yolanda.jsbridgelib.base.BaseJsModule
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.jsbridge.module.JBMap
import com.yolanda.jsbridgelib.jsbridge.module.JSBridgeMethod
import com.yolanda.qnblecheckplugin.ErrorCode
import com.yolanda.qnblecheckplugin.QNBleCheckDeviceAccuracy
import com.yolanda.qnblecheckplugin.QNBleCheckPlugin
import com.yolanda.qnblecheckplugin.QNBleCheckScaleData
import com.yolanda.qnblecheckplugin.QNBleCheckScaleDevice
import com.yolanda.qnblecheckplugin.QNBleCheckUnitType
import com.yolanda.qnblecheckplugin.QNSelleLorDisplayType
import com.yolanda.qnblecheckplugin.listener.QNBleCheckMeasureListener
import io.reactivex.Observable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BleCheckModule(private val listener: MeasureModuleListener) : BaseJsModule() {

    internal val TAG = "BleCheckModule"
    private val gson by lazy {
        Gson()
    }

    /**
     * Every device the scan reports, in arrival order with duplicates included; the timeout
     * answers from its first entry, and clearStatus reads its emptiness.
     */
    private val deviceList = arrayListOf<QNBleCheckScaleDevice>()

    /**
     * Set only by checkDevice, when a scanned device is both known to the server and bound by MAC;
     * read by checkDeviceMeasureStatus.
     */
    private var targetDevice: QNBleCheckScaleDevice? = null

    /**
     * 检查蓝牙状态
     */
    @JSBridgeMethod
    fun checkBleStatus(params: JBMap, resolve: JBCallback, reject: JBCallback) {
        LogInterceptor.logAndWriteBle(TAG,"开始检查设备蓝牙状态")
        val bleStatusChangeCallBack = params.getCallback("bleStatusChange")
        // Without the status callback there is nothing to report to, so the call answers error
        // 1001 through resolve and stops.
        if (bleStatusChangeCallBack == null) {
            responseError(resolve, 1001, "bleStatusChange缺少")
            return
        }
        listener.onBleStatusCheckCallback(bleStatusChangeCallBack)
    }

    /**
     * 扫描并检查设备连接，15s 后结束
     */
    @JSBridgeMethod
    fun checkDeviceConnect(params: JBMap, resolve: JBCallback, reject: JBCallback) {
        LogInterceptor.logAndWriteBle(TAG,"开始检查设备连接")
        // Clears the previous run's devices and target first, so the timer below judges only
        // devices seen during this scan.
        clearStatus(BaseApplication.instance)
        // Only a bound match in checkDevice cancels this job, so reaching the end means no scanned
        // device qualified or none was seen.
        val timeoutJob = CoroutineScope(Dispatchers.IO).launch {
            delay(15000L)
            LogInterceptor.logAndWriteBle(TAG,"检查设备测量连接15s计时结束")
            if (deviceList.isEmpty()) {
                LogInterceptor.logAndWriteBle(TAG,"未找到设备")
                resolve.apply(gson.toJson(hashMapOf("device_status" to "not_found_broadcast")))
            } else {
                // 找到的是使用，未在上报中心找到或未绑定
                checkDevice(deviceList.first(), resolve, null, true)
            }
        }
        // Each scanned device is checked as it arrives, and each check passes timeoutJob, so the first
        // bound match can cancel the timeout.
        QNBleCheckPlugin.checkScaleScan(BaseApplication.instance) { device ->
            if (device != null) {
                // Null scan results are skipped; allCallback keeps its default, so devices that do
                // not match also report their status to resolve.
                checkDevice(device, resolve, timeoutJob)
            }
        }
    }

    /**
     * Checks a device in two stages: a server lookup by bleName and modelId, then a bound-device
     * lookup by MAC. No server record gives server_not_configured, a record with no binding gives
     * not_bind_device, and a binding gives success, sets targetDevice and cancels job1. When
     * allCallback is false, only the success answer is sent. Lookup errors report
     * server_not_configured. A null device does nothing.
     */
    @SuppressLint("CheckResult")
    fun checkDevice(
        device: QNBleCheckScaleDevice?,
        callback: JBCallback,
        job1: Job? = null,
        allCallback: Boolean = true
    ) {
        device?.run {
            // Added before the asynchronous lookup, so the timer sees the device even if the
            // lookup has not answered yet.
            deviceList.add(device)
            DeviceInfoSyncHelper.fetchDeviceInfoWithServer(device.bleName, device.modelId).subscribe({ deviceInfo ->
                val statusMap = hashMapOf<String, String>()
                if (deviceInfo == null) { // 设备信息不存在等条件不满足
                    // 设备不在上报中心中
                    statusMap["device_status"] = "server_not_configured"
                } else {
                    if (BindDeviceRepositoryImpl.fetchBindDeviceBean(device.mac) == null) {
                        // 未绑定
                        statusMap["device_status"] = "not_bind_device"
                    } else {
                        // device & mac 成功
                        callback.apply(gson.toJson(hashMapOf("device_status" to "success")))
                        targetDevice = device
                        LogInterceptor.logAndWriteBle(TAG,"检测到符合连接到设备 ${targetDevice.toString()}")
                        job1?.cancel()
                        // Returning here skips the statusMap reply below, so a match sends only
                        // the success message.
                        return@subscribe
                    }
                }
                if (allCallback) {
                    callback.apply(gson.toJson(statusMap))
                }
            }, { e ->
                LogInterceptor.logAndWriteBle(TAG,"检查设备测量异常 ${e.localizedMessage}")
                if (allCallback) {
                    callback.apply(gson.toJson(hashMapOf("device_status" to "server_not_configured")))
                }
            })
        }
    }

    /**
     * 检查设备测量状态
     */
    @JSBridgeMethod
    fun checkDeviceMeasureStatus(params: JBMap, resolve: JBCallback, reject: JBCallback) {
        LogInterceptor.logAndWriteBle(TAG,"开始检查设备测量")
        val onRealWeightChange = params.getCallback("onRealWeightChange")
        if (onRealWeightChange == null) {
            responseError(resolve, 1001, "onRealWeightChange")
            return
        }
        // Maps the stored weightUnit to the plugin's unit; a missing value falls back to "2" (Lb),
        // and an unknown value falls back to KG.
        val weightUnit = when (StorageRepositoryImpl.getStringValue("weightUnit", "2")) {
            "1" -> QNBleCheckUnitType.QNBleCheckUnitTypeKG
            "2" -> QNBleCheckUnitType.QNBleCheckUnitTypeLb
            "3" -> QNBleCheckUnitType.QNBleCheckUnitTypeStLb
            "4" -> QNBleCheckUnitType.QNBleCheckUnitTypeST
            else -> QNBleCheckUnitType.QNBleCheckUnitTypeKG
        }
        if (targetDevice == null) {
            LogInterceptor.logAndWriteBle(TAG,"目标设备为空 检查中断")
            responseSuccess(resolve, hashMapOf("measure_status" to "connect_fail"))
            return
        }
        QNBleCheckPlugin.checkScaleMeasure(BaseApplication.instance, targetDevice, weightUnit, object : QNBleCheckMeasureListener {
            @SuppressLint("CheckResult")
            override fun onCheckMeasureResult(code: Int, data: QNBleCheckScaleData?, device: QNBleCheckScaleDevice?) {
                LogInterceptor.logAndWriteBle(TAG,"检查设备测量结果 code = $code, data = $data, device = $device")
                // A connect failure or missing data gives connect_fail. A non-pregnancy
                // measurement on a body-fat device needs the server record: a method other than 1
                // with either resistance at 0 gives not_measured_resistance. For example, method 2
                // with resistance 500 and secResistance 0 gives not_measured_resistance. Every
                // other case is measure_success.
                val observable = if (code == ErrorCode.DEVICE_CONNECT_FAIL.code) {
                    Observable.just("connect_fail")
                } else if (data == null) {
                    Observable.just("connect_fail")
                } else if (!data.isPregnantMeasure && device != null && device.isSupportMeasureBodyfat) {
                    DeviceInfoSyncHelper.fetchDeviceInfoWithServer(targetDevice?.bleName, targetDevice?.modelId).map { deviceInfo ->
                        if (deviceInfo.method != 1 && (data.resistance == 0 || data.secResistance == 0)) {
                            "not_measured_resistance"
                        } else {
                            "measure_success"
                        }
                    }
                } else {
                    Observable.just("measure_success")
                }
                // Both paths answer and then call clearStatus, so targetDevice is gone after one
                // result and checkDeviceConnect must run again before the next measurement.
                observable.subscribe({ measureStatus ->
                    responseSuccess(resolve, hashMapOf("measure_status" to measureStatus))
                    clearStatus(BaseApplication.instance)
                }, { e ->
                    LogInterceptor.logAndWriteBle(TAG,"检查设备测量异常 ${e.localizedMessage}")
                    responseSuccess(resolve, hashMapOf("measure_status" to "connect_fail"))
                    clearStatus(BaseApplication.instance)
                })
            }

            override fun onRealTimeWeight(weight: String?, device: QNBleCheckScaleDevice?) {
                Log.d(TAG, "实时体重回调: $weight")
                // 0 means normal or unknown accuracy, 1 means high accuracy, and 3 means high
                // accuracy with the simplified display.
                var accuracyFlag = 0
                if (device != null && device.deviceAccuracy == QNBleCheckDeviceAccuracy.QNBleCheckDeviceAccuracyHigh) {
                    if (device.displayType == QNSelleLorDisplayType.QNSelleLorDisplayTypeSimplify) {
                        accuracyFlag = 3
                    } else {
                        accuracyFlag = 1
                    }
                }
                val map = hashMapOf("weight" to weight, "accuracy_flag" to accuracyFlag)
                onRealWeightChange.apply(gson.toJson(map))
            }

        })
    }

    /**
     * The check on deviceList is enough, because targetDevice is set only after its device has
     * been added to the list.
     */
    fun clearStatus(context: Context?) {
        if (deviceList.isNotEmpty()) {
            targetDevice = null
            deviceList.clear()
            context?.run {
                QNBleCheckPlugin.release(this)
            }
        }
    }
}
