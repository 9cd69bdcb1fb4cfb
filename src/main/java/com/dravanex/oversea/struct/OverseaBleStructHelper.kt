/*
 * Connects a BLE library's scan events to the app's device flow. init wires the library logger,
 * registers the scan listener, sets 15 s scan timeouts and loads the cached bound-device list.
 * Scanning calls such as startScan and appCtrlStartScan start or stop the library scan and toggle
 * isDeviceAppearToH5. That flag gates whether appearing devices are processed at all. A processed
 * device is named from cache, checked for auto-binding on a single-thread executor and broadcast
 * locally. If auto-connect is on and its MAC is bound, it is turned into a BleDevice and may be
 * connected, with processedDevices de-duplicating attempts per MAC.
 */
package com.dravanex.oversea.struct

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.dravanex.base.qnbaselibrary.QNUtils
import com.dravanex.oversea.MainActivity
import com.dravanex.oversea.base.BaseApplication
import com.dravanex.oversea.device.AutoDeviceBinder
import com.dravanex.oversea.device.BleDevice
import com.dravanex.oversea.device.RepeatableScanTask
import com.dravanex.oversea.device.blood.Blood
import com.dravanex.oversea.device.scale.Scale
import com.dravanex.oversea.device.scale.impl.user.wsp.WSPScale
import com.dravanex.oversea.eventbus.BusMsgModel
import com.dravanex.oversea.eventbus.EventBusHelper
import com.dravanex.oversea.jsbridge.bean.H5ScanDeviceTypeBean
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.mvp.manager.MeasureManager
import com.dravanex.oversea.repository.BindDeviceRepositoryImpl
import com.dravanex.oversea.user.bean.BindDeviceBean
import com.dravanex.oversea.util.ConnectCheckUtil
import com.dravanex.oversea.util.ExternalLogImpl
import com.dravanex.qnble.scanner.BleScanManager
import com.dravanex.qnble.scanner.OutSideScanner
import com.dravanex.qnble.scanner.ScanConfig
import com.dravanex.qnble.scanner.ScanConfigManager
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.qnble.utils.QNExternalLogManager
import com.dravanex.struct.blecenter.abstraction.BleCenterScanListener
import com.dravanex.struct.blecenter.model.ScanRecord
import com.dravanex.struct.blecenter.opera.BleOperator

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Implements OutSideScanner; init registers this object as BleScanManager.outSideScanner, so that
 * scanner's start and stop requests land in the overrides below.
 */
object OverseaBleStructHelper:OutSideScanner {
    const val TAG = "OverseaBleStructHelper"
    /**
     * MACs currently being handled by onDeviceAppear. An entry is added before a connect attempt
     * and removed one second later by the delayed step. It is also cleared when Bluetooth switches
     * off or the device stream errors.
     */
    private val processedDevices = ConcurrentHashMap<String, Boolean>()

    const val EXTRA_SCAN_RECORD = "com.dravanex.oversea.struct.extra_scan_record"
    /**
     * Bound-device snapshot from the repository; null until initBindDeviceList runs, which happens
     * in init and after a successful auto-bind.
     */
    private var bindDeviceList: List<BindDeviceBean>? = null
    private var scanCallback: ((Pair<ScanResult,ScanRecord>) -> Unit)? = null
    /**
     * A single worker runs bind checks one at a time, in the order devices appear, off the
     * listener callback.
     */
    private val autoBindThreadPool: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * When false, appearing devices are still broadcast but never reach the connect path.
     */
    private var isAutoConnect = true
    /**
     * Main gate: onDeviceAppear returns early while false, scan-found log lines are dropped and
     * postDeviceAppearToH5 does nothing. It is set true by appCtrlStartScan or startScan(canChange
     * = true). It is set false by stopScan and realStopScan.
     */
    private var isDeviceAppearToH5 = false

    fun setAutoConnectEnabled(enable:Boolean,str:String) {
        isAutoConnect = enable
        LogInterceptor.logAndWriteBle("OverseaBleStructHelper AutoConnect: $enable $str")
    }

    fun setDeviceAppearToH5(enable: Boolean) {
        isDeviceAppearToH5 = enable
    }

    fun setScanCallback(callback: ((Pair<ScanResult,ScanRecord>) -> Unit)?) {
        scanCallback = callback
    }

    fun getScanCallback() : ((Pair<ScanResult,ScanRecord>) -> Unit)? {
        return scanCallback
    }

    fun init(context: Context,) {
        BleOperator.initLib(context)
        BleOperator.setLibLogListener {
            // Device-found lines go to the scan log only while the gate is open; every other
            // library line goes to the BLE log.
            if (it.contains("CENTER [扫描到设备]") || it.contains("SelleLor 发现VA秤")) {
                if (isDeviceAppearToH5) {
                    LogInterceptor.logAndWriteScan(it)
                }
            } else {
                LogInterceptor.logAndWriteBle(it)
            }
        }

        BleOperator.addScanListener(scanListener)
        // The library timeout and the scanner config are both 15 s, as 15L * 1000 = 15000 ms.
        BleOperator.getBleParamsConfig().setScanTimeout(15L * 1000)
        initBindDeviceList()
        BleScanManager.outSideScanner = this
        ScanConfigManager.getInstance().setConfig(ScanConfig.ScanConfigBuilder().scanOutTime(15000L).build())
        val externalLogImpl = ExternalLogImpl()
        QNExternalLogManager.getInstance().setQnExternalLogListener(externalLogImpl)
    }

    /**
     * Unlike the stopScan override, this really stops the library scan and RepeatableScanTask.
     * Passing canChange = false leaves the gate flag as it was.
     */
    fun realStopScan(str:String = "",canChange:Boolean = true) {
        BleOperator.stopScan()
        if (canChange) isDeviceAppearToH5 = false
        LogInterceptor.logAndWriteBle("realStopScan $str")
        RepeatableScanTask.stop()
    }

    fun initBindDeviceList() {
        bindDeviceList = BindDeviceRepositoryImpl.listBindDevice()
    }

    fun disconnect(context: Context) {
        LogInterceptor.logAndWriteBle("OverseaBleStructHelper disconnect 断开连接")
        MeasureManager.fetchMeasurePresenter().disconnectDevice(context)
    }

    /**
     * The gate is opened here, so startScan is called with canChange = false to avoid setting it
     * twice.
     */
    fun appCtrlStartScan(str:String) {
        setAutoConnectEnabled(true,"appCtrlStartScan")
        setDeviceAppearToH5(true)
        startScan(str,false)
    }

    fun onWhiteNameStartScan(url:String) {
        LogInterceptor.logAndWriteBle("OverseaBleStructHelper onWhiteNameStartScan: $url")
        // && binds tighter than ||, so this matches Health with PageWeight, or Health with Home.
        // Any other URL turns auto-connect off but leaves the scan running.
        if (url.contains("moduleName=Health") && url.contains("pageName=PageWeight") || url.contains("moduleName=Health") && url.contains("pageName=Home")) {
            // 开启自动连接 开始发现设备
            appCtrlStartScan("onWhiteNameStartScan")
        } else {
            setAutoConnectEnabled(false,"onWhiteNameStartScan")
        }
    }

    private fun postOldAppear(scanResult: ScanResult, scanRecord: ScanRecord) {
        // Devices without a local name are not broadcast.
        if (TextUtils.isEmpty(scanResult.localName)) {
            return
        }
        BaseApplication.instance.let {
            LogInterceptor.logAndWriteBle("ACTION_DEVICE_APPEAR：$scanResult")
            val intent = Intent("action_device_appear")
            intent.putExtra("extra_device_appear", scanResult)
            intent.putExtra("extra_device_appear_scanRecord", scanRecord)
            LocalBroadcastManager.getInstance(it).sendBroadcast(intent)
        }
    }

    private val scanListener = object : BleCenterScanListener {

        // Falls back to the local name of a previously cached scan of the same device
        private fun initBleNameFromCached(scanResult: ScanResult) {
            // The advertised name is tried first. The cache in ConnectCheckUtil.scanResultMap is
            // used only when that name is still empty, and onDeviceAppear fills that cache once a
            // device yields valid info.
            scanResult.initLocalName()
            if (TextUtils.isEmpty(scanResult.localName)) {
                val cached = ConnectCheckUtil.scanResultMap[scanResult.mac] ?: return
                if (TextUtils.isEmpty(cached.first.localName)) {
                    return
                }
                scanResult.setCachedTruthLocalName(cached.first.localName)
            }
        }

        override fun onBleSwitchOff() {
            processedDevices.clear()
        }

        @SuppressLint("CheckResult")
        override fun onDeviceAppear(
            centerCallbackType: Int,
            centerScanRecord: ScanRecord?,
            callbackDevice: android.bluetooth.le.ScanResult?
        ) {
            if (centerScanRecord == null || callbackDevice == null) {
                return
            }
            if (!isDeviceAppearToH5) {
                return
            }
            // Rebuilds the platform scan result as the qnble ScanResult type from the raw
            // advertisement bytes, using the center record's realBleName.
            val record = com.dravanex.qnble.scanner.ScanRecord.parseFromBytes(callbackDevice.scanRecord?.bytes)
            val oldResult = ScanResult(callbackDevice.device, record, callbackDevice.rssi, callbackDevice, centerScanRecord.realBleName)
            initBleNameFromCached(oldResult)
            // When the check reports true, the bound list is reloaded, so later sightings of the
            // newly bound device pass the bound-list filter below; errors are ignored.
            autoBindThreadPool.execute {
                AutoDeviceBinder.checkBindDevice(oldResult, centerScanRecord).subscribe({
                    if (it) {
                        initBindDeviceList()
                    }
                }, {})
            }
            // Both branches broadcast the device; only the auto-connect branch continues toward
            // connecting.
            if (!isAutoConnect) {
                LogInterceptor.logAndWriteScan("控制不能自动连接")
                postOldAppear(oldResult, centerScanRecord)
                return
            }
            postOldAppear(oldResult, centerScanRecord)
            // Only bound devices go on to auto connect
            if (bindDeviceList.isNullOrEmpty()) {
                return
            }
            // Continues only when the appearing MAC matches a bound device.
            bindDeviceList!!.firstOrNull { it.mac == centerScanRecord.mac } ?: return
            LogInterceptor.e(TAG, "onDeviceAppear: $oldResult ")
            val bleDevice = BleDevice.forScan(oldResult, centerScanRecord) ?: return
            val pair = Pair(oldResult, centerScanRecord)
            LogInterceptor.logAndWriteBle("创建扫描设备：${bleDevice.javaClass.simpleName}, mac: ${oldResult.mac}")
            // The registered callback receives the pair before device info is built, whether or
            // not a connection follows.
            getScanCallback()?.invoke(pair)
            initDeviceVersion(bleDevice)
            // toDeviceInfoBean may return null, in which case the whole chain is skipped.
            bleDevice.toDeviceInfoBean(listOf("all"), MeasureManager.fetchMeasurePresenter().scanFilterBean)
                ?.doOnNext {
                    // Only valid info is cached for name fallback and considered for connection.
                    if (it.first.isValid()) {
                        ConnectCheckUtil.scanResultMap[oldResult.mac] = Triple(oldResult, centerScanRecord, it.second)
                        val bean = it.second.buildScanDeviceBean(it.first)
                        val mac = it.second.scanResult.mac
                        // A MAC already in processedDevices is skipped until the delayed removal
                        // one second later.
                        if (processedDevices.containsKey(mac)) {
                            LogInterceptor.logAndWriteBle("创建扫描设备：$mac 已处理过，跳过")
                        } else {
                            processedDevices[mac] = true
                            val userInfoValid = AutoDeviceBinder.checkUserInfo(it).first
                            val checkDemo = AutoDeviceBinder.checkDemo(it, bean)
                            val checkButtonScale = AutoDeviceBinder.checkButtonScale(it, bean)
                            val otaInfoResult = AutoDeviceBinder.checkOTAInfo(it, bean)
                            // Connects only when user info is valid and the device is not a demo,
                            // not a button scale and not flagged by the OTA check.
                            if (userInfoValid && !checkDemo && !checkButtonScale && !otaInfoResult.first) {
                                val needBindOrConnect = AutoDeviceBinder.isNeedBindOrConnect(bean)
                                // On the health tab only devices needing bind or connect are
                                // connected; on other screens every device that passes is
                                // connected. stopScan closes the gate first, so no further
                                // appearances are processed while connecting.
                                if (isInHealthTab()) {
                                    if (needBindOrConnect) {
                                        stopScan()
                                        LogInterceptor.logAndWriteBle("首页 创建扫描设备：准备连接")
                                        it.second.startConnect(BaseApplication.instance)
                                    } else {
                                        LogInterceptor.logAndWriteBle("首页 非特定设备，不连接")
                                    }
                                } else {
                                    stopScan()
                                    LogInterceptor.logAndWriteBle("非首页 创建扫描设备：准备连接")
                                    it.second.startConnect(BaseApplication.instance)
                                }
                            }
                        }
                    }
                }
                ?.delay(1, TimeUnit.SECONDS)
                ?.doOnNext {
                    processedDevices.remove(it.second.scanResult.mac)
                }
                ?.subscribe({}, {
                    processedDevices.clear()
                    startScan(it.toString())
                })
        }
    }

    /**
     * A Blood device sets hardwareModel to 0 and takes its firmware version from
     * bloodDevice.bleVer. A Scale gets a connect callback; if it is a WSPScale, on connection its
     * OTA firmware and hardware values go to the presenter and the stored bound device.
     */
    private fun initDeviceVersion(bleDevice: BleDevice?) {
        val blood = bleDevice as? Blood
        if (blood != null) {
            MeasureManager.fetchMeasurePresenter().hardwareModel = 0
            blood.bloodDevice?.let {
                MeasureManager.fetchMeasurePresenter().firmwareVersion = it.bleVer
            }
        }
        val scale = bleDevice as? Scale
        if (scale != null) {
            scale.connectCallback = object : Function1<Boolean, Unit> {
                override fun invoke(isConnected: Boolean) {
                    if (isConnected) {
                        val wspOTAInfo = (scale as? WSPScale)?.fetchWspOTAInfo()
                        if (wspOTAInfo != null) {
                            MeasureManager.fetchMeasurePresenter().firmwareVersion = wspOTAInfo.current_firmware_version
                            MeasureManager.fetchMeasurePresenter().hardwareModel = wspOTAInfo.hardware_model
                            BindDeviceRepositoryImpl.updateBindDeviceVersion(wspOTAInfo.mac,wspOTAInfo.scaleVersion,MeasureManager.fetchMeasurePresenter().firmwareVersion)
                        }

                    }
                }
            }
        }
    }

    /**
     * Bluetooth turning on restarts discovery only on the health tab.
     */
    fun onBluetoothOn() {
        if (isInHealthTab()) {
            // 健康tab页面 才会开启扫描
            appCtrlStartScan("onBluetoothOn")
        }
    }

    fun isInHealthTab() : Boolean {
        // True only when the top activity is a MainActivity on its health tab; an empty activity
        // list gives false.
        return (QNUtils.getInstance().activityList.lastOrNull() as? MainActivity)?.isHealthTab() ?: false
    }

    fun postDeviceAppearToH5(typeBean:H5ScanDeviceTypeBean) {
        // Dropped while the gate is closed.
        if (!isDeviceAppearToH5) return
        EventBusHelper.post(BusMsgModel<Any>("action_device_appear_new", typeBean, null))
    }
    /**
     * External start requests also open the gate.
     */
    override fun startScan() {
        startScan("", true)
    }

    fun startScan(str:String,canChange:Boolean = false) {
        BleOperator.startScan()
        if (canChange) isDeviceAppearToH5 = true
        RepeatableScanTask.start()
        LogInterceptor.logAndWriteBle("startScan $str")
    }

    /**
     * Only closes the gate; the library scan keeps running until realStopScan.
     */
    override fun stopScan() {
        isDeviceAppearToH5 = false
        LogInterceptor.logAndWriteBle("stopScan")
    }

}
