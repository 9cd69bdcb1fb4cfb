/*
 * Wraps an Api23BleScanManager with pre-flight checks and a request flag. startScan sets
 * scanRequested and then starts directly, or, if a scan is already running, stops it and restarts
 * after 200 ms. internalStartScan reports the first failing condition to the callback or hands
 * over to the delegate. stopScan clears the flag so that prepareScanner really stops the delegate.
 */
package com.dravanex.qnble.scanner;

import android.content.Context;

import com.dravanex.qnble.utils.BleUtils;
import com.dravanex.qnble.utils.QNBleLogger;

public class CheckedBleScanManager extends BleScanManager {

    /**
     * True from startScan until stopScan. While it is true, prepareScanner does nothing; while it
     * is false, internalStartScan refuses to start.
     */
    private boolean scanRequested = false;
    private final BleScanManager delegate;

    protected CheckedBleScanManager(Context context) {
        super(context);
        delegate = new Api23BleScanManager(context.getApplicationContext());
    }

    @Override
    void prepareScanner() {
        QNBleLogger.i("BleScanManagerImpl", "内部停止扫描");

        if (scanRequested) {
            return;
        }
        scanning = false;
        delegate.prepareScanner();
    }

    @Override
    void internalStartScan(ScanCallback callback, boolean ignoreLocation) {
        QNBleLogger.i("内部启动扫描");

        // Checks run in a fixed order and only the first failure is reported. With an adapter and
        // BLE permission but Bluetooth off, the callback gets FAIL_BLE_IS_OFF and location is
        // never checked. ignoreLocation skips the two location checks.
        if (bluetoothAdapter == null) {
            callback.onFail(ScanCallback.FAIL_BLE_NOT_SUPPORT);
            QNBleLogger.e("此设备不支持蓝牙");
            return;
        }
        if (!BleUtils.hasBlePermission(context)) {
            callback.onFail(ScanCallback.FAIL_BLE_NO_BLUETOOTH);
            QNBleLogger.e("缺少蓝牙权限");
            return;
        }
        if (!bluetoothAdapter.isEnabled()) {
            callback.onFail(ScanCallback.FAIL_BLE_IS_OFF);
            QNBleLogger.e("蓝牙开关未打开");
            return;
        }
        if (!BleUtils.hasLocationPermission(context) && !ignoreLocation) {
            callback.onFail(ScanCallback.FAIL_BLE_NO_LOCATION);
            QNBleLogger.e("缺少位置权限");
            return;
        }
        if (!BleUtils.isLocationOpen(context) && !ignoreLocation) {
            callback.onFail(ScanCallback.FAIL_BLE_LOCATION_NOT_OPEN);
            QNBleLogger.e("定位开关未打开");
            return;
        }
        // A delayed restart that runs after stopScan ends up here, so a stop inside the 200 ms
        // window produces FAIL_BLE_INTERNAL_ERROR instead of a scan.
        if (!scanRequested) {
            callback.onFail(ScanCallback.FAIL_BLE_INTERNAL_ERROR);
            QNBleLogger.e("内部错误，一般是已经启动了扫描再次启动");
            return;
        }
        scanning = true;
        delegate.internalStartScan(callback, ignoreLocation);
    }

    @Override
    public void startScan(final ScanCallback callback, final boolean ignoreLocation) {
        scanRequested = true;
        if (scanning) {
            // The flag is cleared only around this call, so prepareScanner does not return early
            // and actually stops the delegate.
            scanRequested = false;
            prepareScanner();
            scanRequested = true;
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 200ms后再次开启扫描
                    internalStartScan(callback, ignoreLocation);
                }
            }, 200);
        } else {
            internalStartScan(callback, ignoreLocation);
        }
    }

    @Override
    public void stopScan(ScanCallback callback) {
        scanRequested = false;
        prepareScanner();
    }
}
