/*
 * Static entry points that route scan start and stop requests by id. A routed call first tries
 * BleScanManager.outSideScanner, then the ExternalScanScheduler held by BleScanManager, and
 * otherwise takes the direct path. The direct path posts a local broadcast carrying the id and
 * then calls ScanController itself. The NoOutSideCtrl variants skip the outSideScanner check, and
 * the direct...NoOutSideCtrl variants also skip the scheduler, so a scheduler that calls them
 * reaches ScanController without being routed back to itself.
 */
package com.dravanex.qnble.scanner;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.qnble.utils.QNBleLogger;

public class BleScanService {
    public static final String TAG = "BleScanService";
    private static final int JOB_ID = 10000;
    /**
     * Set only by the listener overload of startScan; because it is static, the last listener
     * passed stays referenced.
     */
    private static ScanController.ScanListener deviceScanListener;

    public static final String ACTION_SCAN_FAIL = "action_scan_fail";
    public static final String ACTION_DEVICE_APPEAR = "action_device_appear";

    public static final String ACTION_START_SCAN = "action_start_scan";
    public static final String EXTRA_SCAN_ID = "extra_scan_id";
    public static final String EXTRA_NOT_CHECK_GPS_PERMISSION = "extra_not_check_gps_permission";

    public static final String ACTION_STOP_SCAN = "action_stop_scan";
    public static final String EXTRA_SCAN_FAIL_TYPE = "extra_scan_fail_type";
    public static final String EXTRA_DEVICE_APPEAR = "extra_device_appear";

    /**
     * 广播通知 开始扫描
     */
    public static void directStartScan(Context context, String scanId, boolean notCheckGpsPermission) {
        if (BleScanManager.outSideScanner != null) {
            QNBleLogger.i("outSideScanner startScan");
            // OutSideScanner takes no id, so scanId and notCheckGpsPermission are dropped on this
            // path and no broadcast is sent.
            BleScanManager.outSideScanner.startScan();
        } else {
            Intent intent = new Intent(ACTION_START_SCAN);
            intent.putExtra(EXTRA_SCAN_ID, scanId);
            intent.putExtra(EXTRA_NOT_CHECK_GPS_PERMISSION, notCheckGpsPermission);
            // Receivers registered for ACTION_START_SCAN are told first; the same id and flag then
            // go straight to ScanController below.
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            QNBleLogger.i(TAG, "广播开始扫描：" + scanId);
            ScanController.getInstance(context).startScan(scanId, notCheckGpsPermission);
        }
    }

    /**
     * 广播通知 开始扫描，不经过外部扫描器
     */
    public static void directStartScanNoOutSideCtrl(Context context, String scanId, boolean notCheckGpsPermission) {
        Intent intent = new Intent(ACTION_START_SCAN);
        intent.putExtra(EXTRA_SCAN_ID, scanId);
        intent.putExtra(EXTRA_NOT_CHECK_GPS_PERMISSION, notCheckGpsPermission);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        QNBleLogger.i(TAG, "广播开始扫描：" + scanId);
        ScanController.getInstance(context).startScan(scanId, notCheckGpsPermission);
    }

    /**
     * 广播通知 停止扫描
     */
    public static void directStopScan(Context context, String scanId) {
        if (BleScanManager.outSideScanner != null) {
            QNBleLogger.i("outSideScanner stopScan");
            BleScanManager.outSideScanner.stopScan();
        } else {
            Intent intent = new Intent(ACTION_STOP_SCAN);
            intent.putExtra(EXTRA_SCAN_ID, scanId);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            QNBleLogger.i(TAG, "广播停止扫描：" + scanId);
            // Stops by removing this id's listener from ScanController; the broadcast above
            // carries only the id.
            ScanController.getInstance(context).removeListener(scanId);
        }
    }

    /**
     * 广播通知 停止扫描，不经过外部扫描器
     */
    public static void directStopScanNoOutSideCtrl(Context context, String scanId) {
        Intent intent = new Intent(ACTION_STOP_SCAN);
        intent.putExtra(EXTRA_SCAN_ID, scanId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        QNBleLogger.i(TAG, "广播停止扫描：" + scanId);
        ScanController.getInstance(context).removeListener(scanId);
    }

    /**
     * Answers with ScanController.isSingleListener for this id, so the result depends entirely on
     * how ScanController tracks its listeners.
     */
    public static boolean isReallyStopScan(Context context, String scanId) {
        return ScanController.getInstance(context).isSingleListener(scanId);
    }

    public static boolean isScanning(Context context) {
        return ScanController.getInstance(context).isScanning();
    }

    /**
     * Unlike the boolean overload, this one never consults the ExternalScanScheduler. Without an
     * outSideScanner it goes straight to the broadcast and ScanController, and it first installs
     * the given listener as ScanController's global listener.
     */
    public static void startScan(Context context, String userId, ScanController.ScanListener deviceScanListener) {
        if (BleScanManager.outSideScanner != null) {
            QNBleLogger.i("outSideScanner startScan");
            BleScanManager.outSideScanner.startScan();
        } else {
            Intent intent = new Intent(ACTION_START_SCAN);
            intent.putExtra(EXTRA_SCAN_ID, userId);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            QNBleLogger.i(TAG, "onHandleWork广播启动扫描：" + userId);
            // The intent built above never gets this extra, so getBooleanExtra returns its default
            // and the scan starts with false.
            boolean notCheckGpsPermission = intent.getBooleanExtra(EXTRA_NOT_CHECK_GPS_PERMISSION, false);
            // the parameter is stored as the static listener and then used
            BleScanService.deviceScanListener = deviceScanListener;
            ScanController.ScanListener listener = BleScanService.deviceScanListener;
            // A null listener skips setGlobalListener, so this call installs no listener.
            if (listener != null) {
                ScanController.setGlobalListener(listener);
            }
            ScanController.getInstance(context).startScan(userId, notCheckGpsPermission);
        }
    }

    public static void startScanNoOutSideCtrl(Context context, String userId, boolean notCheckGpsPermission) {
        // This is the static scheduler enabled through setScanSchedulerOptimize. While it is null,
        // the start falls to directStartScanNoOutSideCtrl.
        ExternalScanScheduler externalScanScheduler = BleScanManager.getInstance(context).getExternalScanScheduler();
        if (externalScanScheduler != null) {
            QNBleLogger.i(TAG, "转交外部扫描调度器处理");
            externalScanScheduler.startScan(userId, notCheckGpsPermission);
        } else {
            directStartScanNoOutSideCtrl(context, userId, notCheckGpsPermission);
        }
    }

    /**
     * Releases ScanController outright, regardless of ids and of any outSideScanner or scheduler.
     */
    public static void stop(Context context) {
        ScanController.getInstance(context).release();
    }

    /**
     * Uses the same three-way routing as the boolean startScan below: outSideScanner first, then
     * the scheduler, then directStopScan.
     */
    public static void stopScan(Context context, String userId) {
        if (BleScanManager.outSideScanner != null) {
            QNBleLogger.i("outSideScanner stopScan");
            BleScanManager.outSideScanner.stopScan();
        } else {
            ExternalScanScheduler externalScanScheduler = BleScanManager.getInstance(context).getExternalScanScheduler();
            if (externalScanScheduler != null) {
                QNBleLogger.i(TAG, "转交外部扫描调度器处理");
                externalScanScheduler.stopScan(userId);
            } else {
                directStopScan(context, userId);
            }
        }
    }

    /**
     * 停止扫描，不经过外部扫描器
     */
    public static void stopScanNoOutSideCtrl(Context context, String userId) {
        ExternalScanScheduler externalScanScheduler = BleScanManager.getInstance(context).getExternalScanScheduler();
        if (externalScanScheduler != null) {
            QNBleLogger.i(TAG, "转交外部扫描调度器处理");
            externalScanScheduler.stopScan(userId);
        } else {
            directStopScanNoOutSideCtrl(context, userId);
        }
    }

    /**
     * Main start entry. With neither hook set, startScan(ctx, "u1", false) ends in
     * directStartScan, which checks outSideScanner again and finds it null. It then broadcasts
     * ACTION_START_SCAN with id u1 and starts ScanController for u1.
     */
    public static void startScan(Context context, String userId, boolean notCheckGpsPermission) {
        if (BleScanManager.outSideScanner != null) {
            QNBleLogger.i("outSideScanner startScan");
            BleScanManager.outSideScanner.startScan();
        } else {
            ExternalScanScheduler externalScanScheduler = BleScanManager.getInstance(context).getExternalScanScheduler();
            if (externalScanScheduler != null) {
                QNBleLogger.i(TAG, "转交外部扫描调度器处理");
                externalScanScheduler.startScan(userId, notCheckGpsPermission);
            } else {
                directStartScan(context, userId, notCheckGpsPermission);
            }
        }
    }

}
