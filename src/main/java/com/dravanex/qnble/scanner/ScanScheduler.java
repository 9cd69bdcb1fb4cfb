/*
 * Decides whether stop requests reach BleScanService. Each real platform start reported through
 * onRealStartScan adds a timestamp to a window of at most five. startScan forwards straight to
 * BleScanService.directStartScan. stopScan, for stops that BleScanService says would really end
 * scanning, consults the window and may skip the stop. The Bluetooth state receiver empties the
 * window when the adapter turns off.
 */
package com.dravanex.qnble.scanner;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.dravanex.qnble.utils.QNBleLogger;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 默认的外部扫描调度器实现。
 * <ul>
 * <li>记录最近 5 次真实系统扫描的时间戳；若这 5 次都发生在 32 秒内，则跳过停止扫描。</li>
 * <li>监听蓝牙状态，蓝牙关闭时清空时间戳队列。</li>
 * </ul>
 */
public class ScanScheduler implements ExternalScanScheduler {
    /**
     * In milliseconds, compared against differences of System.currentTimeMillis values.
     */
    private static final long MIN_GAP_TIME = 32_000;
    private static ScanScheduler instance;

    private final ConcurrentLinkedQueue<Long> timeStampQueue = new ConcurrentLinkedQueue<>();
    private boolean isRegisterReceiver = false;
    private final Context context;

    private ScanScheduler(Context context) {
        this.context = context;

        if (isRegisterReceiver) {
            return;
        }
        isRegisterReceiver = true;

        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // From API 33 the receiver is registered with an explicit export flag; earlier versions
        // use the overload that takes no flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.context.registerReceiver(stateReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            this.context.registerReceiver(stateReceiver, filter);
        }
    }

    public static ScanScheduler getInstance(Context context) {
        if (null == instance) {
            instance = new ScanScheduler(context);
        }
        return instance;
    }

    /**
     * 由 {@link BleScanManager} 在真实调用 startScan 后回调，用于计数。
     */
    @Override
    public void onRealStartScan() {
        // Dropping the oldest entry when the queue is full keeps it a sliding window of the last
        // five starts, with the oldest at the head.
        if (timeStampQueue.size() == 5) {
            timeStampQueue.poll();
        }
        timeStampQueue.offer(System.currentTimeMillis());
        QNBleLogger.i("Really Scan:timeStampQueue = " + timeStampQueue.size());
    }

    @Override
    public void startScan(String scanId, boolean ignoreLocation) {
        BleScanService.directStartScan(context, scanId, ignoreLocation);
        QNBleLogger.i("调用 directStartScan 开始扫描");
    }

    /**
     * 根据滑动窗口限流条件，决定是否真正调用 {@link BleScanService#directStopScan(Context, String)}。
     */
    @Override
    public void stopScan(String scanId) {
        boolean shouldExecute = true;
        // Stops that BleScanService does not flag as really stopping are always forwarded.
        if (BleScanService.isReallyStopScan(context, scanId)) {
            /**
             * 计算距队列中最早一次系统扫描的间隔，
             * 如果已记录满 5 次扫描且间隔不足 MIN_GAP_TIME，则这一次不停止扫描
             */
            long currentTimeMillis = System.currentTimeMillis();
            Long prevTimeStamp = this.timeStampQueue.peek();
            // With an empty queue the gap is measured from zero, but the size check below still
            // lets the stop through.
            long gapTime = currentTimeMillis - (prevTimeStamp == null ? 0 : prevTimeStamp);
            // Example: with starts at 0, 5000, 10000, 15000 and 20000 ms, a stop at 25000 gives a
            // gap of 25000, which is below 32000, so the stop is skipped. The same stop at 40000
            // goes through.
            if (timeStampQueue.size() == 5 && gapTime < MIN_GAP_TIME) {
                shouldExecute = false;
            }
            QNBleLogger.i("reallyStopScan 停止扫描【scanId: " + scanId + "】" + "【gapTime: " + gapTime + "】" + "【timeStampQueue.size: " + timeStampQueue.size() + "】" + "【shouldExecute: " + shouldExecute + "】");
        }

        if (shouldExecute) {
            BleScanService.directStopScan(context, scanId);
        }
    }

    BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                // Only STATE_OFF clears the window. After that, stops go through until five new
                // starts have been recorded.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                if (state == BluetoothAdapter.STATE_OFF) {
                    timeStampQueue.clear();
                }
            }
        }
    };
}
