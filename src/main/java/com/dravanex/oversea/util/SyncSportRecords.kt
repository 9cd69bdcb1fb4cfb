/*
 * Chooses the sport record sync direction: only a main user syncs, pushing non-empty local
 * records, otherwise pulling remote ones.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.UserRepositoryImpl
import com.dravanex.oversea.user.bean.SportRecordBean

class SyncSportRecords(private val userId: String) : (List<SportRecordBean>?) -> Unit {
    override fun invoke(it: List<SportRecordBean>?) {
        val userBean = UserRepositoryImpl.fetchUserInfo(userId)
        // A user missing from local storage is treated like a non-main user and only logged.
        if (userBean != null && userBean.isMainUser) {
            if (!it.isNullOrEmpty()) {
                SyncUtils.pushLocalSportRecord(it, userId)
            } else {
                SyncUtils.pullOriginSportRecord(userId)
            }

        } else {
            LogInterceptor.logAndWriteBle("SyncUtils", "不是主用户或不是arboleaf，不需要同步运动数据")
        }
    }
}
