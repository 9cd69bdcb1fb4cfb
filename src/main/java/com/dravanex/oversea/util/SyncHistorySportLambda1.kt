/*
 * Decides whether history sport records are pulled. It looks up the stored user for the captured
 * userId. It calls pullOriginHistorySportRecord only when that user exists and isMainUser returns
 * true; otherwise it just logs. The string argument is ignored.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.UserRepositoryImpl
import com.dravanex.oversea.user.bean.UserInfoBean

import kotlin.Unit
import kotlin.jvm.internal.Lambda

internal class SyncHistorySportLambda1(
    private val userId: String?
) : Lambda<Unit>(1), Function1<String?, Unit> {
    override fun invoke(ble: String?) {
        val mainUserInfo: UserInfoBean? = UserRepositoryImpl.fetchUserInfo(userId)
        if (mainUserInfo != null && mainUserInfo.isMainUser()) {
            SyncUtils.pullOriginHistorySportRecord(userId)
        } else {
            LogInterceptor.logAndWriteBle("SyncUtils", "不是主用户或不是brightscale，不需要同步历史运动数据")
        }
    }
}
