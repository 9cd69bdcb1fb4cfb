/*
 * Singleton function object that reports a Throwable by concatenating a fixed label with its
 * toString text and passing the result to LogInterceptor.logAndWriteH5.
 */
package com.dravanex.oversea.jsbridge.listener

import com.dravanex.oversea.log.LogInterceptor

internal object BloodPressureSearchNearbyWifiErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        LogInterceptor.logAndWriteH5("血压计搜索附近wifi回调出错 $e")
    }
}
