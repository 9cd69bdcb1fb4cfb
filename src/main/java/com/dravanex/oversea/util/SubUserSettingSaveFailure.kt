/*
 * Error handler for one of several sub-user setting requests: records false in the shared result
 * list and calls back once the list holds the expected count from ref.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor
import kotlin.jvm.internal.Ref

/** showSubUserSetting: 请求失败时记录结果，全部请求完成后回调结果。 */
internal class SubUserSettingSaveFailure(
    private val list: ArrayList<Boolean>,
    private val ref: Ref.IntRef,
    private val callback: ((Boolean) -> Unit)?
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        LogInterceptor.logAndWriteBle("SyncUtils", "showSubUserSetting:${e.localizedMessage}")
        // Success and failure handlers lock the same list, so only the add that fills it fires the
        // callback; e.g. ref 3 with true, false, true calls back false.
        synchronized(list) {
            list.add(false)
            if (list.size == ref.element) {
                callback?.invoke(!list.any { !it })
            }
        }
    }
}
