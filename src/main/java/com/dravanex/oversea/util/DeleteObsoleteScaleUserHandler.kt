/*
 * Handles the server result of deleting a scale-side user and logs the result in every case.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.base.net.entry.BaseStateResult
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.ObsoleteScaleUserRepositoryImpl

internal class DeleteObsoleteScaleUserHandler(private val removeLocal: Boolean, private val userId: String) : Function1<BaseStateResult, Unit> {
    override fun invoke(stateResult: BaseStateResult) {
        // The local obsolete user is removed only when removeLocal was requested and the server
        // reports success.
        if (removeLocal && stateResult.isSuccess) {
            ObsoleteScaleUserRepositoryImpl.deleteUser(userId)
        }
        LogInterceptor.logAndWriteBle("SyncUtils", "删除秤端用户 结果：$stateResult")
    }
}
