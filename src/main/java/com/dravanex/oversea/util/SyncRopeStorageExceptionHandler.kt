/*
 * Coroutine exception handler that logs an uncaught failure with the same text as
 * SyncRopeStorageError. The key parameter can only be the CoroutineExceptionHandler key, which
 * lets a coroutine context find this element as its exception handler.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class SyncRopeStorageExceptionHandler(
    key: CoroutineExceptionHandler.Key
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        LogInterceptor.logAndWriteBle("SyncUtils", "上传存储数据 失败：$exception")
    }
}
