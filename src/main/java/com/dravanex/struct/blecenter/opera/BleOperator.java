/*
 * Static entry point that holds process-wide state: the application context, a main-thread
 * Handler, the log listeners, and two matching sets of scan-listener map and parameter config, one
 * general and one for wrist scans. initLib must run first, because without a context both start
 * methods return NOT_INITIALIZED_BLE_CENTER and both stop methods only log. A start checks the
 * Bluetooth switch and permissions, lazily registers one LibSystemBleStatusReceiver shared by both
 * scan kinds, and on success hands off to the matching singleton scan executor. Listeners are
 * keyed by class name and held through weak references.
 */
package com.dravanex.struct.blecenter.opera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.dravanex.struct.blecenter.abstraction.BleCenterScanListener;
import com.dravanex.struct.blecenter.abstraction.LibLogListener;
import com.dravanex.struct.blecenter.base.BleCenterLogger;
import com.dravanex.struct.blecenter.constant.ModuleTag;
import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.exception.LibScanResponse;
import com.dravanex.struct.blecenter.utils.BleUtils;
import com.dravanex.struct.blecenter.utils.WristLogger;

import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 该类为操作类
 */
public final class BleOperator {

    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    /**
     * Bound to the main looper, so runnables posted through these helpers, such as the scan
     * timeout, run on the main thread whatever thread posts them.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static LibLogListener logListener;
    /**
     * When true, checkScanPrerequisites skips the BLUETOOTH_ADVERTISE permission in Android 12
     * mode.
     */
    public static boolean ignoreAdvertise = false;
    /**
     * Keyed by the listener's class name, so a second instance of the same class replaces the
     * first. The Boolean is the register flag: the scan executor passes results only to entries
     * where it is true, and it skips entries whose referent has been collected.
     */
    public final static ConcurrentHashMap<String, Pair<WeakReference<BleCenterScanListener>, Boolean>> scanListenerMap = new ConcurrentHashMap<>();
    public final static BleParamsConfig paramsConfig = new BleParamsConfig();

    /**
     * Uses the same class-name key as the general map but has no register flag.
     */
    public static final ConcurrentHashMap<String, WeakReference<BleCenterScanListener>> wristScanListenerMap = new ConcurrentHashMap<>();
    public final static BleParamsConfig wristParamsConfig = new BleParamsConfig();

    public static LibLogListener wristLogListener;
    /**
     * Volatile for the double-checked lazy creation in startScan and startWristScan.
     */
    public static volatile LibSystemBleStatusReceiver statusReceiver;


    public static boolean isIgnoreAdvertise() {
        return ignoreAdvertise;
    }

    /**
     * 通过传入 application context 上下文初始化工具库
     *
     * @param context 传入的上下文，尝试获取 application context
     * @return 能否找到全局的 app context
     */
    public static boolean initLib(Context context) {
        Context temp = null;
        // Any exception or null result is only logged, and appContext is overwritten anyway, so a
        // failed call clears an earlier successful initialisation.
        try {
            temp = context.getApplicationContext();
        } catch (Exception e) {
            BleCenterLogger.logE(ModuleTag.CENTER, "获取 application context 失败 " + e);
        }
        if (temp == null) {
            BleCenterLogger.logE(ModuleTag.CENTER, "获取 application context 为空");
        }
        appContext = temp;
        return appContext != null;
    }

    public static void setIgnoreAdvertise(boolean ignoreAdvertise) {
        BleOperator.ignoreAdvertise = ignoreAdvertise;
    }

    public static Context getCtx() {
        return appContext;
    }

    public static void postDelayedMainHandler(@NonNull Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public static void postMainHandler(@NonNull Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void removeCallbacksMainHandler(@NonNull Runnable runnable) {
        mainHandler.removeCallbacks(runnable);
    }

    public static LibLogListener getLibLogListener() {
        return logListener;
    }

    public static BleParamsConfig getBleParamsConfig() {
        return paramsConfig;
    }

    /**
     * 设置日志监听器
     *
     * @param logListener LibLogListener 对象
     */
    public static void setLibLogListener(LibLogListener logListener) {
        BleOperator.logListener = logListener;
    }

    /**
     * 检查扫描的先决条件，包括权限与定位等
     */
    public static LibResponse checkScanPrerequisites() {
        // Returns the first failing check, starting with the Bluetooth switch. For example, in
        // Android 12 mode with BLUETOOTH_SCAN granted and BLUETOOTH_CONNECT denied, the result is
        // BLUETOOTH_CONNECT_DENIED and the advertise permission is never checked.
        if (!BleUtils.isBlueToothSwitchOn(appContext)) {
            return LibScanResponse.BLUETOOTH_TURN_OFF;
        }
        if (BleUtils.isRunOnAndroid12Mode(appContext)) {
            if (!BleUtils.hasPermission(appContext, "android.permission.BLUETOOTH_SCAN")) {
                return LibScanResponse.BLUETOOTH_SCAN_DENIED;
            }
            if (!BleUtils.hasPermission(appContext, "android.permission.BLUETOOTH_CONNECT")) {
                return LibScanResponse.BLUETOOTH_CONNECT_DENIED;
            }
            if (!ignoreAdvertise && !BleUtils.hasPermission(appContext, "android.permission.BLUETOOTH_ADVERTISE")) {
                return LibScanResponse.BLUETOOTH_ADVERTISE_DENIED;
            }
        } else {
            // Outside Android 12 mode the location switch is checked before the two location
            // permissions, so a device with location off reports LOCATION_TURN_OFF even if those
            // permissions are missing.
            if (!BleUtils.hasPermission(appContext, "android.permission.BLUETOOTH")) {
                return LibScanResponse.BLUETOOTH_DENIED;
            }
            if (!BleUtils.hasPermission(appContext, "android.permission.BLUETOOTH_ADMIN")) {
                return LibScanResponse.BLUETOOTH_ADMIN_DENIED;
            }
            if (!BleUtils.isLocationOpen(appContext)) {
                return LibScanResponse.LOCATION_TURN_OFF;
            }
            if (!BleUtils.hasPermission(appContext, "android.permission.ACCESS_COARSE_LOCATION")) {
                return LibScanResponse.ACCESS_COARSE_LOCATION_DENIED;
            }
            if (!BleUtils.hasPermission(appContext, "android.permission.ACCESS_FINE_LOCATION")) {
                return LibScanResponse.ACCESS_FINE_LOCATION_DENIED;
            }
        }
        return LibCommonResponse.SUCCESS;
    }

    /**
     * 添加扫描监听器
     * 该监听器全局唯一
     * 用于插入监听器，不在蓝牙中心中维护监听器的生命周期
     * <p>
     * 监听器以内部类创建将会对上层造成内存泄漏，在蓝牙中心中用弱引用保存。
     *
     * @param listener 蓝牙中心扫描监听器
     * @param register 是否接受监听器事件，如果中途想取消下最好直接从中心中移除自己
     */
    public static void addScanListener(@NonNull BleCenterScanListener listener, boolean register) {
        BleCenterLogger.logInteriorD(ModuleTag.CENTER, "addScanListener " + listener.getClass().getName());
        // put replaces any entry for the same class, which is how the register flag of an already
        // added listener gets changed.
        scanListenerMap.put(listener.getClass().getName(), new Pair<>(new WeakReference<>(listener), register));
    }

    public static void  addScanListener(BleCenterScanListener listener){
        addScanListener(listener,true);
    }

    public static void addWristScanListener(BleCenterScanListener listener) {
        WristLogger.getInstance().logInteriorD("addWristScanListener" + listener.getClass().getName());
        wristScanListenerMap.put(listener.getClass().getName(), new WeakReference<>(listener));
    }

    /**
     * 从中心中移除监听器
     */
    public static void removeScanListener(@NonNull BleCenterScanListener listener) {
        BleCenterLogger.logInteriorD(ModuleTag.CENTER, "addScanListener " + listener.getClass().getName());
        // Removes by class name, so whichever instance of that class is registered goes, not
        // necessarily this one.
        scanListenerMap.remove(listener.getClass().getName());
    }

    public static ConcurrentHashMap<String, Pair<WeakReference<BleCenterScanListener>, Boolean>> getScanListenerMap() {
        return scanListenerMap;
    }

    /**
     * 开始扫描
     */
    public static LibResponse startScan() {
        LibResponse libResponse = LibCommonResponse.SUCCESS;
        if (Objects.isNull(appContext)) {
            libResponse = LibCommonResponse.NOT_INITIALIZED_BLE_CENTER;
        } else {
            // The receiver below is still registered when these checks fail. For example, with
            // Bluetooth off this returns BLUETOOTH_TURN_OFF, no scan starts, and the receiver is
            // registered anyway.
            libResponse = checkScanPrerequisites();
            // Double-checked under the class lock, so concurrent first calls create and register
            // only one receiver.
            if (statusReceiver == null) {
                synchronized (BleOperator.class) {
                    if (statusReceiver == null) {
                        statusReceiver = new LibSystemBleStatusReceiver();
                        statusReceiver.register(appContext);
                    }
                }
            }
        }
        if (libResponse.isSuccess()) {
            BleScanExecutor bleScanExecutor = BleScanExecutorImpl.getInstance();
            if (null != bleScanExecutor) {
                bleScanExecutor.startScan();
            }
        } else {
            BleCenterLogger.logE(ModuleTag.CENTER, "启动扫描校验失败 ===> " + libResponse);
        }
        return libResponse;
    }

    public static void stopScan() {
        // Without initLib this only logs, and the scan executor is not touched.
        if (Objects.isNull(appContext)) {
            BleCenterLogger.logE(ModuleTag.CENTER, LibCommonResponse.NOT_INITIALIZED_BLE_CENTER.getDescription());
        } else {
            BleScanExecutor bleScanExecutor = BleScanExecutorImpl.getInstance();
            if (null != bleScanExecutor) {
                bleScanExecutor.stopScan();
            }
        }
    }

    public static BleParamsConfig getWristBleParamsConfig() {
        return wristParamsConfig;
    }

    public static ConcurrentHashMap<String, WeakReference<BleCenterScanListener>> getWristScanListenerMap() {
        return wristScanListenerMap;
    }

    public static void setWristLogListener(LibLogListener logListener) {
        wristLogListener = logListener;
    }

    public static LibLogListener getWristLogListener() {
        return wristLogListener;
    }

    /**
     * 开始扫描
     */
    public static LibResponse startWristScan() {
        // Wrist variant of startScan: it runs the same checks and shares the same status receiver,
        // but starts WristBleScanExecutorImpl and logs through WristLogger.
        LibResponse libResponse = LibCommonResponse.SUCCESS;
        if (Objects.isNull(appContext)) {
            libResponse = LibCommonResponse.NOT_INITIALIZED_BLE_CENTER;
        } else {
            libResponse = checkScanPrerequisites();
            if (statusReceiver == null) {
                synchronized (BleOperator.class) {
                    if (statusReceiver == null) {
                        statusReceiver = new LibSystemBleStatusReceiver();
                        statusReceiver.register(appContext);
                    }
                }
            }
        }
        if (libResponse.isSuccess()) {
            WristBleScanExecutor bleScanExecutor = WristBleScanExecutorImpl.getInstance();
            if (null != bleScanExecutor) {
                bleScanExecutor.startScan();
            }
        } else {
            WristLogger.getInstance().logE("启动扫描校验失败 ===> " + libResponse);
        }
        return libResponse;
    }

    public static void stopWristScan() {
        if (Objects.isNull(appContext)) {
            WristLogger.getInstance().logE(LibCommonResponse.NOT_INITIALIZED_BLE_CENTER.getDescription());
        } else {
            WristBleScanExecutor bleScanExecutor = WristBleScanExecutorImpl.getInstance();
            if (null != bleScanExecutor) {
                bleScanExecutor.stopScan();
            }
        }
    }
}
