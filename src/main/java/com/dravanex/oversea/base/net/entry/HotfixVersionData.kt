/*
 * Gson model pairing the last_release_at value with the server's list of hot-reloading
 * BuildSetting entries.
 */
package com.dravanex.oversea.base.net.entry

import com.google.gson.annotations.SerializedName
import com.dravanex.oversea.user.bean.BuildSetting

data class HotfixVersionData(
    @SerializedName("last_release_at") var lastReleaseAt:Int,
    @SerializedName("hot_reloading_settings")
    var hotReloadingSettings:List<BuildSetting>
)
