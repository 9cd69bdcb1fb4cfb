/*
 * One membership record giving card category, platform and a validity window whose end
 * MemberRecord checks for activity.
 */
package com.dravanex.oversea.base.net.entry

import com.google.gson.annotations.SerializedName

data class Record(
    @SerializedName("member_card_category") val memberCardCategory: Long,
    @SerializedName("expire_begin_at") val expireBeginAt: Long,
    @SerializedName("expire_end_at") val expireEndAt: Long,
    @SerializedName("member_platform") val memberPlatform: String
)
