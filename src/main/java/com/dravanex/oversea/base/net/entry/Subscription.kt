/*
 * Gson model of one subscription; state and purchase environment stay raw integer codes, and its
 * expiry fields are Int, unlike Record's Long.
 */
package com.dravanex.oversea.base.net.entry

import com.google.gson.annotations.SerializedName

data class Subscription(
    @SerializedName("subscription_id") val subscriptionId: String,
    @SerializedName("subscription_state") val subscriptionState: Int,
    @SerializedName("order_id") val orderId: String,
    @SerializedName("expire_begin_at") val expireBeginAt: Int,
    @SerializedName("expire_end_at") val expireEndAt: Int,
    @SerializedName("purchase_env") val purchaseEnv:Int
)
