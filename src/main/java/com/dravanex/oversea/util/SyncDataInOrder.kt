/*
 * Starts every reflective job in SyncUtils.syncJobs concurrently and waits until each launch call
 * returns, giving all of them one shared completion callback. That callback counts successes in an
 * atomic counter. When the count reaches the job count, it refreshes device info, notifies the
 * waiting callbacks with true, clears them and resets the syncing flag. Any single failure
 * notifies them with false at once.
 */
package com.dravanex.oversea.util

import android.util.Log
import com.dravanex.oversea.helper.DeviceInfoSyncHelper
import java.util.concurrent.atomic.AtomicInteger
import kotlin.reflect.jvm.isAccessible
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal suspend fun CoroutineScope.syncDataInOrder(userId: String) {
    val counter = AtomicInteger(0)
    val startTime = System.currentTimeMillis()
    // Each job receives this function as its callback and reports its result through it.
    fun call(success: Boolean) {
        if (success) {
            Log.d(
                "SyncUtils",
                "call: 同步数据成功：$counter"
            )
            counter.incrementAndGet()
            // With three jobs, the third true call raises the count to 3 and runs the completion
            // steps below.
            if (counter.get() >= SyncUtils.syncJobs.size) {
                // 所有同步完成
                val time = System.currentTimeMillis() - startTime
                Log.d(
                    "SyncUtils",
                    "call: 同步数据完成：$counter 耗时:$time"
                )
                DeviceInfoSyncHelper.updateDeviceInfoWithServer(userId)
                // 执行所有回调
                SyncUtils.callbackList.forEach { it(true) }
                SyncUtils.callbackList.clear()
                SyncUtils.isSyncing = false
            }
        } else {
            // 执行所有回调
            Log.d("SyncUtils", "call: 同步数据失败：$counter")
            SyncUtils.callbackList.forEach { it(false) }
            SyncUtils.callbackList.clear()
            SyncUtils.isSyncing = false
        }
    }
    // 等待所有主要任务完成
    SyncUtils.syncJobs.map { method ->
        method.isAccessible = true
        // A job with two parameters gets the user ID and the callback. Any other parameter count
        // gets the callback only.
        async {
            // 检查方法参数数量
            if (method.parameters.size == 2) {
                // 需要 userId 的版本
                method.call(userId, ::call)
            } else {
                // 不需要 userId 的版本
                method.call(::call)
            }
        }
    }.awaitAll()
}
