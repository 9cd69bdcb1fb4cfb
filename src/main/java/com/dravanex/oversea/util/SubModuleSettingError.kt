/*
 * Failure side of a counted batch: it logs, appends false to the shared list and, once size
 * reaches count, reports whether all entries were true.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor
import kotlin.jvm.internal.Ref

class SubModuleSettingError(
    private val list: ArrayList<Boolean>,
    private val count: Ref.IntRef,
    private val callback: ((Boolean) -> Unit)?
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        LogInterceptor.logAndWriteBle("SyncUtils", "syncSubModuleSetting:${it.localizedMessage}")
        synchronized(list) {
            list.add(false)
            // With count 3 and results true, false, true, the third arrival calls back false.
            if (list.size == count.element && callback != null) {
                val checkSuccess = list.all { a -> a }
                callback.invoke(checkSuccess)
            }
        }
    }
}
