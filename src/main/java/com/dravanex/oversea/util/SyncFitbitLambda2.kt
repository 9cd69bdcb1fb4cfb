/*
 * Success handler for the Fitbit close step. It ignores the result, sets the user's Fitbit flag to
 * 0, saves the updated user record, and writes 1 under the FIT_BIT_SWITCH key.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.base.net.entry.BaseStateResult
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.repository.UserRepositoryImpl
import com.dravanex.oversea.user.bean.UserInfoBean

import kotlin.Unit
import kotlin.jvm.internal.Lambda

internal class SyncFitbitLambda2(
    private val userInfo: UserInfoBean
) : Lambda<Unit>(1), Function1<BaseStateResult, Unit> {
    override fun invoke(result: BaseStateResult) {
        userInfo.setFitbitFlag(0)
        UserRepositoryImpl.saveUserInfo(userInfo)
        StorageRepositoryImpl.saveValue("FIT_BIT_SWITCH", 1)
    }
}
