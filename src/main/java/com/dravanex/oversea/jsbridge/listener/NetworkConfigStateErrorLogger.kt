/*
 * Stateless function object that reports each Throwable by sending a fixed label plus its toString
 * text to logAndWriteH5.
 */
package com.dravanex.oversea.jsbridge.listener

import com.dravanex.oversea.log.LogInterceptor

internal object NetworkConfigStateErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        LogInterceptor.logAndWriteH5("配网状态回调出错 $e")
    }
}
