/*
 * Runs the platform BluetoothLeScanner for this manager in the same way as the API 21 variant.
 * internalStartScan keeps the caller's callback, turns ScanFilterManager's filters into platform
 * filters, starts a low-latency scan on leScanCallback and notifies the scheduler. prepareScanner
 * stops that scan and forgets the callback. Results travel from leScanCallback through mainHandler
 * to the stored callback, so the stop-and-clear also silences results that are already queued.
 */
package com.dravanex.qnble.scanner;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Build;

import com.dravanex.qnble.utils.QNBleLogger;

import java.util.ArrayList;
import java.util.List;

@TargetApi(23)
public class Api23BleScanManager extends BleScanManager {

    private ScanCallback scanCallback;

    public Api23BleScanManager(Context context) {
        super(context);
    }

    @SuppressLint("MissingPermission")
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    void prepareScanner() {
        QNBleLogger.i("internalStopScan");

        // The stop passes the same leScanCallback instance that startScan used, because the
        // platform identifies the scan to stop by its callback.
        if (bluetoothAdapter != null && bluetoothAdapter.getBluetoothLeScanner() != null) {
            bluetoothAdapter.getBluetoothLeScanner().stopScan(leScanCallback);
        }

        scanCallback = null;
    }

    @SuppressLint("MissingPermission")
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void internalStartScan(ScanCallback callback, boolean ignoreLocation) {
        this.scanCallback = callback;

        List<android.bluetooth.le.ScanFilter> scanFilterList = new ArrayList<>();
        List<ScanFilter> filters = ScanFilterManager.getInstance().getFilters();
        if (filters != null && !filters.isEmpty()) {
            for (ScanFilter scanFilter : filters) {
                scanFilterList.add(ScanFilterConverter.toAndroidFilter(scanFilter));
            }
        }

        // Low-latency mode gives the highest scan duty cycle. The scheduler is told only after
        // startScan has been issued.
        bluetoothAdapter.getBluetoothLeScanner().startScan(scanFilterList, new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), leScanCallback);
        QNBleLogger.i("internalStartScan");
        // 真实调用 startScan 后通知外部扫描调度器记录时间戳
        ExternalScanScheduler scanScheduler = BleScanManager.scanScheduler;
        if (scanScheduler != null) {
            scanScheduler.onRealStartScan();
        }
    }


    private android.bluetooth.le.ScanCallback leScanCallback = new android.bluetooth.le.ScanCallback() {
        @TargetApi(21)
        @Override
        public void onScanResult(int callbackType, final android.bluetooth.le.ScanResult result) {
            final ScanRecord record = ScanRecord.parseFromBytes(result.getScanRecord().getBytes());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A stop between posting and running leaves scanCallback null, so the late
                    // result is dropped here.
                    if (scanCallback != null) {
                        scanCallback.onScan(new ScanResult(result.getDevice(), record, result.getRssi(), result));
                    }
                }
            });
        }
    };

}
