/*
 * Holds the process-wide scan manager singleton, which is always created as CheckedBleScanManager,
 * together with the static hooks that BleScanService reads to route scans: an optional
 * OutSideScanner and an optional ExternalScanScheduler. Subclasses supply prepareScanner and
 * internalStartScan, and the constructor gives them the adapter and a main-thread Handler.
 */
package com.dravanex.qnble.scanner;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dravanex.qnble.utils.BleUtils;

/**
 * 蓝牙扫描管理器
 */
public abstract class BleScanManager {

    private static final String RENPHO_APP_ID = "YOUR_APP_ID_1";

    private static final String CALHEAL_APP_ID = "YOUR_APP_ID_2";

    private static final String FITINDEX_APP_ID = "YOUR_APP_ID_3";
    /**
     * Read by the isXxxAppId methods, which test it by exact string equality; callers assign it.
     */
    public static String NOW_APP_ID = "";

    protected Context context;
    protected BluetoothAdapter bluetoothAdapter;
    protected final Handler mainHandler;
    private static BleScanManager instance;
    protected static ExternalScanScheduler scanScheduler;
    public static OutSideScanner outSideScanner;
    protected volatile boolean scanning = false;

    protected BleScanManager(Context context) {
        this.context = context;
        this.bluetoothAdapter = BleUtils.getBluetoothAdapter(context);
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Lazily creates the single instance on the first call; later calls ignore their context and
     * return that same object.
     */
    public static BleScanManager getInstance(Context context) {
        if (instance == null) {
            instance = new CheckedBleScanManager(context);
        }
        return instance;
    }

    public static boolean isCalhealAppId() {
        return CALHEAL_APP_ID.equals(NOW_APP_ID);
    }

    public static boolean isFitindexAppId() {
        return FITINDEX_APP_ID.equals(NOW_APP_ID);
    }

    public static boolean isRenphoAppId() {
        return RENPHO_APP_ID.equals(NOW_APP_ID);
    }

    abstract void prepareScanner();

    public ExternalScanScheduler getExternalScanScheduler() {
        return scanScheduler;
    }

    /**
     * Passing false leaves any scheduler already set in place, so this call can only switch the
     * option on.
     */
    public void setScanSchedulerOptimize(Boolean isEnable) {
        if (isEnable) {
            scanScheduler = ScanScheduler.getInstance(context);
        }
    }

    public void startScan(final ScanCallback callback, final boolean notCheckGpsPermission) {

    }

    public void stopScan(final ScanCallback callback) {
    }

    abstract void internalStartScan(final ScanCallback callback, final boolean notCheckGpsPermission);
}
