/*
 * Chooses the step record sync direction: only a main user syncs, pushing non-empty local records,
 * otherwise pulling remote ones.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.UserRepositoryImpl
import com.dravanex.oversea.user.bean.StepRecordBean

class SyncStepRecords(private val userId: String) : (List<StepRecordBean>?) -> Unit {
    override fun invoke(it: List<StepRecordBean>?) {
        val userBean = UserRepositoryImpl.fetchUserInfo(userId)
        // A user missing from local storage is handled like a non-main user.
        if (userBean != null && userBean.isMainUser) {
            if (!it.isNullOrEmpty()) {
                // Unlike the sport push, this call receives only the list, not userId.
                SyncUtils.pushLocalStepRecord(it)
            } else {
                SyncUtils.pullOriginStepRecord(userId)
            }
        } else {
            LogInterceptor.logAndWriteBle("SyncUtils", "不是主用户或不是arboleaf，不需要同步步数数据")
        }

    }
}
