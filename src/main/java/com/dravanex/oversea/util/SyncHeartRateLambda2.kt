/*
 * Chooses how heart-rate data syncs, from a pair of a string and the local records. An empty list
 * calls pullOriginHeartRate with the string. Otherwise pushLocalHeartRate receives both parts.
 * Each branch then logs the milliseconds elapsed since startTime.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.user.bean.HeartRateBean

import kotlin.Pair
import kotlin.Unit
import kotlin.jvm.internal.Lambda

internal class SyncHeartRateLambda2(
    private val callback: Function1<Boolean, Unit>?,
    private val startTime: Long
) : Lambda<Unit>(1), Function1<Pair<String, List<HeartRateBean?>>, Unit> {
    override fun invoke(pair: Pair<String, List<HeartRateBean?>>) {
        if (pair.second.isEmpty()) {
            SyncUtils.pullOriginHeartRate(pair.first, callback)
            // Elapsed time is read after the pull or push call returns. For example, a startTime
            // of 1000 and a current time of 1350 log 350.
            LogInterceptor.logAndWrite(
                "SyncUtils",
                "syncHeartRate  耗时:" + (System.currentTimeMillis() - startTime)
            )
        } else {
            SyncUtils.pushLocalHeartRate(pair.first, pair.second, callback)
            LogInterceptor.logAndWrite(
                "SyncUtils",
                "syncHeartRate  耗时:" + (System.currentTimeMillis() - startTime)
            )
        }
    }
}
