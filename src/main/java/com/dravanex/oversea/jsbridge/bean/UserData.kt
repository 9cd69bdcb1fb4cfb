/*
 * Bundles a preference value with an optional scale user and a required app user, serialized under
 * snake_case keys and Parcelable. convert builds one from the scale model and the account model.
 */
package com.dravanex.oversea.jsbridge.bean

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.dravanex.oversea.user.bean.UserInfoBean
import com.dravanex.qnble.constant.Gender
import com.dravanex.scale.model.vaconfig.SelleLorUserInfo

import kotlinx.android.parcel.Parcelize

@Parcelize
data class UserData(
    @SerializedName("user_preferences")
    val userPreferences: Int,
    @SerializedName("scale_user")
    val scaleUser: ScaleUser?,
    @SerializedName("app_user")
    val appUser: AppUser
) : Parcelable {

    companion object {
        fun convert(
            userPreferences: Int,
            index: Int,
            scaleUser: SelleLorUserInfo?,
            appUser: UserInfoBean,
        ): UserData {
            // A null scaleUser gives a null scale part, but the app part is always built. The same
            // index goes into both users, and the athlete flag becomes 1 or 0.
            val scale = scaleUser?.let {
                ScaleUser(
                    it.age,
                    if (it.gender != Gender.FEMALE) {
                        1
                    } else {
                        0
                    },
                    index,
                    it.height.toDouble(),
                    if (it.isAthlete) 1 else 0,
                    it.key
                )
            }
            val app = AppUser(
                appUser.birthday,
                appUser.gender,
                index,
                appUser.height,
                appUser.personType
            )
            return UserData(userPreferences, scale, app)
        }

    }
}
