/*
 * Logs a failed scale secret sync; the secret repository is not touched here.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor

object SyncScaleSecretError : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        LogInterceptor.logAndWriteBle("SyncUtils", "同步秤端配网秘钥 失败：$it")
    }
}
