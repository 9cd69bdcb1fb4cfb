/*
 * Holds a user record that Gson builds from JSON. It pairs the "user_info" object with the two
 * integer flags under "multi_device_modes".
 */
package com.dravanex.oversea.user.bean

import com.google.gson.annotations.SerializedName

data class PrimaryUser(

    @SerializedName("user_info")
    val userInfoBean: UserInfoBean,

    @SerializedName("multi_device_modes")
    val multiDeviceModes: MultiDeviceModes
) {
    data class MultiDeviceModes(
        @SerializedName("multi_device_mode_flag")
        val multiDeviceModeFlag: Int,

        @SerializedName("multi_device_register_flag")
        val multiDeviceRegisterFlag: Int
    )
}
