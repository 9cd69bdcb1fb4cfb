/*
 * Coordinates one shared BLE scan for many listener ids. startScan adds an id and starts the scan
 * through BleScanManager only for the first one; removeListener and failures tear it down, and
 * release unregisters the receiver and drops the singleton. Results pass through scanCallback onto
 * a one-thread executor and go out either to the global listener or as a local broadcast. Failures
 * go out as a CheckException plus a local broadcast. Main-thread handler tasks enforce a timeout
 * and an optional stop, pause and restart cycle from ScanConfig, and a Bluetooth state receiver
 * restarts the scan when the adapter comes back.
 */
package com.dravanex.qnble.scanner;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.qnble.blemanage.profile.CheckException;
import com.dravanex.qnble.utils.BleUtils;
import com.dravanex.qnble.utils.QNBleLogger;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ScanController {
    /**
     * A single thread, so scan results are processed one at a time in arrival order.
     */
    private static ExecutorService callbackExecutor = Executors.newSingleThreadExecutor();
    /**
     * Per-session flags reset by startScan and removeListener. removeListener compares them to
     * report scans that saw devices but none that passed BleUtils.isQNScale.
     */
    private static boolean qnScaleFound = false;
    private static boolean scanResultSeen = false;
    /**
     * Volatile because callers and resetScanState write it while the callback executor reads it.
     */
    private static volatile ScanListener globalListener;
    private static ScanController instance = null;

    private boolean scanActive = false;
    private Context context;
    private BleScanManager scanManager;
    /**
     * A copy-on-write set: duplicates are ignored, and its size decides when scanning starts or
     * stops.
     */
    private Set<String> listenerIds = new CopyOnWriteArraySet<>();
    /**
     * Remembered so that the state receiver and startScanTask restart with the caller's last
     * choice.
     */
    private boolean ignoreLocation = false;
    private final ExecutorService workerExecutor = Executors.newFixedThreadPool(10);

    private Handler handler;

    private ScanController(Context context) {
        this.context = context;
        this.scanManager = BleScanManager.getInstance(context);
        this.handler = new Handler(Looper.getMainLooper());

        this.context.registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    /**
     * Lazy singleton that keeps the first caller's context for its whole lifetime.
     */
    protected static ScanController getInstance(Context context) {
        if (null == instance) {
            instance = new ScanController(context);
        }
        return instance;
    }

    private void startScanInternal(boolean ignoreLocation) {
        this.ignoreLocation = ignoreLocation;
        if (!BleUtils.isEnable(context)) {
            // Going through onFail clears every listener id and resets state, so a start with
            // Bluetooth off ends the whole session.
            scanCallback.onFail(ScanCallback.FAIL_BLE_IS_OFF);
            return;
        }

        // Guards against a double start from the state receiver or startScanTask, and against
        // starting with nobody listening.
        if (scanActive || listenerIds.isEmpty()) {
            return;
        }
        scanActive = true;
        scanManager.startScan(scanCallback, ignoreLocation);

        ScanConfig scanConfig = ScanConfigManager.getInstance().getConfig();
        if (scanConfig == null) {
            scanConfig = ScanConfig.builder().build();
        }

        // The timeout is removed when the first result arrives, so it fires only if no device is
        // seen within getScanOutTime.
        if (scanConfig.getScanOutTime() > 0) {
            handler.postDelayed(scanTimeoutTask, scanConfig.getScanOutTime());
        }
        // Example cycle with duration 10000 and interval 2000: restartScanTask stops the scan
        // after 10 s, startScanTask restarts it 2 s later, and this method then posts the next
        // stop. With an interval of 0 or less, the scan stays stopped after the first duration.
        handler.removeCallbacks(restartScanTask);
        handler.removeCallbacks(startScanTask);
        if (scanConfig.getDuration() > 0) {
            handler.postDelayed(restartScanTask, scanConfig.getDuration());
        }
    }

    /**
     * 全局启动扫描的时候使用的扫描结果回调
     */
    public interface ScanListener {
        void onScan(ScanResult scanResult);
    }

    public static void setGlobalListener(ScanListener listener) {
        globalListener = listener;
    }

    /**
     * 重置所有的扫描状态和回调
     */
    private void resetScanState() {
        handler.removeCallbacks(scanTimeoutTask);
        handler.removeCallbacks(restartScanTask);
        handler.removeCallbacks(startScanTask);
        scanManager.stopScan(scanCallback);
        scanActive = false;
        // Because the global listener is dropped here, the next session must set it again, or its
        // results go out as broadcasts.
        globalListener = null;
    }


    /**
     * 移除扫描的回调，若已没有回调则重置扫描状态
     */
    public void removeListener(String listenerId) {
        try {
            // Checked before the flags are reset and before the id is removed, so the report
            // covers the session that is ending.
            if (scanResultSeen && !qnScaleFound) {
                CheckException.sendCheckException(context, CheckException.BLE_EXCEPTION_SCAN_BROADCAST_NO_COMPANY_DEVICE);
            }
            qnScaleFound = false;
            scanResultSeen = false;
            if (listenerIds.remove(listenerId)) {
                // Only removing the last id stops the scan. An unknown id changes nothing except
                // the flags.
                if (listenerIds.size() == 0) {
                    resetScanState();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void release() {
        if (this.stateReceiver != null && this.context != null) {
            this.context.unregisterReceiver(stateReceiver);
            resetScanState();
        }
        listenerIds.clear();
        globalListener = null;
        // Clearing the singleton lets the next getInstance build a fresh controller that registers
        // its own receiver.
        instance = null;
    }

    public boolean isScanning() {
        return scanActive;
    }

    public void startScan(String listenerId, boolean ignoreLocation) {
        qnScaleFound = false;
        scanResultSeen = false;
        boolean isNew = listenerIds.add(listenerId);
        QNBleLogger.i("广播启动扫描：" + listenerId + " --isNew：" + isNew + " --listener.size: " + listenerIds.size() + " --isScanning: " + scanActive);
        // Starts only when the set holds exactly this one id. With {A} scanning, adding B leaves
        // the running scan alone, while repeating A after the scan has stopped restarts it.
        if (isNew || !scanActive) {
            if (listenerIds.size() == 1) {
                startScanInternal(ignoreLocation);
            }
        }
    }

    public boolean isSingleListener(String listenId) {
        return listenerIds.size() == 1 && listenerIds.contains(listenId);
    }

    BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // Any state change with Bluetooth enabled and listeners present schedules a
                    // start in 1500 ms. The scanActive guard in startScanInternal absorbs repeated
                    // starts.
                    if (BleUtils.isEnable(ScanController.this.context) && !listenerIds.isEmpty()) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startScanInternal(ignoreLocation);
                            }
                        }, 1500);
                    } else {
                        // Only the flag is cleared; the manager is not told to stop.
                        scanActive = false;
                    }
                    break;
                default:
            }
        }
    };

    private ScanCallback scanCallback = new ScanCallback() {

        @Override
        public void onFail(int failType) {
            QNBleLogger.e("扫描失败:" + failType);

            switch (failType) {
                // 蓝牙开关未打开
                case FAIL_BLE_IS_OFF:
                    CheckException.sendCheckException(context, CheckException.BLE_EXCEPTION_STATUS_CLOSE);
                    break;
                // 设备不支持蓝牙或缺少蓝牙权限
                case FAIL_BLE_NOT_SUPPORT:
                case FAIL_BLE_NO_BLUETOOTH:
                    CheckException.sendCheckException(context, CheckException.BLE_EXCEPTION_PERMISSION_PHONE_NOT_SUPPORT);
                    break;
                // 缺少位置权限
                case FAIL_BLE_NO_LOCATION:
                    CheckException.sendCheckException(context, CheckException.BLE_EXCEPTION_PERMISSION_LOCATION_NOT_AUTHOR);
                    break;
                // 扫描超时
                case FAIL_BLE_NONE_DEVICE:
                    CheckException.sendCheckException(context, CheckException.BLE_EXCEPTION_SCAN_NO_DEVICE);
                    break;
                // 定位开关未打开
                case FAIL_BLE_LOCATION_NOT_OPEN:
                    CheckException.sendCheckException(context, CheckException.BLE_EXCEPTION_PERMISSION_LOCATION_NOT_OPEN);
                    break;
                default:
            }

            // Every failure, including fail types with no CheckException mapping, drops all
            // listeners and then announces action_scan_fail.
            listenerIds.clear();
            resetScanState();

            Intent intent = new Intent("action_scan_fail");
            intent.putExtra("extra_scan_fail_type", failType);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }

        @Override
        public void onScan(final ScanResult result) {

            callbackExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    result.initLocalName();
                    StringBuffer buffer = new StringBuffer();

                    buffer.append("[扫描到设备: ").append(result.getMac() + "]");
                    buffer.append(" [蓝牙名: ").append(result.getLocalName()).append("]");
                    buffer.append(result.getScanRecord().getManufacturerInfo());
                    buffer.append(result.getScanRecord().getServiceUuidsInfo());

                    // The log text is built for every result but written only when the app-id
                    // check returns false.
                    if (!BleScanManager.isRenphoAppId()) {
                        QNBleLogger.i(buffer.toString());
                    }

                    if (!qnScaleFound) {
                        if (BleUtils.isQNScale(result)) {
                            qnScaleFound = true;
                        }
                    }
                    scanResultSeen = true;
                    // Any result cancels the pending timeout, whether or not it is a recognised
                    // scale.
                    handler.removeCallbacks(scanTimeoutTask);
                    // Read once, so a concurrent reset cannot null it between the check and the
                    // call. When a listener is set, no broadcast is sent.
                    ScanListener listener = globalListener;
                    if (listener != null) {
                        listener.onScan(result);
                    } else {
                        Intent intent = new Intent("action_device_appear");
                        intent.putExtra("extra_device_appear", result);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    }

                }
            });
        }
    };

    private Runnable restartScanTask = new Runnable() {
        @Override
        public void run() {
            QNBleLogger.i("重启扫描");
            // scanActive is cleared so that the later startScanInternal call passes its guard.
            scanManager.stopScan(scanCallback);
            scanActive = false;

            long interval;
            ScanConfig scanConfig = ScanConfigManager.getInstance().getConfig();
            if (scanConfig == null) {
                scanConfig = ScanConfig.builder().build();
            }
            if ((interval = scanConfig.getInterval()) > 0) {
                handler.postDelayed(startScanTask, interval);
            }
        }
    };

    private Runnable startScanTask = new Runnable() {
        @Override
        public void run() {
            startScanInternal(ignoreLocation);
        }
    };

    private Runnable scanTimeoutTask = new Runnable() {
        @Override
        public void run() {
            QNBleLogger.e("不能扫描到任何设备");
            if (scanCallback != null) {
                // Reports FAIL_BLE_NONE_DEVICE, which ends the session for every listener through
                // onFail.
                scanCallback.onFail(ScanCallback.FAIL_BLE_NONE_DEVICE);
            }
        }
    };

}
