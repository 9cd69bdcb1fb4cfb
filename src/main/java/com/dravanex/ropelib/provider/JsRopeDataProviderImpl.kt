/*
 * Exposes RopeData rows from the RopeDataDao to a JS bridge, converting rows to Gson JSON on the
 * way out and JSON back into RopeData on the way in. Read methods block the caller with
 * runBlocking on the IO dispatcher and hand back the converted result. Writes and deletes start a
 * coroutine on a new IO scope and return at once, so the caller gets no result and no error from
 * them. Several methods pick rows by a comma-separated list of "timestamp_mac" keys and resolve
 * each key with fetchUnknownData(timestamp, mac).
 */
package com.dravanex.ropelib.provider

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.dravanex.base.utils.JsonUtils
import com.dravanex.rope.ble.RopeBleServiceManager
import com.dravanex.ropelib.db.RopeDBInstance
import com.dravanex.ropelib.db.entity.RopeData
import com.dravanex.ropelib.db.entity.dao.RopeDataDao
import com.dravanex.ropelib.log.RopeLog
import com.yolanda.jsbridgelib.provider.data.JsRopeDataProvider
import io.reactivex.Observable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * 说明：提供跳绳历史记录未知数据，处理, 入库等操作
 */
@Route(group = "rope", path = "/rope/provider/dataRope")
class JsRopeDataProviderImpl : JsRopeDataProvider {
    private val TAG = "JsRopeDataProviderImpl"
    private var context: Context? = null
    /**
     * Resolved lazily, so RopeDBInstance.db is first touched only when a DAO method runs.
     */
    private val ropeDataDao: RopeDataDao by lazy {
        RopeDBInstance.db.ropeDataDao()
    }

    override fun init(context: Context?) {
        this.context = context
    }

    /**
     * A null or blank ids returns the no-argument fetchUnknownData() result. Otherwise each key is
     * looked up on its own and misses are dropped, so the array can be shorter than the key list.
     */
    override fun fetchUnknownList(ids: String?): JsonArray {
        return runBlocking(Dispatchers.IO) {
            if (ids.isNullOrBlank()) {
                val data = ropeDataDao.fetchUnknownData()
                // The TypeToken passes the generic list type, so Gson serializes each element as
                // RopeData.
                JsonUtils.mGson.toJsonTree(
                    data,
                    object : TypeToken<List<RopeData?>?>() {}.type
                ).asJsonArray
            } else {
                //传进来是recordTimestamp和mac，需要通过这两个参数去查找数据
                val list = ids.split(",").map {
                    // "120_abc" becomes (120, "abc"). A key with no "_" or a non-numeric timestamp
                    // throws, and the exception passes out of runBlocking to the caller.
                    val split = it.split("_")
                    split[0].toInt() to split[1]
                }
                val tempList = mutableListOf<RopeData>()
                // Lookups run one by one in key order, so the output keeps the order of the
                // matched keys.
                list.forEach {
                    val ropeData = ropeDataDao.fetchUnknownData(
                        it.first,
                        it.second
                    )
                    if (ropeData != null) {
                        tempList.add(ropeData)
                    }
                }
                JsonUtils.mGson.toJsonTree(
                    tempList,
                    object : TypeToken<List<RopeData?>?>() {}.type
                ).asJsonArray
            }
        }
    }

    /**
     * The method returns before any parsing happens, so a malformed key fails inside the coroutine
     * rather than at the call site.
     */
    override fun deleteUnknownList(ids: String) {
        CoroutineScope(Dispatchers.IO).launch {
            val tempList = mutableListOf<RopeData>()
            ids.split(",").map {
                val split = it.split("_")
                split[0].toInt() to split[1]
            }.forEach {
                val ropeData = ropeDataDao.fetchUnknownData(
                    it.first,
                    it.second
                )
                if (ropeData != null) {
                    tempList.add(ropeData)
                }
            }

            // Only rows that were found are deleted, and the delete call is skipped when none
            // match.
            if (tempList.isNotEmpty()) {
                ropeDataDao.delete(*tempList.toTypedArray())
            }
        }
    }

    override fun fetchStorageData(): JsonArray {
        return runBlocking(Dispatchers.IO) {
            val data = ropeDataDao.fetchStorageData()
            JsonUtils.mGson.toJsonTree(
                data,
                object : TypeToken<List<RopeData?>?>() {}.type
            ).asJsonArray
        }
    }

    /**
     * The query runs inside runBlocking on IO. The method returns null when selectBy finds no row
     * for this userId and timestamp.
     */
    override suspend fun fetchRopeData(userId: String, timestamp: Int): JsonObject? {
        return runBlocking(Dispatchers.IO) {
            val data = ropeDataDao.selectBy(userId, timestamp)
            return@runBlocking if (data != null) JsonUtils.toJsonObj(data) else null
        }
    }

    override fun fetchNotUploadList(userId: String): Observable<String> {
        // The single "" item only triggers the map, so the query runs on each subscription rather
        // than when this method is called. The emitted string is the Gson serialization of
        // fetchNotUpload(userId).
        return Observable.just("").map {
            var json = "[]"
            runBlocking(Dispatchers.IO) {
                json = Gson().toJson(ropeDataDao.fetchNotUpload(userId))
            }
            return@map json
        }
    }

    override fun clearStorageData() {
        CoroutineScope(Dispatchers.IO).launch {
            // Every row returned by fetchStorageData is deleted, in the background.
            val ropeRecords = ropeDataDao.fetchStorageData()
            if (ropeRecords.isNotEmpty()) {
                ropeDataDao.delete(*ropeRecords.toTypedArray())
            }
        }
    }

    /**
     * The queries run directly on the calling thread. The method returns true only when
     * fetchStorageData is empty and at least one userId still has rows from fetchNotUpload. An
     * empty userIds list makes all{} true, so the result is false.
     */
    override fun checkTouristRegisterDataSync(userIds: List<String>): Boolean {
        val isAllUploaded = ropeDataDao.fetchStorageData().isEmpty()
        return if (isAllUploaded) {
            RopeLog.logAndWrite(
                "TouristToRegister",
                "游客转注册[跳绳未知数据]本地迁移数据已同步服务器"
            )
            val isUploadAllUserId =
                userIds.map { ropeDataDao.fetchNotUpload(it).isEmpty() }.all { it }
            if (isUploadAllUserId) {
                false
            } else {
                RopeLog.logAndWrite(
                    "TouristToRegister",
                    "游客转注册[跳绳数据]本地迁移数据已同步服务器"
                )
                true
            }
        } else {
            false
        }
    }

    override fun listRopeDataByPage(
        userId: String,
        key: String,
        time: Long,
        page: Int
    ): List<Any> {
        return super.listRopeDataByPage(userId, key, time, page)
    }

    override fun save(ropeRecords: JsonArray){
        CoroutineScope(Dispatchers.IO).launch {
            // Each element is re-serialized to a string and parsed into RopeData. A non-object
            // element throws inside the coroutine, and then nothing is inserted.
            val records = ropeRecords.map {
                val value = it.asJsonObject.toString()
                JsonUtils.jsonToBean(
                    value,
                    RopeData::class.java
                )
            }
            ropeDataDao.insertOrReplace(records)
        }
    }

    /**
     * Runs synchronously on the caller's thread. In each map entry the key is the old userId and
     * the value is the new one, passed to migrate(new, old). The rows for each id are logged
     * before and after the migration.
     */
    override fun touristToRegister(userIdMap: Map<String, String>) {
        //更新rope_data表中的userId
        userIdMap.forEach {
            val ropeDataCurList = ropeDataDao.selectAllByUserId(it.key)
            RopeLog.logAndWrite(
                "TouristToRegister",
                "游客转注册用户迁移前游客跳绳数据：userId=${it.key}，size=${ropeDataCurList}"
            )
            ropeDataDao.migrate(
                it.value,
                it.key
            )
            val ropeDataAfterList = ropeDataDao.selectAllByUserId(it.value)
            RopeLog.logAndWrite(
                "TouristToRegister",
                "游客转注册用户迁移后游客跳绳数据：userId=${it.value}，size=${ropeDataAfterList}"
            )
        }

        // The counts are taken before migrateUnknown and queried again after it, so both sets
        // appear in the log.
        val unknownBeforeSize = ropeDataDao.fetchUnknownData().size
        val storageBeforeSize = ropeDataDao.fetchStorageData().size
        RopeLog.logAndWrite(
            "TouristToRegister",
            "游客转注册用户迁移前游客跳绳未知数据：$unknownBeforeSize，用户跳绳未知数据：$storageBeforeSize"
        )

        ropeDataDao.migrateUnknown()
        RopeLog.logAndWrite(
            "TouristToRegister",
            "游客转注册用户迁移前游客跳绳未知数据：${ropeDataDao.fetchUnknownData().size}，用户跳绳未知数据：${ropeDataDao.fetchStorageData().size}"
        )
    }

    /**
     * An empty array returns before any coroutine starts.
     */
    override fun saveUnknownListAsNormalData(
        jsonArray: JsonArray,
        userId: String,
        userWeight: Double
    ) {
        if (jsonArray.isEmpty) return
        CoroutineScope(Dispatchers.IO).launch {
            val ropeList = mutableListOf<RopeData>()
            // From each incoming object only recordTimestamp and mac are used, to find the stored
            // unknown row. Other incoming fields are ignored.
            jsonArray.map {
                val value = it.asJsonObject.toString()
                JsonUtils.jsonToBean(
                    value,
                    RopeData::class.java
                )
            }.forEach {
                val ropeData = ropeDataDao.fetchUnknownData(
                    it.recordTimestamp,
                    it.mac
                )
                if (ropeData != null) {
                    ropeList.add(ropeData)
                }
            }
            // Each matched row gets the given userId and a calorie value recomputed from
            // userWeight and the row's own averageSpeed and tickTime. The rows are then written
            // back with insertOrReplace.
            ropeList.forEach {
                it.userId = userId
                it.calorie =
                    RopeBleServiceManager.calcCalorieCost(userWeight, it.averageSpeed, it.tickTime)
            }
            ropeDataDao.insertOrReplace(ropeList)
        }
    }
}
