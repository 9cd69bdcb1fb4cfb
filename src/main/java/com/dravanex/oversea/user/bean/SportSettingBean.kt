/*
 * Converts a user's sport sync settings between the Gson-mapped bean and the greenDAO SportSetting
 * entity through the companion's toBean and toDb extensions. Each direction copies the user id,
 * the latest sync time and platform, and the upload flag.
 */
package com.dravanex.oversea.user.bean

import com.google.gson.annotations.SerializedName
import com.dravanex.greendao.table.SportSetting

/**
 * userId is private, yet toDb can still read it because the companion sits inside the class.
 * isUpload has no SerializedName, so Gson uses its field name as the key.
 */
data class SportSettingBean(
    @SerializedName("user_id")
    private val userId: String,
    @SerializedName("latest_sync_at")
    var latestSyncAt: Long,
    @SerializedName("latest_sync_platform")
    var latestSyncPlatform: Int,
    var isUpload: Int
) {
    companion object {
        fun SportSetting.toBean(sportSetting: SportSetting = this): SportSettingBean {
            return sportSetting.let {
                SportSettingBean(
                    it.getUserId(),
                    it.getLatestSyncAt(),
                    it.getLatestSyncPlatform(),
                    it.getIsUpload()
                )
            }
        }

        fun SportSettingBean.toDb(sportSetting: SportSettingBean = this): SportSetting {
            return sportSetting.let {
                val mSportSetting = SportSetting()
                mSportSetting.setUserId(sportSetting.userId)
                mSportSetting.setLatestSyncAt(sportSetting.latestSyncAt)
                mSportSetting.setLatestSyncPlatform(sportSetting.latestSyncPlatform)
                mSportSetting.setIsUpload(sportSetting.isUpload)
                mSportSetting
            }

        }
    }
}
