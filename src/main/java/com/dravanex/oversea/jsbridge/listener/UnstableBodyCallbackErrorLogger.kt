/*
 * Singleton function object that passes a fixed label and the received Throwable's string form to
 * LogInterceptor.logAndWriteH5.
 */
package com.dravanex.oversea.jsbridge.listener

import com.dravanex.oversea.log.LogInterceptor

internal object UnstableBodyCallbackErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        LogInterceptor.logAndWriteH5("不稳定体重回调出错 $e")
    }
}
