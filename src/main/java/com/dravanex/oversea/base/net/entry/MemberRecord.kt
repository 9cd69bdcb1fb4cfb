/*
 * Membership lookup; isActiveMember compares expiry with the server's system_timestamp, not device
 * time, and counts equality as active.
 */
package com.dravanex.oversea.base.net.entry

import com.google.gson.annotations.SerializedName

data class MemberRecord(
    @SerializedName("system_timestamp") val systemTimestamp: Int,
    @SerializedName("member_record") val record: Record?
){
    fun isActiveMember(): Boolean {
        return record != null && record.expireEndAt >= systemTimestamp
    }
}
