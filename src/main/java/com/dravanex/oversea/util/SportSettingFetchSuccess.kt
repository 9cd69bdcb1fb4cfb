/*
 * After a fetch, writes the server's sport setting for the user to the local store, using platform
 * 0 and the user's creation time when the response data is null.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.base.net.entry.BaseRespondResult
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.SportsRepositoryImpl
import com.dravanex.oversea.user.bean.SportSettingBean
import com.dravanex.oversea.user.bean.UserInfoBean

/** showSportSetting: 获取成功后写库，无数据时使用默认值。 */
internal class SportSettingFetchSuccess(
    private val userInfo: UserInfoBean
) : (BaseRespondResult<SportSettingBean>) -> Unit {
    override fun invoke(result: BaseRespondResult<SportSettingBean>) {
        LogInterceptor.logAndWriteBle("SyncUtils", "获取到服务器设置showSportSetting:${result.data}")
        // The trailing 1 matches the value SportSettingUpdateAction writes.
        SportsRepositoryImpl.updateSportSetting(
            userInfo.userId,
            result.data?.latestSyncPlatform ?: 0,
            result.data?.latestSyncAt ?: userInfo.createdAt,
            1
        )
    }
}
