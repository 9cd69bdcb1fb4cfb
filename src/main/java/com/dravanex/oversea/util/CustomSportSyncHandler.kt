/*
 * Runs after an earlier step and ignores the string it receives. It pulls the remote custom-sport
 * records only when stored user info for this user exists and marks a main user.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.UserRepositoryImpl

class CustomSportSyncHandler(
    private val userId: String
) : (String?) -> Unit {
    override fun invoke(value: String?) {
        val userInfoBean = UserRepositoryImpl.fetchUserInfo(userId)
        if (userInfoBean != null) {
            if (userInfoBean.isMainUser) {
                SyncUtils.pullOriginCustomSportRecord(userId)
            } else {
                LogInterceptor.logAndWriteBle(
                    "SyncUtils",
                    "不是主用户或不是samplebrand，不需要同步历史运动数据"
                )
            }
        } else {
            // A missing user record takes the same skip path and log message as a non-main user.
            LogInterceptor.logAndWriteBle(
                "SyncUtils",
                "不是主用户或不是samplebrand，不需要同步历史运动数据"
            )
        }
    }
}
