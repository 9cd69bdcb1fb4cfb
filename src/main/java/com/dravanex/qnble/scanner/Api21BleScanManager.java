/*
 * Scans for BLE advertisements through the platform BluetoothLeScanner. internalStartScan stores
 * the caller's callback, converts the filters held by ScanFilterManager, starts a low-latency scan
 * bound to leScanCallback and tells the shared scheduler. Each platform result is parsed and
 * reposted to mainHandler before it reaches the stored callback. prepareScanner stops that
 * platform scan and drops the callback, so results still queued on the handler are discarded.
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

@TargetApi(21)
public class Api21BleScanManager extends BleScanManager {

    /**
     * Set by internalStartScan and cleared by prepareScanner. leScanCallback reads it when the
     * posted result runs, not when the result arrives.
     */
    private ScanCallback scanCallback;

    public Api21BleScanManager(Context context) {
        super(context);
    }

    @SuppressLint("MissingPermission")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    void prepareScanner() {
        QNBleLogger.i("internalStopScan");

        if (bluetoothAdapter != null && bluetoothAdapter.getBluetoothLeScanner() != null && leScanCallback != null) {
            bluetoothAdapter.getBluetoothLeScanner().stopScan(leScanCallback);
        }

        scanCallback = null;
    }

    @SuppressLint("MissingPermission")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void internalStartScan(ScanCallback callback, boolean ignoreLocation) {
        this.scanCallback = callback;

        List<android.bluetooth.le.ScanFilter> scanFilterList = new ArrayList<>();
        List<ScanFilter> filters = ScanFilterManager.getInstance().getFilters();
        if (filters != null && !filters.isEmpty()) {
            for (ScanFilter scanFilter : filters) {
                // An empty list leaves the platform scan unfiltered, so every advertisement is
                // reported.
                scanFilterList.add(ScanFilterConverter.toAndroidFilter(scanFilter));
            }
        }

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
            // The raw advertisement bytes are parsed into this package's ScanRecord on the
            // delivering thread. Only the hand-off to the caller is posted.
            final ScanRecord record = ScanRecord.parseFromBytes(result.getScanRecord().getBytes());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (scanCallback != null) {
                        scanCallback.onScan(new ScanResult(result.getDevice(), record, result.getRssi(), result));
                    }
                }
            });
        }
    };

}
