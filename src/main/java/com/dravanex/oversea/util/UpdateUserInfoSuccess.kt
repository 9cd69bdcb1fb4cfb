/*
 * After a user-info update succeeds, logs the result, sets the bean's isUploadUserSettings to 1
 * and saves it through UserRepositoryImpl, so it counts as uploaded.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.base.net.entry.BaseStateResult
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.UserRepositoryImpl
import com.dravanex.oversea.user.bean.UserInfoBean

internal class UpdateUserInfoSuccess(private val bean: UserInfoBean) :
    (BaseStateResult) -> Unit {

    override fun invoke(result: BaseStateResult) {
        LogInterceptor.logAndWriteBle("SyncUtils", "updateUserInfo:$result")
        bean.isUploadUserSettings = 1
        UserRepositoryImpl.saveUserInfo(arrayOf(bean))
    }
}
