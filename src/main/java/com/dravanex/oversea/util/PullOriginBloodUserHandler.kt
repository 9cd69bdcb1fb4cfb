/*
 * Saves every blood-pressure user on a fetched page, then requests page + 1 through
 * SyncUtils.pullOriginBloodUser. The callback is only passed along and never invoked here, so
 * ending the paging is left to that method.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.base.net.entry.BaseSingleList
import com.dravanex.oversea.repository.BloodUserRepository
import com.dravanex.oversea.user.bean.BloodUserBean

// 拉取原始血压用户 - 成功处理
internal class PullOriginBloodUserHandler(
    private val userIds: List<String>,
    private val page: Int,
    private val callback: ((Boolean) -> Unit)?
) : (BaseSingleList<BloodUserBean>) -> Unit {
    override fun invoke(list: BaseSingleList<BloodUserBean>) {
        list.list.forEach { BloodUserRepository.saveBloodUser(it) }

        // 递归拉取下一页
        SyncUtils.pullOriginBloodUser(userIds, page + 1, callback)
    }
}
