/*
 * Declares an ARouter provider for jump-rope records: paged queries, pending-upload lookup,
 * saving, handling of unattributed records, multi-category storage and tourist migration.
 * fetchRopeData is a suspend function, so it must be called from a coroutine. fetchNotUploadList
 * delivers its result through an RxJava Observable instead.
 */
package com.yolanda.jsbridgelib.provider.data

import com.alibaba.android.arouter.facade.template.IProvider
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.reactivex.Observable

/**
 * 跳绳数据服务
 */
interface JsRopeDataProvider : IProvider {

    /*
    ###############  相关数据表更新  ###############
    */
    fun listRopeDataByPage(
        userId: String,
        order: String,
        timestamp: Long,
        size: Int
    ): List<Any> = listOf()


    suspend fun fetchRopeData(
        userId: String,
        timestamp: Int
    ): JsonObject?

    fun touristToRegister(userIdMap: Map<String, String>) {}

    /*
    ###############  相关数据存储  ###############
    */

    fun fetchNotUploadList(userId: String): Observable<String>

    fun save(ropeRecords: JsonArray)

    /*
    ###############  跳绳海报存储  ###############
    */
    @Throws(InterruptedException::class)
    fun fetchUnknownList(ids: String? = null): JsonArray

    fun deleteUnknownList(ids: String)

    fun saveUnknownListAsNormalData(
        jsonArray: JsonArray,
        userId: String,
        userWeight: Double
    )

    /*
    ###############  跳绳多类目存储  ###############
    */
    fun fetchStorageData(): JsonArray

    fun clearStorageData()

    /*
    ###############  游客模式  ###############
    */
    fun checkTouristRegisterDataSync(userId: List<String>): Boolean {
        // The default answers true for every list, including an empty one, so tourist data counts
        // as synced unless an implementation overrides this.
        return true
    }
}
