/*
 * Chooses how girth data syncs. A null or empty list leads to pullOriginGirthData. A non-empty
 * list goes to pushLocalGirthData. The optional callback is forwarded in both cases.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.user.bean.GirthDataBean

import kotlin.Unit
import kotlin.jvm.internal.Lambda

internal class SyncGirthDataListLambda2(
    private val callback: Function1<Boolean, Unit>?
) : Lambda<Unit>(1), Function1<List<GirthDataBean?>?, Unit> {
    override fun invoke(list: List<GirthDataBean?>?) {
        if (list.isNullOrEmpty()) {
            SyncUtils.pullOriginGirthData(callback)
        } else {
            SyncUtils.pushLocalGirthData(list, callback)
        }
    }
}
