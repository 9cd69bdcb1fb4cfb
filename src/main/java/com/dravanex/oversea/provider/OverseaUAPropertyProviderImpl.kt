/*
 * Supplies the values the page bridge reports about the host app: a fixed app id, a theme color
 * from H5Utils, and settings read from StorageRepositoryImpl. Each setting has a default that is
 * used while its key is unset. fetchMainRegisterAreaCode is the one method with branching: it
 * starts from H5Utils' area code and may replace it using the logged-in user's stored record.
 */
package com.dravanex.oversea.provider

import android.content.Context
import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravanex.oversea.constant.SystemConst
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.repository.UserRepositoryImpl
import com.dravanex.oversea.util.H5Utils
import com.yolanda.jsbridgelib.provider.environment.JsUAPropertyProvider

@Route(path = "/oversea/provider/uaProperty", group = "oversea")
class OverseaUAPropertyProviderImpl : JsUAPropertyProvider {

    override fun init(context: Context) {
    }

    override fun fetchMainProjectAppId(): String {
        return "Welmenix"
    }

    override fun fetchMainProjectThemeColor(): String {
        return H5Utils.fetchColorHexForUA()
    }

    override fun fetchMainProjectLocalServerPort(): Int {
        // Port 7200 is returned until "localServerPort" has been stored.
        return StorageRepositoryImpl.getIntValue(
            "localServerPort",
            7200
        )
    }

    override fun fetchMainProjectHeatUnit(): Int {
        return StorageRepositoryImpl.getIntValue(
            "heatUnit",
            SystemConst.heatUnitDefault
        )
    }

    /**
     * Language, date format and decimal symbol fall back to "en", "yyyy/MM/dd" and "." when unset.
     */
    override fun fetchMainProjectLanguage(): String {
        return StorageRepositoryImpl.getStringValue("language", "en")
    }

    override fun fetchMainProjectDateFormat(): String {
        return StorageRepositoryImpl.getStringValue("date_format", "yyyy/MM/dd")
    }

    override fun fetchMainProjectDecimalSymbol(): String {
        return StorageRepositoryImpl.getStringValue("key_app_decimal_symbol_value", ".")
    }

    /**
     * With no stored "login_userId", H5Utils.fetchAreaCode() is returned. If the logged-in user's
     * stored registerAreaCode is non-empty, that code is returned. If the stored user has an empty
     * code, the H5Utils value stays. A logged-in id with no stored user returns "".
     */
    override fun fetchMainRegisterAreaCode(): String {

        var defaultAreaCode = H5Utils.fetchAreaCode()
        val userId = StorageRepositoryImpl.getStringValue("login_userId", "")

        if (!TextUtils.isEmpty(userId)) {
            val mainUser = UserRepositoryImpl.fetchUserInfo(userId!!)

            if (mainUser != null) {
                if (!TextUtils.isEmpty(mainUser!!.registerAreaCode)) {
                    defaultAreaCode = mainUser!!.registerAreaCode
                }
            } else {
                defaultAreaCode = ""
            }
        }

        return defaultAreaCode
    }
}
