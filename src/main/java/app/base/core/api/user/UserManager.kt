package app.base.core.api.user

import com.dravanex.oversea.repository.UserRepositoryImpl
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.store.UpgradeStore
import com.dravanex.oversea.store.UserSettingStore
import com.dravanex.oversea.util.H5Utils
import com.torravel.foreign.main.model.ServiceStatusBean
import com.torravel.foreign.main.model.VersionData
import io.reactivex.Observable

/**
 * The main screen's cloud checks, on OV's cloud client: whether a newer version of the app is out
 * (the upgrade check), and the service's state notice (part of the app settings).
 */
class UserManager {

    /** The app's version check: the newer version (its name and download address) when there is one. */
    fun checkVersion(): Observable<VersionData> = UpgradeStore().checkVersion().map { answer ->
        VersionData().apply {
            val latest = answer.latestHtmlVersion
            // An update counts only when the server flag is 1 and version data came with it; a
            // flag of 1 without a latest version means no update.
            updateAvailable = answer.exitLatestHtmlVersion == 1 && latest != null
            versionName = latest?.versionNumber
            downloadUrl = latest?.downloadUrl
        }
    }

    /** The service's state (0: running as usual) and its notice, from the app settings. */
    fun getServiceStatus(): Observable<ServiceStatusBean> {
        val userId = StorageRepositoryImpl.getStringValue("login_userId", "")
        // The logged-in user's registered area code; if there is no such user or code, H5Utils'
        // area code is used instead.
        val area = UserRepositoryImpl.fetchUserInfo(userId)?.registerAreaCode ?: H5Utils.fetchAreaCode()
        return UserSettingStore().showAppSetting("Welmenix", area).map { settings ->
            ServiceStatusBean().apply {
                // A missing or non-numeric status reads as 0, the same as running as usual.
                status = (settings["status"] as? Number)?.toInt() ?: 0
                notice = settings["notice"] as? String
            }
        }
    }
}
