/*
 * Chooses how growth records sync. A null or empty list calls pullOriginGrowthRecordData. A
 * non-empty list goes to pushLocalGrowthRecordData. The optional callback is forwarded unchanged
 * in both branches.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.user.bean.GrowthRecordDataBean

import kotlin.Unit
import kotlin.jvm.internal.Lambda

internal class SyncGrowthRecordDataListLambda2(
    private val callback: Function1<Boolean, Unit>?
) : Lambda<Unit>(1), Function1<List<GrowthRecordDataBean?>?, Unit> {
    override fun invoke(list: List<GrowthRecordDataBean?>?) {
        if (list.isNullOrEmpty()) {
            SyncUtils.pullOriginGrowthRecordData(callback)
        } else {
            SyncUtils.pushLocalGrowthRecordData(list, callback)
        }
    }
}
