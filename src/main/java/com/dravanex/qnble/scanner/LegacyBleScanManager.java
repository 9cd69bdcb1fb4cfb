/*
 * Scans with the older BluetoothAdapter.startLeScan API. internalStartScan creates a fresh
 * LeScanCallback, starts the scan, logs whether the adapter accepted it and notifies the
 * scheduler. Filtering happens in software inside that callback, and matching results go to the
 * stored ScanCallback on the delivering thread without being posted to a handler.
 */
package com.dravanex.qnble.scanner;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.dravanex.qnble.utils.QNBleLogger;

import java.util.List;

public class LegacyBleScanManager extends BleScanManager {

    private ScanCallback scanCallback;
    /**
     * Replaced on every start, so prepareScanner stops the most recently started scan.
     */
    private BluetoothAdapter.LeScanCallback leScanCallback;

    @SuppressLint("MissingPermission")
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    void prepareScanner() {
        QNBleLogger.i("internalStopScan:内部调用停止扫描");

        // Clearing the callback first means that results arriving during the stop are dropped by
        // the null check in onLeScan.
        scanCallback = null;
        if (bluetoothAdapter != null) {
            QNBleLogger.i("internalStopScan:内部停止扫描");
            bluetoothAdapter.stopLeScan(leScanCallback);
        }
    }

    @SuppressLint("MissingPermission")
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    void internalStartScan(ScanCallback callback, boolean ignoreLocation) {
        this.scanCallback = callback;
        // Logs the value returned by startLeScan, or false when there is no adapter. The new
        // callback is stored in the same expression so that a later stop can find it.
        QNBleLogger.i("internalStartScan:" + (bluetoothAdapter != null ? bluetoothAdapter.startLeScan(leScanCallback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                ScanRecord record = ScanRecord.parseFromBytes(scanRecord);
                if (scanCallback != null) {
                    // No platform ScanResult exists on this API, so null is passed in its place.
                    ScanResult result = new ScanResult(device, record, rssi, null);
                    List<ScanFilter> filters = ScanFilterManager.getInstance().getFilters();
                    // 如果没添加filters，或者result匹配filters中的其中一项，则回调scan result
                    if (filters == null || filters.isEmpty() || ScanFilterManager.getInstance().matchFilter(filters, result)) {
                        scanCallback.onScan(result);
                    }
                }
            }
        }) : false));
        // 真实调用 startLeScan 后通知外部扫描调度器记录时间戳
        ExternalScanScheduler scanScheduler = BleScanManager.scanScheduler;
        if (scanScheduler != null) {
            scanScheduler.onRealStartScan();
        }
    }

    protected LegacyBleScanManager() {
        super(null);
    }
}
