/*
 * Checks app versions and hot-reload increments through one upgrade servlet, each path fixing its
 * target with an endpoint query.
 */
package com.dravanex.oversea.store.service

import com.dravanex.oversea.base.net.entry.BaseRespondResult
import com.dravanex.oversea.base.net.entry.HotfixVersionData
import com.dravanex.oversea.base.net.entry.VersionData
import io.reactivex.Observable
import java.util.HashMap
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface UpgradeService {

    /**
     * Retrofit keeps the fixed endpoint query and appends the map entries after it, URL-encoding
     * keys and values since encoded is false.
     */
    @GET("api/servlets/upgrade?endpoint=/api/main/check_version")
    fun checkVersion(@QueryMap(encoded = false) params: HashMap<String, String>): Observable<BaseRespondResult<VersionData>>


    /**
     * The parameter lastId is sent under the platform query key.
     */
    @GET("api/servlets/upgrade?endpoint=/api/v1/hot_reloadings/check_version")
    @Headers("Content-type:application/json;charset=UTF-8")
    fun checkVersionIncrement(
        @Query("app_id") appId: String,
        @Query("platform") lastId: String,
        @Query("app_revision") appRevision: String,
        @Query("last_release_at") lastReleaseAt: Int
    ): Observable<BaseRespondResult<HotfixVersionData>>
}
