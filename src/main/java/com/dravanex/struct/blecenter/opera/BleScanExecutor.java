/*
 * Base class for running Bluetooth LE scans. startScan, holding the lock on this, sets scanning,
 * posts a timeout on the main handler, starts an unfiltered low-latency platform scan and sends
 * onStartScan to the listeners. Each scan result cancels the timeout, and the result is parsed and
 * handed to registered listeners on one shared background thread. A timeout or a scan failure
 * calls stopScan, which clears the flag and stops the platform scan, and it sends onStopScan only
 * if a scan was running.
 */
package com.dravanex.struct.blecenter.opera;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.util.Pair;

import com.dravanex.struct.blecenter.abstraction.BleCenterScanListener;
import com.dravanex.struct.blecenter.base.BleCenterLogger;
import com.dravanex.struct.blecenter.constant.ModuleTag;
import com.dravanex.struct.blecenter.exception.LibScanResponse;
import com.dravanex.struct.blecenter.model.ScanRecord;
import com.dravanex.struct.blecenter.utils.BleUtils;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 扫描操作执行者
 */
abstract class BleScanExecutor {

    /**
     * 扫描回调线程池
     */
    public static final ExecutorService callbackExecutor = Executors.newSingleThreadExecutor();
    /**
     * Captured once so that the same Runnable instance is posted and later removed, since
     * removeCallbacks matches by instance.
     */
    public final Runnable scanTimeoutTask = this::onScanTimeout;
    public final BluetoothAdapter bluetoothAdapter;
    public final ScanSettings scanSettings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
    public boolean scanning = false;

    public BleScanExecutor() {
        // Reads the context from BleOperator at construction, so initLib must already have run;
        // the adapter is then fixed for the life of this object.
        this.bluetoothAdapter = BleUtils.getBluetoothAdapter(BleOperator.getCtx());
    }

    /**
     * 扫描到广播将会通知观察者
     *
     */
    @SuppressLint("MissingPermission")
    public final ScanCallback scanCallback = new ScanCallback() {
        // A failed start goes through stopScan, which resets scanning so that a later startScan is
        // accepted.
        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            BleCenterLogger.logE(ModuleTag.CENTER, "启动扫描失败 errorCode:" + errorCode);
            stopScan();
        }

        @Override
        public void onScanResult(int callbackType, ScanResult scanResult) {
            super.onScanResult(callbackType, scanResult);
            // Removed on every result, so the timeout fires only if no device at all is seen
            // within scanTimeout; once any result arrives the scan runs until stopScan is called.
            BleOperator.removeCallbacksMainHandler(scanTimeoutTask);
            // Parsing and dispatch run on the single-thread callbackExecutor, so results reach
            // listeners one at a time in arrival order. Each result is parsed once and the same
            // ScanRecord goes to every listener.
            callbackExecutor.execute(() -> {
                ScanRecord scanRecord = ScanRecord.parseFromScanResult(scanResult);
                BleCenterLogger.logD(ModuleTag.CENTER, "[扫描到设备] " + scanRecord);
                Pair<WeakReference<BleCenterScanListener>, Boolean> pair;
                WeakReference<BleCenterScanListener> listenerWeakReference;
                for (Iterator<Pair<WeakReference<BleCenterScanListener>, Boolean>> it = BleOperator.getScanListenerMap().values().iterator(); it.hasNext(); ) {
                    pair = it.next();
                    if (Objects.nonNull(pair)) {
                        listenerWeakReference = pair.first;
                        if (Objects.nonNull(listenerWeakReference) && Objects.nonNull(listenerWeakReference.get())) {
                            // A listener added with register false stays in the map but gets no
                            // results, although it still gets onStartScan and onStopScan.
                            if (pair.second) {
                                listenerWeakReference.get().onDeviceAppear(callbackType, scanRecord, scanResult);
                            }
                        }
                    }
                }
            });
        }
    };

    /**
     * 扫描不到任何设备超时
     */
    private void onScanTimeout() {
        // Runs on the main thread through the handler, only when no result has arrived within
        // scanTimeout milliseconds.
        BleCenterLogger.logE(ModuleTag.CENTER, LibScanResponse.CAN_NOT_FOUND_ANY_DEVICE.toString());
        stopScan();
    }

    /**
     * 判断是否正在扫描中
     * 如果正在扫描中，则跳过该次扫描
     */
    @SuppressLint("MissingPermission")
    public void startScan() {
        synchronized (this) {
            BleCenterLogger.logI(ModuleTag.CENTER, "Start scan");
            // A second start during a scan is ignored and leaves the pending timeout unchanged.
            if (scanning) {
                BleCenterLogger.logE(ModuleTag.CENTER, "正在扫描中，无法再开启扫描");
                return;
            }
            scanning = true;
            // Posted before the adapter checks, so on the early returns below the timeout still
            // runs later and calls stopScan, which then sends no onStopScan because scanning is
            // already false.
            BleOperator.postDelayedMainHandler(scanTimeoutTask, BleOperator.getBleParamsConfig().getScanTimeout());
            if (Objects.isNull(bluetoothAdapter)) {
                scanning = false;
                BleCenterLogger.logE(ModuleTag.CENTER, LibScanResponse.DEVICE_NOT_SUPPORT_BLUETOOTH.toString());
                return;
            }
            BluetoothLeScanner bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
            if (Objects.isNull(bluetoothLeScanner)) {
                scanning = false;
                BleCenterLogger.logE(ModuleTag.CENTER, LibScanResponse.DEVICE_NOT_SUPPORT_BLUETOOTH.toString());
                return;
            }
            // A null filter list means no filtering, so every advertisement the platform reports
            // is passed on.
            bluetoothLeScanner.startScan(null, scanSettings, scanCallback);
            // Sent to every listener that is still reachable, whatever its register flag.
            for (Pair<WeakReference<BleCenterScanListener>, Boolean> pair : BleOperator.getScanListenerMap().values()) {
                if (Objects.nonNull(pair)) {
                    WeakReference<BleCenterScanListener> listenerWeakReference = pair.first;
                    if (Objects.nonNull(listenerWeakReference) && Objects.nonNull(listenerWeakReference.get())) {
                        listenerWeakReference.get().onStartScan();
                    }
                }
            }
        }
    }

    @SuppressLint("MissingPermission")
    public void stopScan() {
        synchronized (this) {
            // Keeps the previous state so that the platform stopScan is still called every time,
            // while onStopScan is sent only if a scan was actually running.
            boolean temp = scanning;
            BleCenterLogger.logI(ModuleTag.CENTER, "Stop scan");
            scanning = false;
            BleOperator.removeCallbacksMainHandler(scanTimeoutTask);
            if (Objects.isNull(bluetoothAdapter)) {
                return;
            }
            // getBluetoothLeScanner returns null while Bluetooth is off, so the platform stop is
            // skipped in that case.
            if (Objects.nonNull(bluetoothAdapter.getBluetoothLeScanner())) {
                bluetoothAdapter.getBluetoothLeScanner().stopScan(scanCallback);
            }
            if (!temp) {
                return;
            }
            for (Pair<WeakReference<BleCenterScanListener>, Boolean> pair : BleOperator.getScanListenerMap().values()) {
                if (Objects.nonNull(pair)) {
                    WeakReference<BleCenterScanListener> listenerWeakReference = pair.first;
                    if (Objects.nonNull(listenerWeakReference) && Objects.nonNull(listenerWeakReference.get())) {
                        listenerWeakReference.get().onStopScan();
                    }
                }
            }
        }
    }
}
