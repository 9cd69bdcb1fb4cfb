/*
 * Success handler for pushing user settings: on code 200 it flags the bean as uploaded and saves
 * it, and in every case it then calls SyncUtils.getPrimaryUser.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.base.net.entry.BaseStateResult
import com.dravanex.oversea.repository.UserRepositoryImpl
import com.dravanex.oversea.user.bean.UserInfoBean

internal class PushUserSettingsOnSuccess(private val bean: UserInfoBean) :
    (BaseStateResult) -> Unit {
    override fun invoke(result: BaseStateResult) {
        // For any other code the bean is neither flagged nor saved.
        if (result.code == 200) {
            bean.isUploadUserSettings = 1
            UserRepositoryImpl.saveUserInfo(bean)
        }
        SyncUtils.getPrimaryUser()
    }
}
