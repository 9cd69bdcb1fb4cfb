/*
 * Runs two check sessions over Bluetooth scales, a scan check and a measure check, with all state
 * held in static fields. The scan check starts a scheduled scan; its receiver sorts each
 * discovered device into the newer library path or the scale-type path, caches its ScanResult by
 * MAC and passes it to the scan listener. The measure check needs a ScanResult already cached by
 * an earlier scan for the device's MAC. It starts a connection, then two receivers follow it: one
 * moves the target device to connected on a matching state broadcast, and one turns final data
 * into a result. Callbacks are gated by QNBleCheckPlugin.checkType, and the measure result
 * switches it to NONE so only one result is delivered per check; release stops the scan,
 * unregisters the receivers and clears the session.
 */
package com.yolanda.qnblecheckplugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.qnble.scanner.ScanConfig;
import com.dravanex.qnble.scanner.ScanConfigManager;
import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.qnble.scanner.ScanScheduler;
import com.dravanex.qnble.utils.QNBleLogger;
import com.dravanex.scale.config.ScaleConfigManager;
import com.dravanex.scale.measure.ble.ScaleBleService;
import com.dravanex.scale.measure.ble.va.ScaleVAManagerService;
import com.dravanex.scale.measure.broadcast.ScaleBroadcastService;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleConfig;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.model.VaCustomConfig;
import com.dravanex.scale.model.WspCustomConfig;
import com.dravanex.scale.utils.ScaleBleUtils;
import com.dravanex.scale.wsp.ble.ScaleNewWspService;
import com.dravanex.scale.wsp.ble.ScaleWspBleService;
import com.yolanda.qnblecheckplugin.listener.QNBleCheckMeasureListener;
import com.yolanda.qnblecheckplugin.listener.QNBleCheckScanListener;

import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds a single global check session: every field and method is static, so concurrent callers
 * share the same target, connection, unit and listeners.
 */
class ScaleCheckUtils {

    private static final String TAG = "QNBleCheckPlugin";
    /**
     * Scan id passed to both ScanScheduler.startScan and stopScan, so release stops the scan that
     * checkScaleScan started.
     */
    private static final String mScanId = "BleCheck";
    /**
     * ScanResults keyed by MAC, filled by the scan receiver and read by connectScale; a later
     * result for the same MAC replaces the earlier one, and release leaves the map as is.
     */
    private static ConcurrentHashMap<String, ScanResult> mScanResultMap = new ConcurrentHashMap<>();
    /**
     * Set only when a connected-state broadcast matches mTargetDevice's MAC; cleared on disconnect
     * of that MAC and by release.
     */
    private static QNBleCheckScaleDevice mConnectedDevice = null;
    /**
     * Device a connection was started for; set in connectScale before any service starts so the
     * state broadcast can be matched against it.
     */
    private static QNBleCheckScaleDevice mTargetDevice = null;
    /**
     * Unit for the next connection, read by setScaleUnit and by NewBleLibManager.connect;
     * checkScaleMeasure turns a null unit into KG.
     */
    private static QNBleCheckUnitType mUnit = QNBleCheckUnitType.QNBleCheckUnitTypeKG;
    private static QNBleCheckScanListener mDeviceListener;
    private static QNBleCheckMeasureListener mMeasureListener;

    /**
     * 广播接收器
     */
    private static BroadcastReceiver mScanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null || intent == null || intent.getAction() == null) {
                QNBleLogger.d(TAG, "context == null || intent == null");
                return;
            }
            switch (intent.getAction()) {
                case "action_start_scan":
                    QNBleLogger.d(TAG, "ACTION_START_SCAN 开始扫描");
                    break;
                case "action_stop_scan":
                    QNBleLogger.d(TAG, "ACTION_STOP_SCAN 停止扫描");
                    break;
                case "action_scan_fail":
                    QNBleLogger.d(TAG, "ACTION_SCAN_FAIL 扫描失败");
                    break;
                case "action_device_appear":
                    // Once a measure check has a target or a connection, newly discovered devices
                    // are neither cached nor reported.
                    if (mTargetDevice != null || mConnectedDevice != null) {
                        return;
                    }
                    long currentTime = System.currentTimeMillis();
                    // Throttle on accepted events: with lastReceiveTime 1000, an event at 1020 (20
                    // ms later) is dropped and one at 1030 is taken; dropped events do not move
                    // lastReceiveTime, and since it starts at 0 the first event always passes.
                    if ((currentTime - lastReceiveTime) < 25) {
                        return;
                    }
                    lastReceiveTime = currentTime;
                    ScanResult scanResult = intent.getParcelableExtra("extra_device_appear");
                    if (scanResult == null) {
                        return;
                    }
                    QNBleLogger.d(TAG, "ACTION_DEVICE_APPEAR   扫描到的设备： " + scanResult.getMac());

                    // The newer library is asked first; if it builds a device, that device is
                    // cached and reported and the scale-type check below is skipped.
                    QNBleCheckScaleDevice hasDevice = NewBleLibManager.getInstance().buildQNBleCheckDevice(scanResult);
                    if (hasDevice != null) {
                        // Results without a MAC are neither cached nor reported, since
                        // connectScale can only find a device by its MAC.
                        if (!TextUtils.isEmpty(scanResult.getMac())) {
                            mScanResultMap.put(scanResult.getMac(), scanResult);
                            checkScanCallbackInvoke(hasDevice);
                        }
                        return;
                    }
                    // Scale-type path: -1 and the listed type values are rejected; every other
                    // type is reported.
                    int scaleType = ScaleBleUtils.checkScaleType(scanResult);
                    boolean isSupportScale = scaleType != -1
                            && scaleType != 125
                            && scaleType != 101
                            && scaleType != 137
                            && scaleType != 138
                            && scaleType != 139;
                    if (isSupportScale) {
                        if (!TextUtils.isEmpty(scanResult.getMac())) {
                            mScanResultMap.put(scanResult.getMac(), scanResult);
                            QNBleCheckScaleDevice scaleDevice = new QNBleCheckScaleDevice();
                            scaleDevice.setMac(scanResult.getMac());
                            scaleDevice.setBleName(scanResult.getLocalName());
                            scaleDevice.setModelId(ScaleBleUtils.decodeInternalModel(scanResult));
                            scaleDevice.setDeviceAccuracy(QNBleCheckDeviceAccuracy.QNBleCheckDeviceAccuracyDefault);
                            // Display type depends on ScaleBleUtils.is18888Screen for this result.
                            if (ScaleBleUtils.is18888Screen(scanResult)) {
                                scaleDevice.setDisplayType(QNSelleLorDisplayType.QNSelleLorDisplayTypeSimplify);
                            } else {
                                scaleDevice.setDisplayType(QNSelleLorDisplayType.QNSelleLorDisplayTypeDefault);
                            }
                            // Body-fat support is turned off only for scale type 140; every other
                            // accepted type reports it as supported.
                            boolean canMeasureBodyFat = !(scaleType == 140);
                            scaleDevice.setSupportMeasureBodyfat(canMeasureBodyFat);
                            // Marks the device for the BleScale and service branch of connectScale
                            // rather than NewBleLibManager.
                            scaleDevice.setNewBleLibDevice(false);
                            Log.e(TAG, "ACTION_DEVICE_APPEAR   扫描到的设备： " + scanResult.getMac() + "   scaleType = " + scaleType);
                            checkScanCallbackInvoke(scaleDevice);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Time in ms of the last accepted device-appear event, used by the 25 ms throttle; volatile so
     * a write is seen by the next read on another thread.
     */
    private static volatile long lastReceiveTime;

    /**
     * 测量回调
     *
     * @param errorCode 错误码
     * @param data      测量的数据
     * @param device    测量的设备
     */
    private static void checkMeasureCallbackInvoke(ErrorCode errorCode, QNBleCheckScaleData data, QNBleCheckScaleDevice device) {
        QNBleLogger.d(TAG, "checkMeasureCallbackInvoke 检测设备测量回调，"
                + " 当前检测类型curCheckType = " + QNBleCheckPlugin.checkType + "监听mMeasureListener = "
                + mMeasureListener + "data = " + data + "  device = " + device);
        if (QNBleCheckPlugin.checkType == BleCheckType.CHECK_DEVICE_MEASURE) {
            QNBleCheckPlugin.checkType = BleCheckType.NONE;
            if (mMeasureListener != null) {
                mMeasureListener.onCheckMeasureResult(errorCode.getCode(), data, device);
            }
        }
    }

    /**
     * 开始检测设备是否测量正常
     *
     * @param device   被检测的设备
     * @param unit     测量单位
     * @param listener 测量回调
     */
    public static void checkScaleMeasure(Context context, QNBleCheckScaleDevice device, QNBleCheckUnitType unit, QNBleCheckMeasureListener listener) {
        QNBleLogger.d(TAG, "checkScaleMeasure 检测设备测量，" + " device = " + device + "  unit = " + unit + "  listener = " + listener);
        QNBleCheckPlugin.checkType = BleCheckType.CHECK_DEVICE_MEASURE;
        mMeasureListener = listener;
        mUnit = (unit == null) ? QNBleCheckUnitType.QNBleCheckUnitTypeKG : unit;
        if (mConnectedDevice == null) {
            registerDataReceiver(context);
            boolean isSuccess = connectScale(context, device);
            // False covers a null device, a MAC missing from the scan cache, or a broadcast scale
            // already connected; the failure is reported at once.
            if (!isSuccess) {
                checkMeasureCallbackInvoke(ErrorCode.DEVICE_CONNECT_FAIL, null, null);
            }
        } else {
            disconnect(context);
            checkMeasureCallbackInvoke(ErrorCode.DEVICE_DUPLICATE_CONNECT, null, null);
        }
    }

    /**
     * 开始检测设备扫描
     *
     * @param listener 检测回调
     */
    public static void checkScaleScan(Context context, QNBleCheckScanListener listener) {
        QNBleLogger.d(TAG, "checkScaleScan 检测设备扫描，" + " listener = " + listener);
        QNBleCheckPlugin.checkType = BleCheckType.CHECK_DEVICE_SCAN;
        mDeviceListener = listener;
        ScanConfig build = ScanConfig.builder().build();
        ScanConfigManager.getInstance().setConfig(build);
        registerScanReceiver(context);
        // Second argument is BleStatusCheckUtils.isSdk31OrAboveTargeted for this context.
        ScanScheduler.getInstance(context).startScan(mScanId, BleStatusCheckUtils.isSdk31OrAboveTargeted(context));
    }

    /**
     * 扫描回调
     *
     * @param device 扫描到的设备
     */
    private static void checkScanCallbackInvoke(QNBleCheckScaleDevice device) {
        QNBleLogger.d(TAG, "checkMeasureCallbackInvoke 检测设备扫描回调， 当前检测类型curCheckType = " + QNBleCheckPlugin.checkType + "监听mDeviceListener = " + mDeviceListener + "  device = " + device);
        if (QNBleCheckPlugin.checkType == BleCheckType.CHECK_DEVICE_SCAN) {
            if (mDeviceListener != null) {
                mDeviceListener.onDiscoverScaleDevice(device);
            }
        }
    }

    /**
     * 连接设备
     *
     * @param context
     * @param device  要连接的设备
     * @return 是否连接成功
     */
    private static boolean connectScale(Context context, QNBleCheckScaleDevice device) {
        QNBleLogger.d(TAG, "connectScale 去连接设备，" + " device = " + device);
        if (device == null) {
            return false;
        }
        // The device must have been seen by the scan receiver; a device object built elsewhere
        // with an uncached MAC fails here.
        ScanResult target = mScanResultMap.get(device.getMac());
        if (target == null) {
            return false;
        }
        mTargetDevice = device;
        if (device.isNewBleLibDevice()) {
            NewBleLibManager.getInstance().connect(context, target, mUnit);
            return true;
        } else {
            BleScale scale = new BleScale();
            BleUser user = new BleUser();
            user.setUserId("8888888888888888888");
            user.setVisitorMode(true);
            user.setHeight(180);
            user.setGender(1);
            // 1000L makes the product long: 86,400,000 ms per day × 365 × 31 = 977,616,000,000 ms,
            // so the birthday is 31 × 365 days before now.
            long timestamp = System.currentTimeMillis() - 1000L * 60 * 60 * 24 * 365 * 31;
            QNBleLogger.d(TAG, "设置的测量用户生日时间戳： " + timestamp);
            user.setBirthday(new Date(timestamp));
            if (ScaleBleUtils.isWspSupportEight((target))) {
                scale.setSupportWSPEight(true);
            }
            user.setAlgorithm(2);
            int scaleType = ScaleBleUtils.checkScaleType(target);
            String internalModel = ScaleBleUtils.decodeInternalModel(target);
            scale.setAlgorithm(2);
            scale.setMac(device.getMac());
            scale.setModelId(internalModel);
            scale.setScaleCategory(scaleType);
            scale.setOpenMeasureFat(true);
            VaCustomConfig config = (user.getVaCustomConfig() == null) ? new VaCustomConfig() : user.getVaCustomConfig();
            config.setCloseMeasureFat(false);
            WspCustomConfig wspCustomConfig = (user.getWspCustomConfig() == null) ? new WspCustomConfig() : user.getWspCustomConfig();
            wspCustomConfig.setCloseMeasureFat(false);

            // The unit is written to ScaleConfigManager before any service is started below.
            setScaleUnit();

            // The scale type from the cached ScanResult picks which service receives the BleScale
            // and BleUser.
            switch (scaleType) {
                case 120:
                case 121:
                case 122:
                case 124:
                case 145:
                case 146:
                    // If ScaleBleUtils reports this broadcast scale as already connected, the
                    // target is cleared and false returned, which checkScaleMeasure reports as
                    // DEVICE_CONNECT_FAIL.
                    if (ScaleBleUtils.checkoutBroadCastConnected(target, context)) {
                        mTargetDevice = null;
                        return false;
                    }
                    ScaleBroadcastService.start(context, scale, user, BleStatusCheckUtils.isSdk31OrAboveTargeted(context));
                    break;
                case 128:
                case 129:
                case 134:
                case 143:
                    ScaleVAManagerService.getInstance(context).startConnect(context, scale, user);
                    break;
                case 131:
                    // Resistance-overwrite support is read from the scan result before the service
                    // starts.
                    boolean supportOverwriteResistance = ScaleBleUtils.isWspSupportOverwriteResistance(target);
                    scale.setSupportOverwriteResistance(supportOverwriteResistance);
                    ScaleWspBleService.start(context, scale, user);
                    break;
                case 132:
                    boolean supportOverwriteResistance1 = ScaleBleUtils.isWspSupportOverwriteResistance(target);
                    scale.setSupportOverwriteResistance(supportOverwriteResistance1);
                    ScaleNewWspService.start(context, scale, user);
                    break;
                default:
                    // All types not listed above, apart from -1, use ScaleBleService.
                    if (scaleType != -1) {
                        ScaleBleService.start(context, scale, user);
                    }
                    break;
            }
            return true;
        }
    }

    /**
     * 断开连接
     *
     * @param context
     */
    private static void disconnect(Context context) {
        QNBleLogger.d(TAG, "disconnect 断开连接");
        ScaleBroadcastService.stop(context);
        ScaleBleService.stop(context);
        ScaleWspBleService.stop(context);
        ScaleNewWspService.stop(context);
        ScaleVAManagerService.getInstance(context).stopConnect();
        NewBleLibManager.getInstance().disconnect();
    }

    /**
     * 注册数据接收器
     */
    private static void registerDataReceiver(Context context) {
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
        filter1.addAction("com.dravanex.ble.BROADCAST_CONNECT_OUTTIME");
        filter1.addAction("com.dravanex.ble.BROADCAST_ERROR");

        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT");
        filter2.addAction("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA");
        filter2.addAction("com.dravanex.scale.constant.BROADCAST_GET_STORE_DATA");
        filter2.addAction("com.dravanex.scale.constant.BROADCAST_GET_IS_SUPPORT_DATA");
        filter2.addAction("com.dravanex.scale.constant.BROADCAST_WRITE_SCALE_MODEL");
        filter2.addAction("com.dravanex.scale.constant.BROADCAST_WRITE_SCALE_MODEL_SUCCESS");
        filter2.addAction("com.dravanex.scale.constant.BROADCAST_ON_READY_READ_WEIGHT_BODY_DATA");
        filter2.addAction("com.dravanex.scale.constant.BROADCAST_GET_USER_REGISTER_DATA");
        filter2.addAction("com.dravanex.scale.constant.BROADCAST_GET_USER_VISIT_DATA");
        filter2.addAction("com.dravanex.scale.constant.BROADCAST_GET_USER_DEFINED_DELETE_DATA");
        filter2.addAction("com.dravanex.scale.constant.BROADCAST_ON_SYNC_USER_INFO_COMPLETE");
        filter2.addAction("com.dravanex.scale.constant.BROADCAST_GET_SCALE_OTA_INFO");
        filter2.addAction("com.dravanex.scale.constant.BROADCAST_VA_USER_REGISTER_DATA");
        filter2.addAction("com.dravanex.scale.constant.BROADCAST_VA_USER_VISIT_DATA");
        filter2.addAction("com.dravanex.scale.constant.BROADCAST_VA_USER_DELETE_DATA");
        filter2.addAction("com.dravanex.scale.constant.BROADCAST_GET_VA_SCALE_INFO");
        filter2.addAction("com.dravanex.scale.constant.BROADCAST_GET_STABLE_WEIGHT");

        LocalBroadcastManager.getInstance(context).registerReceiver(mBleStateReceiver, filter1);
        LocalBroadcastManager.getInstance(context).registerReceiver(mScaleDataReceiver, filter2);
    }

    /**
     * 注册扫描接收器
     */
    private static void registerScanReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_start_scan");
        filter.addAction("action_stop_scan");
        filter.addAction("action_scan_fail");
        filter.addAction("action_device_appear");
        LocalBroadcastManager.getInstance(context.getApplicationContext()).registerReceiver(mScanReceiver, filter);
    }

    /**
     * 释放资源
     *
     * @param context
     */
    public static void release(Context context) {
        QNBleLogger.d(TAG, "release 释放资源");
        ScanScheduler.getInstance(context).stopScan(mScanId);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mScanReceiver);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mBleStateReceiver);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mScaleDataReceiver);
        mConnectedDevice = null;
        mTargetDevice = null;
        mDeviceListener = null;
        mMeasureListener = null;
        QNBleCheckPlugin.checkType = BleCheckType.NONE;
        disconnect(context);
        NewBleLibManager.getInstance().release();
    }

    /**
     * 蓝牙状态接受器
     */
    private static BroadcastReceiver mBleStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null || intent == null || intent.getAction() == null) {
                return;
            }
            switch (intent.getAction()) {
                case "com.dravanex.ble.BROADCAST_ERROR":
                    QNBleLogger.d(TAG, "BROADCAST_ERROR 连接错误");
                    // Any error ends the measure check and drops the target; mConnectedDevice is
                    // left unchanged.
                    checkMeasureCallbackInvoke(ErrorCode.DEVICE_CONNECT_FAIL, null, null);
                    mTargetDevice = null;
                    break;
                case "com.dravanex.ble.BROADCAST_CONNECTION_STATE":
                    // A missing state extra reads as 0 and is handled as a disconnect.
                    int state = intent.getIntExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 0);
                    String deviceAddress = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                    QNBleLogger.d(TAG, "BROADCAST_CONNECTION_STATE 连接状态变化，"
                            + " mac = " + deviceAddress + "   state = "
                            + state + "   mTargetDevice = " + mTargetDevice + "   mConnectedDevice = " + mConnectedDevice);
                    if (TextUtils.isEmpty(deviceAddress)) {
                        QNBleLogger.d(TAG, "BROADCAST_CONNECTION_STATE mac为空");
                        return;
                    }
                    // 0: disconnected, 1: connected
                    if (state == 0) {
                        QNBleLogger.d(TAG, "BROADCAST_CONNECTION_STATE state = STATE_DISCONNECTED");
                        // Only a disconnect of the current connected MAC clears the session;
                        // disconnects of other addresses are ignored.
                        if (mConnectedDevice != null && mConnectedDevice.getMac().equals(deviceAddress)) {
                            mConnectedDevice = null;
                            mTargetDevice = null;
                            checkMeasureCallbackInvoke(ErrorCode.DEVICE_NOT_CONNECTED, null, null);
                        }
                    } else if (state == 1) {
                        // A connection is accepted only for the target's MAC and is not reported
                        // to the listener; the check waits for data. A connection to any other
                        // address tears down every path and fails the check.
                        if (mTargetDevice != null && mTargetDevice.getMac().equals(deviceAddress)) {
                            QNBleLogger.d(TAG, "STATE_CONNECTED 连接成功");
                            mConnectedDevice = mTargetDevice;
                        } else {
                            QNBleLogger.d(TAG, "STATE_CONNECTED 地址对不上时直接断开");
                            disconnect(context);
                            checkMeasureCallbackInvoke(ErrorCode.DEVICE_CONNECT_FAIL, null, null);
                        }
                    }
                    break;
                case "com.dravanex.ble.BROADCAST_CONNECT_OUTTIME":
                    String deviceAddress1 = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                    QNBleLogger.d(TAG, "BROADCAST_CONNECT_OUTTIME 连接超时");
                    // The timeout fails the check whatever its MAC, but the target is cleared only
                    // when the MAC matches.
                    checkMeasureCallbackInvoke(ErrorCode.DEVICE_CONNECT_FAIL, null, null);
                    if (mTargetDevice != null && mTargetDevice.getMac().equals(deviceAddress1)) {
                        mTargetDevice = null;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 数据接收
     */
    private static BroadcastReceiver mScaleDataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null || intent == null || intent.getAction() == null) {
                return;
            }
            switch (intent.getAction()) {
                case "com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT":
                    String deviceAddress = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                    double weight = intent.getDoubleExtra("com.dravanex.scale.constant.EXTRA_WEIGHT", 0);
                    int lbPrecision = intent.getIntExtra("com.dravanex.scale.constant.EXTRA_LB_PRECISION", 0);
                    QNBleLogger.d(TAG, "BROADCAST_GET_REAL_TIME_WEIGHT 获取到不稳定体重数据"
                            + " deviceAddress = " + deviceAddress + "   weight = " + weight);
                    // Weight from a device other than the connected one ends the check with
                    // DEVICE_NOT_CONNECTED and disconnects everything.
                    if (mConnectedDevice == null || !mConnectedDevice.getMac().equals(deviceAddress)) {
                        checkMeasureCallbackInvoke(ErrorCode.DEVICE_NOT_CONNECTED, null, null);
                        disconnect(context);
                        return;
                    }
                    // lbPrecision 1 marks the connected device as high accuracy; the device object
                    // carries this into later callbacks.
                    if (lbPrecision == 1) {
                        mConnectedDevice.setDeviceAccuracy(QNBleCheckDeviceAccuracy.QNBleCheckDeviceAccuracyHigh);
                    }
                    if (mMeasureListener != null) {
                        // Not gated by checkType, so live weights reach the listener while one is
                        // set; the weight is passed as a string, 62.5 becoming "62.5".
                        mMeasureListener.onRealTimeWeight(weight + "", mConnectedDevice);
                    }
                    break;
                case "com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA":
                    String deviceAddress2 = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                    QNBleCheckScaleDevice pluginDevice = intent.getParcelableExtra("'extra_new_ble_lib_device");
                    QNBleCheckScaleData pluginData = intent.getParcelableExtra("'extra_new_ble_lib_data");
                    BleScale bleScale = intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_SCALE");
                    ScaleMeasuredBean scaleMeasuredBean = intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_MEASURED_DATA");
                    QNBleLogger.d(TAG, "BROADCAST_GET_REAL_TIME_DATA 测量完成  mConnectedDevice = " + mConnectedDevice + "    deviceAddress2 = " + deviceAddress2);
                    QNBleLogger.d(TAG, "BROADCAST_GET_REAL_TIME_DATA 测量完成的数据 pluginDevice = " + pluginDevice);
                    QNBleLogger.d(TAG, "BROADCAST_GET_REAL_TIME_DATA 测量完成的数据 pluginData = " + pluginData);
                    QNBleLogger.d(TAG, "BROADCAST_GET_REAL_TIME_DATA 测量完成的数据 bleScale = " + bleScale);
                    QNBleLogger.d(TAG, "BROADCAST_GET_REAL_TIME_DATA 测量完成的数据 scaleMeasuredBean = " + scaleMeasuredBean);

                    if (mConnectedDevice == null || !mConnectedDevice.getMac().equals(deviceAddress2)) {
                        checkMeasureCallbackInvoke(ErrorCode.DEVICE_NOT_CONNECTED, null, null);
                        disconnect(context);
                        return;
                    }

                    // Newer-library device and data are passed through as they are; otherwise the
                    // scale-type bean is mapped into QNBleCheckScaleData; with neither the check
                    // fails as DEVICE_CONNECT_FAIL.
                    if (pluginDevice != null && pluginData != null) {
                        checkMeasureCallbackInvoke(ErrorCode.SUCCESS, pluginData, pluginDevice);
                    } else if (bleScale != null && scaleMeasuredBean != null) {
                        // With no listener the bean is not mapped and checkType stays
                        // CHECK_DEVICE_MEASURE.
                        if (mMeasureListener != null) {
                            QNBleCheckScaleData checkScaleData = new QNBleCheckScaleData();
                            checkScaleData.setWeight(scaleMeasuredBean.getData().getWeight());
                            // Measure time in ms becomes whole seconds by integer division, so
                            // 5,500 ms gives 5.
                            checkScaleData.setTimestamp(scaleMeasuredBean.getData().getMeasureTime().getTime() / 1000);
                            checkScaleData.setHeartRate(scaleMeasuredBean.getData().getHeartRate());
                            // resistance50 goes to the first resistance and resistance500 to the
                            // second.
                            checkScaleData.setResistance(scaleMeasuredBean.getData().getResistance50());
                            checkScaleData.setSecResistance(scaleMeasuredBean.getData().getResistance500());
                            checkScaleData.setPregnantMeasure(scaleMeasuredBean.getData().isPregnantWoman());
                            if (scaleMeasuredBean.getData().getLbPrecision() == 1) {
                                mConnectedDevice.setDeviceAccuracy(QNBleCheckDeviceAccuracy.QNBleCheckDeviceAccuracyHigh);
                            }
                            checkMeasureCallbackInvoke(ErrorCode.SUCCESS, checkScaleData, mConnectedDevice);
                        }
                    } else {
                        checkMeasureCallbackInvoke(ErrorCode.DEVICE_CONNECT_FAIL, null, null);
                    }
                    break;
                case "com.dravanex.scale.constant.BROADCAST_GET_STORE_DATA":
                    QNBleLogger.d(TAG, "BROADCAST_GET_STORE_DATA 获取到存储数据");
                    break;
                case "com.dravanex.scale.constant.BROADCAST_GET_IS_SUPPORT_DATA":
                    QNBleLogger.d(TAG, "BROADCAST_GET_IS_SUPPORT_HEART_DATA 获取是否支持心率测量");
                    break;
                case "com.dravanex.scale.constant.BROADCAST_WRITE_SCALE_MODEL":
                    QNBleLogger.d(TAG, "BROADCAST_WRITE_SCALE_MODEL 写入设备型号结果");
                    break;
                case "com.dravanex.scale.constant.BROADCAST_WRITE_SCALE_MODEL_SUCCESS":
                    QNBleLogger.d(TAG, "BROADCAST_WRITE_SCALE_MODEL_SUCCESS 修正设备型号成功");
                    break;
                case "com.dravanex.scale.constant.BROADCAST_GET_USER_REGISTER_DATA":
                case "com.dravanex.scale.constant.BROADCAST_VA_USER_REGISTER_DATA":
                    QNBleLogger.d(TAG, "BROADCAST_USER_REGISTER_DATA 新版双模秤注册秤端用户返回");
                    break;
                case "com.dravanex.scale.constant.BROADCAST_GET_USER_VISIT_DATA":
                case "com.dravanex.scale.constant.BROADCAST_VA_USER_VISIT_DATA":
                    QNBleLogger.d(TAG, "BROADCAST_GET_USER_VISIT_DATA 访问用户结果");
                    break;
                case "com.dravanex.scale.constant.BROADCAST_GET_USER_DEFINED_DELETE_DATA":
                case "com.dravanex.scale.constant.BROADCAST_VA_USER_DELETE_DATA":
                    QNBleLogger.d(TAG, "BROADCAST_USER_DELETE_DATA 一次性删除用户返回");
                    break;
                case "com.dravanex.scale.constant.BROADCAST_ON_SYNC_USER_INFO_COMPLETE":
                    QNBleLogger.d(TAG, "BROADCAST_ON_SYNC_USER_INFO_COMPLETE 同步用户信息成功");
                    break;
                case "com.dravanex.scale.constant.BROADCAST_GET_SCALE_OTA_INFO":
                    QNBleLogger.d(TAG, "BROADCAST_GET_SCALE_OTA_INFO 获取到秤端ota信息");
                    break;
                case "com.dravanex.scale.constant.BROADCAST_GET_VA_SCALE_INFO":
                    QNBleLogger.d(TAG, "BROADCAST_GET_VA_SCALE_INFO 获取到VA秤设备信息");
                    break;
                case "com.dravanex.scale.constant.BROADCAST_GET_STABLE_WEIGHT":
                    QNBleLogger.d(TAG, "BROADCAST_GET_STABLE_WEIGHT 获取到稳定体重");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 设置单位
     */
    private static void setScaleUnit() {
        BleScaleConfig scaleConfig = new BleScaleConfig();
        QNBleLogger.d("setScaleUnit", "设置秤端单位，mUnit = " + mUnit);
        switch (mUnit) {
            case QNBleCheckUnitTypeLb:
                scaleConfig.setScaleUnit(2);
                break;
            case QNBleCheckUnitTypeJin:
                scaleConfig.setScaleUnit(4);
                break;
            case QNBleCheckUnitTypeST:
                scaleConfig.setScaleUnit(16);
                break;
            case QNBleCheckUnitTypeStLb:
                scaleConfig.setScaleUnit(8);
                break;
            default:
                scaleConfig.setScaleUnit(1);
                break;
        }
        ScaleConfigManager.getInstance().setScaleConfig(scaleConfig);
    }


}
