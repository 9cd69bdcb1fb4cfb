/*
 * Runs one unfiltered, low-latency BLE scan at a time for wrist devices and fans each result out
 * to the listeners in BleOperator's wrist listener map. startScan sets isScanning, arms a timeout
 * taken from the wrist params config, starts the platform scanner and sends onStartScan. The first
 * result cancels that timeout. A timeout, a scan failure or a direct call all end in stopScan,
 * which clears the flag, cancels the timeout, stops the platform scan and sends onStopScan. Result
 * callbacks run in order on one shared background thread, not on the scan callback thread.
 */
package com.dravanex.struct.blecenter.opera;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;

import com.dravanex.struct.blecenter.abstraction.BleCenterScanListener;
import com.dravanex.struct.blecenter.exception.LibScanResponse;
import com.dravanex.struct.blecenter.model.ScanRecord;
import com.dravanex.struct.blecenter.utils.BleUtils;
import com.dravanex.struct.blecenter.utils.WristLogger;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

abstract class WristBleScanExecutor {
    /**
     * 回调访问线程池
     */
    public static final ExecutorService callbackExecutor = Executors.newSingleThreadExecutor();
    public final ScanSettings scanSettings;
    public final BluetoothAdapter bluetoothAdapter;

    public WristBleScanExecutor() {
        scanSettings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .build();
        bluetoothAdapter = BleUtils.getBluetoothAdapter(BleOperator.getCtx());
    }


    /**
     * Read and written inside synchronized(this) in startScan and stopScan, which stops two
     * overlapping scans from starting.
     */
    public boolean isScanning = false;

    /**
     * A single stored instance lets the timeout be cancelled by identity in onScanResult and
     * stopScan.
     */
    public final Runnable scanTimeoutCallback = this::onScanTimeout;

    private void onScanTimeout(){
        WristLogger.getInstance().logE(LibScanResponse.CAN_NOT_FOUND_ANY_DEVICE.toString());
        stopScan();
    }


    @SuppressLint("MissingPermission")
    public final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            WristLogger.getInstance().logE("启动扫描失败 errorCode:" + errorCode);
            stopScan();

        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            // Any result cancels the timeout, so the timeout only fires when nothing at all is
            // seen within the configured period.
            BleOperator.removeCallbacksMainHandler(scanTimeoutCallback);
            // Each result is parsed once, and the same record object is passed to every listener.
            ScanRecord scanRecord = ScanRecord.parseFromScanResult(result);
            WristLogger.getInstance().logD("[扫描到设备] " + scanRecord);
            // One task is queued per listener still alive at this moment; each task checks again
            // on the executor thread.
            for (WeakReference<BleCenterScanListener> listenerRef: BleOperator.getWristScanListenerMap().values()){
                if (listenerRef != null && listenerRef.get() != null){
                    // The weak reference is read again on the executor thread, where it may have
                    // been cleared, so get() is checked for null there.
                    callbackExecutor.execute(() -> {
                        BleCenterScanListener listener = listenerRef.get();
                        if (listener != null) {
                            listener.onDeviceAppear(callbackType, scanRecord, result);
                        }
                    });
                }
            }

        }
    };

    @SuppressLint("MissingPermission")
    public void startScan() {
        synchronized (this) {
            WristLogger.getInstance().logI("Start scan");
            // A repeat call while scanning returns early, without arming a second timeout.
            if (isScanning){
                WristLogger.getInstance().logE("正在扫描中，无法再开启扫描");
                return;
            }
            isScanning = true;
            BleOperator.postDelayedMainHandler(scanTimeoutCallback, BleOperator.getWristBleParamsConfig().getScanTimeout());
            if (bluetoothAdapter == null) {
                isScanning = false;
                WristLogger.getInstance().logE(LibScanResponse.DEVICE_NOT_SUPPORT_BLUETOOTH.toString());
                return;
            }
            //开启扫描，不添加过滤条件
            bluetoothAdapter.getBluetoothLeScanner().startScan(null, scanSettings, scanCallback);

            for (WeakReference<BleCenterScanListener> listener: BleOperator.getWristScanListenerMap().values()){
                if (listener != null && listener.get() != null){
                    listener.get().onStartScan();
                }
            }
        }
    }

    @SuppressLint("MissingPermission")
    public void stopScan() {
        synchronized (this) {
            // The old flag is captured before it is cleared, so onStopScan goes out only when a
            // scan was running. A timeout or failure after a manual stop notifies nobody twice.
            boolean preScanStatus = isScanning;
            WristLogger.getInstance().logI("Stop scan");
            isScanning = false;
            BleOperator.removeCallbacksMainHandler(scanTimeoutCallback);

            if (bluetoothAdapter == null) {
                return;
            }
            // The LE scanner can be null, for example while the adapter is off, so stopScan is
            // only called on a scanner that exists.
            if (bluetoothAdapter.getBluetoothLeScanner() != null) {
                bluetoothAdapter.getBluetoothLeScanner().stopScan(scanCallback);
            }
            if (preScanStatus) {
                for (WeakReference<BleCenterScanListener> listener: BleOperator.getWristScanListenerMap().values()){
                    if (listener != null && listener.get() != null){
                        listener.get().onStopScan();
                    }
                }
            }
        }
    }


}
