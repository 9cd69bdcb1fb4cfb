/*
 * Declares four JSON POST endpoints that carry caller-built bodies for migrating general data,
 * basic data, measurements and girth, each typed with its own result inside BaseRespondResult.
 */
package com.dravanex.oversea.store.service

import com.dravanex.oversea.base.net.entry.BaseRespondResult
import com.dravanex.oversea.base.net.entry.MeasurementListData
import com.dravanex.oversea.helper.bean.OnMigrateBasicBean
import com.dravanex.oversea.helper.bean.OnMigrateBean
import com.dravanex.oversea.helper.bean.OnMigrateGirthBean
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * @description 数据迁移
 */
interface MigrateService {
    /**
     * With no leading "/", Retrofit resolves this path relative to the base URL and keeps any path
     * segments that URL ends with, unlike the sibling interfaces that use absolute paths.
     */
    @POST("api/v4/version_upgrades/migrate_tour_data")
    @Headers("Content-type:application/json;charset=UTF-8")
    fun dataMigrate(@Body body: RequestBody): Observable<BaseRespondResult<OnMigrateBean>>

    @POST("api/v4/version_upgrades/migrate_tour_basic_data")
    @Headers("Content-type:application/json;charset=UTF-8")
    fun dataBasicMigrate(@Body body: RequestBody): Observable<BaseRespondResult<OnMigrateBasicBean>>

    @POST("api/v4/version_upgrades/migrate_tour_measurement")
    @Headers("Content-type:application/json;charset=UTF-8")
    fun dataMeasureMigrate(@Body body: RequestBody): Observable<BaseRespondResult<MeasurementListData>>

    @POST("api/v4/version_upgrades/migrate_tour_girth")
    @Headers("Content-type:application/json;charset=UTF-8")
    fun dataGirthMigrate(@Body body: RequestBody): Observable<BaseRespondResult<OnMigrateGirthBean>>
}
