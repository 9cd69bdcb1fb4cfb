/*
 * Handles the server's reply to a growth record push. It saves the returned records as one list,
 * then pulls growth record data from the server with the same callback.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.base.net.entry.BaseSingleList
import com.dravanex.oversea.repository.GrowthRecordDataRepositoryImpl
import com.dravanex.oversea.user.bean.GrowthRecordDataBean

internal class GrowthRecordPushSuccess(
    private val callback: Function1<Boolean, Unit>?
) : Function1<BaseSingleList<GrowthRecordDataBean>, Unit> {

    override fun invoke(list: BaseSingleList<GrowthRecordDataBean>) {
        GrowthRecordDataRepositoryImpl.saveGrowthRecordList(list.getList())
        SyncUtils.pullOriginGrowthRecordData(callback)
    }
}
