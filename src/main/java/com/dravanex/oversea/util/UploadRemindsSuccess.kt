/*
 * After a remind upload succeeds, sets uploadFlag to 1 on each remind in the sent list, saves them
 * one at a time through RemindRepositoryImpl, then logs once.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.base.net.entry.BaseStateResult
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.RemindRepositoryImpl
import com.dravanex.oversea.user.bean.RemindBean

internal class UploadRemindsSuccess(private val list: List<RemindBean>) :
    (BaseStateResult) -> Unit {

    override fun invoke(result: BaseStateResult) {
        list.forEach {
            it.uploadFlag = 1
            RemindRepositoryImpl.saveRemind(it)
        }
        LogInterceptor.logAndWriteBle("SyncUtils", "\u4e0a\u4f20\u95f9\u949f\u63d0\u9192\u6210\u529f")
    }
}
