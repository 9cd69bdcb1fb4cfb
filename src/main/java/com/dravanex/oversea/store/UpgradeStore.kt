/*
 * Builds version-check requests for the app and its h5 content and sends them through
 * UpgradeService. Each check comes in two forms. checkVersion and checkVersionIncrement end in
 * standardPreThread and yield only the payload type. Their h5-prefixed twins end in preThread and
 * return the whole BaseRespondResult wrapper, as their declared types show. The full check sends a
 * query map, while the incremental check passes positional arguments to a separate service method.
 */
package com.dravanex.oversea.store

import com.dravanex.oversea.base.net.Api
import com.dravanex.oversea.base.net.ApiManager
import com.dravanex.oversea.base.net.entry.BaseRespondResult
import com.dravanex.oversea.base.net.entry.HotfixVersionData
import com.dravanex.oversea.base.net.entry.VersionData
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.store.service.UpgradeService

import io.reactivex.Observable

import java.util.HashMap

class UpgradeStore : ApiManager<UpgradeService>() {
    /**
     * Uses upgradeRetrofit, not the shared retrofit, so upgrade calls go to the baseUrl set just
     * below: the system property "ov.upgrade.url", else the cloud's Api.SERVER_URL (this machine).
     */
    override val createService: () -> UpgradeService = { upgradeRetrofit.create(UpgradeService::class.java) }
    override var baseUrl: String = System.getProperty("ov.upgrade.url") ?: Api.SERVER_URL

    fun checkVersion(): Observable<VersionData> {
        // Query map for the full check. html_version is whatever StorageRepositoryImpl holds under
        // local_update_h5_version, so the server sees the locally stored h5 version alongside the
        // fixed app revision.
        val map = HashMap<String, String>()
        map["app_id"] = "YOUR_APP_ID"
        map["platform"] = Api.PLATFORM
        map["app_revision"] = "2.47.0"
        map["html_version"] = StorageRepositoryImpl.getStringValue(
            "local_update_h5_version",
            "12.47.0",
            ""
        )
        return service.checkVersion(map).standardPreThread()
    }

    fun checkVersionIncrement(lastReleaseAt: Int): Observable<HotfixVersionData> {
        // The incremental check passes the literal "android" where checkVersion passes
        // Api.PLATFORM, and forwards lastReleaseAt from the caller unchanged.
        return service.checkVersionIncrement(
            "YOUR_APP_ID",
            "android",
            "2.47.0",
            lastReleaseAt
        ).standardPreThread()
    }

    //兼容h5 检测App新版本
    fun h5CheckVersion(): Observable<BaseRespondResult<VersionData>> {
        // This map is the same as the one in checkVersion, and only the result wrapping differs.
        // Keep the two in step whenever a key or value changes.
        val map = HashMap<String, String>()
        map["app_id"] = "YOUR_APP_ID"
        map["platform"] = Api.PLATFORM
        map["app_revision"] = "2.47.0"
        map["html_version"] = StorageRepositoryImpl.getStringValue(
            "local_update_h5_version",
            "12.47.0",
            ""
        )
        return service.checkVersion(map)
            .preThread()
    }

    //兼容h5 检测App增量更新
    fun h5CheckVersionIncrement(lastReleaseAt: Int): Observable<BaseRespondResult<HotfixVersionData>> {
        return service.checkVersionIncrement(
            "YOUR_APP_ID",
            "android",
            "2.47.0",
            lastReleaseAt
        )
            .preThread()
    }
}
