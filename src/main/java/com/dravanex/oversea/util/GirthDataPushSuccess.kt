/*
 * Handles the server's reply to a girth data push. It saves the returned list, copies each entry's
 * remark into a separate remark record keyed by user ID and timestamp, then pulls girth data from
 * the server.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.base.net.entry.BaseSingleList
import com.dravanex.oversea.base.net.entry.GirthDataResult
import com.dravanex.oversea.repository.GirthDataRepositoryImpl
import com.dravanex.oversea.repository.GirthRemarkRepositoryImpl
import com.dravanex.oversea.user.bean.GirthRemarkBean

internal class GirthDataPushSuccess(
    private val callback: Function1<Boolean, Unit>?
) : Function1<BaseSingleList<GirthDataResult>, Unit> {

    override fun invoke(list: BaseSingleList<GirthDataResult>) {
        GirthDataRepositoryImpl.saveGirthDataNetList(list.getList())
        // A remark record is saved for every entry, with no check on the remark's value.
        for (data in list.getList()) {
            val bean = GirthRemarkBean()
            bean.timestamp = data.getTimeStamp()
            bean.remark = data.getRemark()
            bean.userId = data.getUserId()
            GirthRemarkRepositoryImpl.saveGirthRemark(bean)
        }
        SyncUtils.pullOriginGirthData(callback)
    }
}
