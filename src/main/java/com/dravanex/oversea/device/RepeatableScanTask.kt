/*
 * Restarts BLE scanning on a repeating cycle in one IO coroutine. start launches the loop once;
 * later calls set curStartScan so the next cycle skips stopScan. stop cancels the job and clears
 * it so start can launch again.
 */
package com.dravanex.oversea.device

import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.struct.blecenter.opera.BleOperator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

object RepeatableScanTask {
    const val TAG = "RepeatableScanTask"

    private var job: Job? = null
    var curStartScan = false

    /**
     * 每 15 秒重启一次扫描
     *
     * 任务已在运行时再次调用，只标记本轮不停止扫描
     */
    fun start() {
        if (job != null) {
            curStartScan = true
            return
        }
        job = CoroutineScope(Dispatchers.IO).launch {
            var runCount = 0
            while (isActive) {
                LogInterceptor.logAndWriteScan(TAG, "第 ${++runCount} 次任务开始运行")

                // A cycle is 15 s of waiting, an optional stop, 500 ms, then startScan, about 15.5
                // s; the flag is cleared after each restart.
                delay(15 * 1000)

                if (!curStartScan) {
                    LogInterceptor.logAndWriteScan("realStopScan $TAG")
                    BleOperator.stopScan()
                }
                delay(500)
                LogInterceptor.logAndWriteScan("startScan $TAG")
                BleOperator.startScan()
                curStartScan = false
            }
        }
    }

    fun stop() {
        job?.cancel()
        job = null
    }
}
