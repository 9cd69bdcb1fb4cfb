/*
 * Writes the platform and sync time of the captured setting to the local store for the user with
 * the same trailing 1 as the fetch path; the server result itself is not inspected.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.base.net.entry.BaseStateResult
import com.dravanex.oversea.repository.SportsRepositoryImpl
import com.dravanex.oversea.user.bean.SportSettingBean
import com.dravanex.oversea.user.bean.UserInfoBean

/** showSportSetting: 成功后写库。 */
internal class SportSettingUpdateAction(
    private val userInfo: UserInfoBean,
    private val sportSetting: SportSettingBean
) : (BaseStateResult) -> Unit {
    override fun invoke(result: BaseStateResult) {
        SportsRepositoryImpl.updateSportSetting(
            userInfo.userId,
            sportSetting.latestSyncPlatform,
            sportSetting.latestSyncAt,
            1
        )
    }
}
