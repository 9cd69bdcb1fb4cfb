/*
 * Stores a fetched page of card configs. Each entry gets the given userId, or the stored
 * login_userId when none was passed, and is marked uploaded. All entries are then saved in one
 * call, the elapsed time since startTime is logged, and the callback gets true.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.base.net.entry.BaseSingleList
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.CardConfigRepositoryImpl
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.user.bean.CardConfigBean

// 拉取原始卡片配置数据处理器
internal class PullOriginCardConfigHandler(
    private val startTime: Long,
    private val callback: ((Boolean) -> Unit)?,
    private val userId: String?
) : (BaseSingleList<CardConfigBean>) -> Unit {
    override fun invoke(data: BaseSingleList<CardConfigBean>) {
        data.list.forEach {
            it.userId = userId ?: StorageRepositoryImpl.getStringValue("login_userId", "")
            it.isUpload = 1
        }
        // The spread passes the whole page as varargs, so an empty page gives a save call with no
        // items.
        CardConfigRepositoryImpl.save(*data.list.toTypedArray())
        LogInterceptor.logAndWrite(
            "SyncUtils",
            "pullOriginCardConfig  耗时:" + (System.currentTimeMillis() - startTime)
        )
        callback?.invoke(true)
    }
}
