package common.lib.core.model.impl

import app.base.core.api.user.UserManager
import com.torravel.foreign.main.model.VersionData
import io.reactivex.Observable

/** The account's cloud checks as the Wi-Fi scale screen makes them: the app's version check (the main screen's, on OV's cloud client). */
class AccountModelImpl {
    /**
     * Each call builds a new UserManager before it asks for the version.
     */
    fun getVersionData(): Observable<VersionData> = UserManager().checkVersion()
}
