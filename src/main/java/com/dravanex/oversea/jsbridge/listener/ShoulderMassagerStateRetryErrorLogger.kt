/*
 * Stateless (Throwable) -> Unit handler that builds one message from a fixed label and the
 * exception's toString result, then writes it via LogInterceptor.logAndWriteH5.
 */
package com.dravanex.oversea.jsbridge.listener

import com.dravanex.oversea.log.LogInterceptor

internal object ShoulderMassagerStateRetryErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        LogInterceptor.logAndWriteH5("肩颈按摩仪状态回调出错 $e")
    }
}
