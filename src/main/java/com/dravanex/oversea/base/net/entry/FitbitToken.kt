/*
 * Gson model of a Fitbit token response; expires_in is kept as a String, not a number.
 */
package com.dravanex.oversea.base.net.entry

import com.google.gson.annotations.SerializedName

data class FitbitToken(
    @SerializedName("user_id") var userId: String,
    @SerializedName("access_token") var accessToken: String,
    @SerializedName("refresh_token") var refreshToken: String,
    @SerializedName("expires_in") var expiresIn: String
)
