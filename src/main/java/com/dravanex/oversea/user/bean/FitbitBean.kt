package com.dravanex.oversea.user.bean

import com.google.gson.annotations.SerializedName

/** The Fitbit authorisation sent to the cloud when the user links Fitbit. */
class FitbitBean {
    @SerializedName("access_token")
    var accessToken: String = ""
    @SerializedName("refresh_token")
    var refreshToken: String = ""
    /**
     * Lifetime of the access token in seconds, as in OAuth's expires_in.
     */
    @SerializedName("expires_in")
    var expiresIn: Int = 0
}
