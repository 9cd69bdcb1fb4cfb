/*
 * Serves jump-rope records over an embedded AndServer HTTP API and stores them as RopeData rows
 * through a Room DAO on SQLite. The write endpoints read a JSON body and check its required keys
 * with the checkParams extension at the bottom of the file. They then insert, replace or delete
 * rows, and after inserts they notify the rope provider obtained from ProviderManager. The read
 * endpoints build SQL in which user_id is a bound argument, and only fixed fragments, numeric
 * parameters and a whitelisted order are spliced into the text. Their results are grouped into
 * local-time day or month buckets and wrapped in BaseRespondResult, except the trend list, which
 * builds its JSON envelope by hand.
 */
package com.dravanex.ropelib.server

import android.annotation.SuppressLint
import android.util.Log
import androidx.sqlite.db.SimpleSQLiteQuery
import com.dravanex.base.ProviderManager
import com.dravanex.base.utils.JsonUtils
import com.google.gson.JsonObject
import com.dravanex.ropelib.db.RopeDBInstance
import com.dravanex.ropelib.db.entity.RopeData
import com.dravanex.ropelib.db.entity.dao.RopeDataDao
import com.dravanex.ropelib.log.RopeLog
import com.yanzhenjie.andserver.annotation.GetMapping
import com.yanzhenjie.andserver.annotation.RequestMapping
import com.yanzhenjie.andserver.annotation.RequestMethod
import com.yanzhenjie.andserver.annotation.RequestParam
import com.yanzhenjie.andserver.http.HttpRequest
import com.yanzhenjie.andserver.http.HttpResponse
import com.yanzhenjie.andserver.http.RequestBody
import com.yolanda.jsbridgelib.log.JsLog
import com.yolanda.jsbridgelib.provider.data.JsRopeVariantCtrlProvider
import com.yolanda.jsbridgelib.provider.environment.JsUserProvider
import com.yolanda.jsbridgelib.server.BaseRespondResult
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

/**
 * 跳绳数据v1接口
 */
@RequestMapping(path = ["/api/micro/v1/jump_rope"])
class RopeDataV1Controller {
    /**
     * Log tag passed to RopeLog and JsLog so that every message from this controller carries the
     * same prefix.
     */
    private val TAG = "RopeDataV1Controller"

    /**
     * Created on first use, so the database is not opened until a request needs it; every endpoint
     * except the trend list reads through this one DAO.
     */
    private val ropeDataDao: RopeDataDao by lazy {
        RopeDBInstance.db.ropeDataDao()
    }

    @RequestMapping(
        method = [RequestMethod.OPTIONS, RequestMethod.POST, RequestMethod.GET, RequestMethod.PUT, RequestMethod.DELETE],
        path = ["/create_rope_record"],
        produces = ["application/json"],
        consumes = ["application/json"]
    )
    @Throws(IOException::class)
    fun createRopeRecord(request: HttpRequest, response: HttpResponse, requestBody: RequestBody): String {
        val baseRespondResult = BaseRespondResult<Any?>()
        // The body is read once and the same string is parsed twice: as a JsonObject for the key
        // check and later as a RopeData bean.
        val json = requestBody.string()
        val jsonObject = JsonUtils.strToJsonObj(json)
        // Only the presence of each key is checked, not its type; the first missing key in array
        // order is reported, so a body lacking both mac and calorie is logged as missing mac.
        val missingKey = JsonUtils.checkParams(
            jsonObject, arrayOf(
                "user_id",
                "mac",
                "internal_model",
                "ble_name",
                "jump_mode",
                "jump_mode_value",
                "tick_time",
                "record_timestamp",
                "jump_count",
                "calorie",
                "average_speed",
                "max_speed"
            )
        )
        if (missingKey != null) {
            RopeLog.logAndWrite(TAG, "createRopeRecord 参数中没有$missingKey")
            baseRespondResult.setArgumentError()
            return JsonUtils.toJson(baseRespondResult)
        }
        // Fields of the bean come from the JSON keys through JsonUtils, so how keys map to
        // properties depends on how RopeData is declared for that mapper.
        val ropeData: RopeData = JsonUtils.jsonToBean(json, RopeData::class.java)
        // The calorie is rounded to a whole number but stored as a double, so 12.4 becomes 12.0
        // and 12.5 becomes 13.0; roundToInt throws on NaN.
        ropeData.calorie = ropeData.calorie.roundToInt().toDouble()
        RopeLog.logAndWrite(TAG, "createRopeRecord ropeData => $ropeData")
        // insertOrReplace means a record whose key matches an existing row overwrites it instead
        // of failing.
        ropeDataDao.insertOrReplace(listOf(ropeData))
        // getProvider can return null, in which case no listener is told about the new row, but
        // the request still succeeds.
        ProviderManager.getProvider<JsRopeVariantCtrlProvider>().apply {
            this?.notifyInsertData()
        }
        baseRespondResult.setSuccess()
        return JsonUtils.toJson(baseRespondResult)
    }

    @RequestMapping(
        method = [RequestMethod.OPTIONS, RequestMethod.POST, RequestMethod.GET, RequestMethod.PUT, RequestMethod.DELETE],
        path = ["/delete_rope_record"],
        produces = ["application/json"],
        consumes = ["application/json"]
    )
    @Throws(IOException::class)
    fun deleteRopeRecord(request: HttpRequest, response: HttpResponse, requestBody: RequestBody): String {
        val baseRespondResult = BaseRespondResult<Any?>()
        val json = requestBody.string()
        val jsonObject = JsonUtils.strToJsonObj(json)
        val missingKey = JsonUtils.checkParams(
            jsonObject, arrayOf(
                "user_id",
                "time_stamp"
            )
        )
        if (missingKey != null) {
            RopeLog.logAndWrite(TAG, "deleteRopeRecord 参数中没有$missingKey")
            baseRespondResult.setArgumentError()
            return JsonUtils.toJson(baseRespondResult)
        }
        // time_stamp is read as an Int and matched against the stored record timestamp together
        // with the user id.
        val userId = jsonObject.get("user_id").asString
        val timestamp = jsonObject.get("time_stamp").asInt
        // When no row matches, nothing is deleted and the endpoint still reports success, so
        // repeating the same delete is harmless.
        val ropeData = ropeDataDao.selectBy(userId, timestamp)
        ropeData?.apply {
            ropeDataDao.delete(this)
        }
        baseRespondResult.setSuccess()
        return JsonUtils.toJson(baseRespondResult)
    }

    @GetMapping(path = ["/get_collect_information"])
    fun getCollectInformation(
        @RequestParam(name = "user_id", required = true) userId: String,
        @RequestParam(name = "data_type", required = true) dataType: String,
        @RequestParam(name = "field", required = true) field: String
    ): String {
        val baseRespondResult = BaseRespondResult<Any?>()
        // The inner query sums the chosen field for each local-time day or month bucket; the outer
        // query takes the largest and smallest bucket sum, the earliest and latest timestamps and
        // the total row count. For example, day A with 100 and 50 jumps and day B with 30 gives
        // max_num 150, min_num 30 and count 3.
        val sql = """
            SELECT 
                max(sumValue) as max_num,
                min(sumValue) as min_num,
                min(oldestTime) as oldest_timestamp,
                max(latestTime) as latest_timestamp,
                sum(countValue) as count
            FROM (
                SELECT
                    sum(${if (field == "number") "jump_count" else "tick_time"}) as sumValue,
                    count(*) as countValue,
                    min(record_timestamp) as oldestTime,
                    max(record_timestamp) as latestTime
                FROM RopeData
                WHERE user_id = ?
                GROUP BY strftime('${if (dataType == "day") "%Y/%m/%d" else "%Y/%m"}', date(record_timestamp,'unixepoch','localtime'))
            )
        """.trimIndent()
        // Only user_id is bound as an argument; field and data_type select between fixed literals,
        // so any value other than number or day falls back to tick_time or monthly buckets.
        val supportSQLiteQuery = SimpleSQLiteQuery(sql, arrayOf<Any>(userId))
        val data = ropeDataDao.fetchCollectInformation(supportSQLiteQuery)
        val map: MutableMap<String, Any> = HashMap()
        map["max_num"] = data.maxNum
        map["min_num"] = data.minNum
        map["oldest_timestamp"] = data.oldestTimestamp
        map["latest_timestamp"] = data.latestTimestamp
        map["count"] = data.count
        baseRespondResult.setSuccess()
        baseRespondResult.data = map
        return JsonUtils.toJson(baseRespondResult)
    }

    @GetMapping(path = ["/trend/list"])
    @SuppressLint("Range")
    @Throws(JSONException::class)
    fun getJumpRopeTrendData(
        @RequestParam(name = "user_id", required = true) userId: String,
        @RequestParam(defaultValue = "0", name = "pre_timestamp") preTimestamp: Long,
        @RequestParam(name = "last_timestamp") lastTimestamp: Long,
        @RequestParam(defaultValue = "desc", name = "order") order: String,
        @RequestParam(name = "data_type") dataType: String,
        @RequestParam(name = "max_count") maxCount: Int,
    ): String {
        val stringBuilder = StringBuilder()
        // 排序方向只允许 asc / desc
        val safeOrder = if (order.equals("asc", ignoreCase = true)) "asc" else "desc"

        // Each output row is one bucket, holding the summed jump count and summed tick time of the
        // records in that bucket.
        stringBuilder.append("SELECT sum(jump_count) as rope_count,sum(tick_time) as rope_time_count,record_timestamp from RopeData where user_id = ?")
        // The default of 0 means no lower bound; both bounds are strict, so a record exactly at
        // preTimestamp or lastTimestamp is excluded.
        if (preTimestamp != 0L) {
            stringBuilder.append(" AND record_timestamp >${preTimestamp} ")
        }
        if (lastTimestamp != 0L) {
            stringBuilder.append(" AND record_timestamp <${lastTimestamp} ")
        }
        if (dataType == "day") {
            stringBuilder.append(" group by strftime(DISTINCT '%Y%m%d', datetime(record_timestamp, 'unixepoch', 'localtime'))")
        } else {
            stringBuilder.append(" group by  strftime(DISTINCT '%Y%m', datetime(record_timestamp, 'unixepoch', 'localtime')) ")
        }
        // The limit is applied after grouping, so maxCount caps the number of buckets, not the
        // number of records.
        stringBuilder.append(" order by record_timestamp $safeOrder limit $maxCount")

        // The grouped query is wrapped as a subquery so that the max and min are taken over
        // exactly the same limited buckets that the list returns; the single placeholder lives in
        // the inner query, so both statements bind the same user id.
        val getMaxAndMinSql = "SELECT max(rope_count) as max_rope,min(rope_count) as min_rope,max(rope_time_count) as max_time,min(rope_time_count) as min_time,record_timestamp from (${stringBuilder})"
        val getMaxAndMinSupportSql = SimpleSQLiteQuery(getMaxAndMinSql, arrayOf<Any>(userId))
        val supportSQLiteQuery = SimpleSQLiteQuery(stringBuilder.toString(), arrayOf<Any>(userId))

        val db = RopeDBInstance.db
        val cursor = db.query(supportSQLiteQuery)
        val maxAndMinCursor = db.query(getMaxAndMinSupportSql)
        // Both cursors are positioned on their first row before reading, and isAfterLast is then
        // used to detect an empty result.
        maxAndMinCursor.moveToFirst()
        cursor.moveToFirst()
        val response = JSONObject()
        var maxRope = 0
        var minRope = 0
        var maxTime = 0f
        var minTime = 0f
        try {
            // If the aggregate cursor has no row, the max and min stay at their initial zero
            // values.
            if (!maxAndMinCursor.isAfterLast) {
                maxRope = maxAndMinCursor.getInt(maxAndMinCursor.getColumnIndex("max_rope"))
                minRope = maxAndMinCursor.getInt(maxAndMinCursor.getColumnIndex("min_rope"))
                maxTime = maxAndMinCursor.getFloat(maxAndMinCursor.getColumnIndex("max_time"))
                minTime = maxAndMinCursor.getFloat(maxAndMinCursor.getColumnIndex("min_time"))
            }

            // 跳绳次数的最高和最低值
            val jump_rope_count: JSONObject = JSONObject()
            val jump_rope_count_keyInfo = JSONObject()
            jump_rope_count_keyInfo.put("maxValue", maxRope)
            jump_rope_count_keyInfo.put("minValue", minRope)
            val jump_rope_count_dataList = JSONArray()
            val jump_rope_time: JSONObject = JSONObject()
            val jump_rope_time_keyInfo = JSONObject()
            jump_rope_time_keyInfo.put("maxValue", maxTime)
            jump_rope_time_keyInfo.put("minValue", minTime)
            val jump_rope_time_dataList = JSONArray()
            // Each bucket produces two parallel entries with the same timestamp, one holding the
            // count and one holding the time, so the number and time arrays always have equal
            // length and order.
            while (!cursor.isAfterLast) {
                // Because the query groups without aggregating this column, the timestamp comes
                // from one of the records in the bucket.
                val timeStamp =
                    cursor.getLong(cursor.getColumnIndex("record_timestamp"))
                val jumpRopeCount = cursor.getInt(cursor.getColumnIndex("rope_count"))
                val jumpRopeTIme = cursor.getDouble(cursor.getColumnIndex("rope_time_count"))
                val countData = JSONObject()
                countData.put("timestamp", timeStamp)
                countData.put("value", jumpRopeCount)

                val timeData = JSONObject()
                timeData.put("timestamp", timeStamp)
                timeData.put("value", jumpRopeTIme)

                jump_rope_time_dataList.put(timeData)
                jump_rope_count_dataList.put(countData)
                cursor.moveToNext()
            }
            jump_rope_time.put("keyInfo", jump_rope_time_keyInfo)
            jump_rope_time.put("data", jump_rope_time_dataList)
            jump_rope_count.put("keyInfo", jump_rope_count_keyInfo)
            jump_rope_count.put("data", jump_rope_count_dataList)
            response.put("number", jump_rope_count)
            response.put("time", jump_rope_time)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Both cursors are closed here whether or not reading succeeded.
            cursor.close()
            maxAndMinCursor.close()
        }
        // The envelope is assembled by hand as code, error_message and data.measure_data, with
        // number and time each holding keyInfo and data.
        val dataInfo = JSONObject().put("measure_data", response)
        val jsonResponse = JSONObject()
        jsonResponse.put("code", 20000)
        jsonResponse.put("error_message", "")
        jsonResponse.put("data", dataInfo)
        Log.d("dbg", "getJumpRopeTrendData: $jsonResponse")
        return jsonResponse.toString()

    }

    @GetMapping(path = ["/get_key_information"])
    fun getKeyInformation(
        @RequestParam(name = "user_id", required = true) userId: String,
        @RequestParam(name = "data_type", required = true) dataType: String,
        @RequestParam(name = "field", required = true) field: String,
        @RequestParam(name = "order", required = true) order: String,
        @RequestParam(name = "limit", required = true) limit: Int,
        @RequestParam(name = "base_timestamp", required = true) baseTimestamp: Int,
        @RequestParam(name = "base_timestamp_direction", required = true) baseTimestampDirection: String
    ): String {
        val baseRespondResult = BaseRespondResult<Any?>()

        val fieldValue = if (field == "number") "jump_count" else "tick_time"
        val dateFormat = if (dataType == "day") "%Y/%m/%d" else "%Y/%m"
        // 排序方向只允许 asc / desc
        val orderValue = if (order.equals("asc", ignoreCase = true)) "asc" else "desc"
        // The value oldest selects records strictly before baseTimestamp; any other value selects
        // records strictly after it.
        val baseTimestampDirectionSymbol = if (baseTimestampDirection == "oldest") "<" else ">"

        // With order asc, limit 7 and direction oldest, this returns the seven earliest buckets
        // before the base timestamp, each holding the bucket's summed field and a timestamp from
        // that bucket.
        val sql = """
            SELECT user_id, sum($fieldValue) as field, record_timestamp FROM RopeData
            WHERE user_id = ?
            AND record_timestamp $baseTimestampDirectionSymbol $baseTimestamp
            GROUP BY strftime('$dateFormat', date(record_timestamp,'unixepoch','localtime'))
            ORDER BY record_timestamp $orderValue
            LIMIT $limit
        """.trimIndent()

        val supportSQLiteQuery = SimpleSQLiteQuery(sql, arrayOf<Any>(userId))
        val data = ropeDataDao.fetchKeyInformation(supportSQLiteQuery)
        val map: MutableMap<String, Any> = HashMap()

        map["list"] = data

        baseRespondResult.setSuccess()
        baseRespondResult.data = map
        return JsonUtils.toJson(baseRespondResult)
    }

    @GetMapping(
        produces = ["application/json;charset=UTF-8"],
        path = ["/list"]
    )
    fun listRope(
        @RequestParam(name = "user_id") userId: String,
        @RequestParam(name = "start_date", defaultValue = "-1", required = false) startDate: Long,
        @RequestParam(name = "end_date", defaultValue = "-1", required = false) endDate: Long,
        @RequestParam(name = "order", defaultValue = "desc", required = false) order: String
    ): String {
        val baseRespondResult = BaseRespondResult<Any?>()
        // 排序方向只允许 asc / desc
        val safeOrder = if (order.equals("asc", ignoreCase = true)) "asc" else "desc"

        // A null argument makes IFNULL return record_timestamp itself, so that comparison holds
        // for every row that has a timestamp and the bound is effectively dropped; both bounds are
        // inclusive when given.
        val sql = "SELECT * FROM RopeData WHERE user_id =? AND record_timestamp >= IFNULL(?, record_timestamp) AND record_timestamp <= IFNULL(?, record_timestamp) order by record_timestamp $safeOrder"
        // The default of -1 is turned into null, so omitting start_date while sending end_date 500
        // filters only on record_timestamp <= 500.
        val supportSQLiteQuery = SimpleSQLiteQuery(
            sql,
            arrayOf<Any?>(
                userId,
                if (startDate == -1L) null else startDate,
                if (endDate == -1L) null else endDate
            )
        )

        val data = ropeDataDao.fetchRopeDataList(supportSQLiteQuery)
        val map: MutableMap<String, Any> = HashMap()
        map["rope_records"] = data

        baseRespondResult.setSuccess()
        baseRespondResult.data = map
        return JsonUtils.toJson(baseRespondResult)
    }

    @RequestMapping(
        method = [RequestMethod.OPTIONS, RequestMethod.POST, RequestMethod.GET, RequestMethod.PUT, RequestMethod.DELETE],
        path = ["/update_rope_record"],
        produces = ["application/json"],
        consumes = ["application/json"]
    )
    @Throws(IOException::class)
    fun updateRopeRecord(request: HttpRequest, response: HttpResponse, requestBody: RequestBody): String {
        val baseRespondResult = BaseRespondResult<Any?>()
        val json = requestBody.string()
        val jsonObject = JsonUtils.strToJsonObj(json)
        val missingKey = JsonUtils.checkParams(
            jsonObject, arrayOf(
                "rope_record_id"
            )
        )
        if (missingKey != null) {
            RopeLog.logAndWrite(TAG, "updateRopeRecord 参数中没有$missingKey")
            baseRespondResult.setArgumentError()
            return JsonUtils.toJson(baseRespondResult)
        }

        // rope_record_id is read as a string and is the only lookup key this update accepts.
        val ropeRecordId = jsonObject.get("rope_record_id").asString
        val ropeData = ropeDataDao.selectByRecordId(ropeRecordId)

        // Only sport_record_id can change; other keys in the body are ignored. A missing record is
        // skipped silently and the request still reports success.
        ropeData?.apply {
            if (jsonObject.has("sport_record_id")) {
                this.sportRecordId = jsonObject.get("sport_record_id").asString
            }
            RopeLog.logAndWrite(TAG, "updateRopeRecord ropeData => $this")
            // The whole row is written back through insertOrReplace, so the rest of its stored
            // values are kept as they were read.
            ropeDataDao.insertOrReplace(listOf(this))
        }

        baseRespondResult.setSuccess()
        return JsonUtils.toJson(baseRespondResult)
    }

    @RequestMapping(
        method = [RequestMethod.OPTIONS, RequestMethod.POST, RequestMethod.GET, RequestMethod.PUT, RequestMethod.DELETE],
        path = ["/upload_stored_rope_record"],
        produces = ["application/json"],
        consumes = ["application/json"]
    )
    @Throws(IOException::class)
    fun uploadStoredRopeRecord(request: HttpRequest, response: HttpResponse, requestBody: RequestBody): String {
        val baseRespondResult = BaseRespondResult<Any?>()
        val json = requestBody.string()
        val jsonObject = JsonUtils.strToJsonObj(json)
        val missingKey = JsonUtils.checkParams(
            jsonObject, arrayOf(
                "rope_records"
            )
        )
        if (missingKey != null) {
            RopeLog.logAndWrite(TAG, "uploadStoredRopeRecord 参数中没有$missingKey")
            baseRespondResult.setArgumentError()
            return JsonUtils.toJson(baseRespondResult)
        }

        JsLog.logAndWrite(TAG, "uploadStoredRopeRecord 获取Provider")
        // When no user provider is registered, the upload is treated as coming from a non-tourist.
        val userProvider = ProviderManager.getProvider<JsUserProvider>()
        val isTourist = userProvider?.isTourist() ?: false
        val ropeProvider = ProviderManager.getProvider<JsRopeVariantCtrlProvider>()
        val ropeArray = jsonObject.getAsJsonArray("rope_records")
        for (element in ropeArray) {
            //获取当前需要上传的数据
            val ropeRecord = if(ropeProvider != null){
                //存入的是缓存数据，需要进行转化操作，拿到转化后的真实主用户的数据
                val element = element.asJsonObject
                // If the provider's conversion returns null, the original stored object is used
                // unchanged.
                ropeProvider.convertStorageDataToMainUserMeasureData(element) ?: element.asJsonObject
            }else{
                //没有拿到，退化到不进行转化
                element.asJsonObject
            }
            // These keys are read without fallback, while user_id and calorie below are optional:
            // a missing user_id becomes an empty string and a missing calorie becomes 0.0.
            val mac = ropeRecord.get("mac").asString
            val internalModel = ropeRecord.get("internal_model").asString
            val bleName = ropeRecord.get("ble_name").asString
            val jumpMode = ropeRecord.get("jump_mode").asInt
            val jumpModeValue = ropeRecord.get("jump_mode_value").asInt
            val tickTime = ropeRecord.get("tick_time").asInt
            val recordTimeStamp = ropeRecord.get("record_timestamp").asInt
            val jumpCount = ropeRecord.get("jump_count").asInt
            val averageSpeed = ropeRecord.get("average_speed").asInt
            val maxSpeed = ropeRecord.get("max_speed").asInt
            val userId = ropeRecord.get("user_id")?.asString ?: ""
            // The calorie is rounded the same way as in createRopeRecord, for example 7.6 becomes
            // 8.0.
            val calorie = ropeRecord.get("calorie")?.asDouble?.roundToInt()?.toDouble() ?: 0.0

            // For a record with timestamp 1000 and mac AA, the composite value is 1000_AA;
            // non-tourist uploads pass an empty string instead.
            val currentRopeMac = if(isTourist){
                //游客模式需要将mac和复合的唯一id
                "${recordTimeStamp}_${mac}"
            }else{
                ""
            }
            // Constructor arguments are positional, so their order must follow RopeData's
            // declaration; the first argument is 0 and the last is an empty string.
            val ropeData = RopeData(0,
                currentRopeMac,
                userId,
                mac,
                internalModel,
                bleName,
                jumpMode,
                jumpModeValue,
                tickTime,
                recordTimeStamp,
                jumpCount,
                calorie,
                averageSpeed,
                maxSpeed,
                ""
            )
            // Each element is written in its own insert call rather than as one batch, so records
            // written before a failing element stay stored.
            ropeDataDao.insertOrReplace(listOf(ropeData))
        }

        // Listeners are notified once per upload, and only if the request carried at least one
        // record and a provider exists.
        if(!ropeArray.isEmpty && ropeProvider != null){
            ropeProvider.notifyInsertData()
        }
        baseRespondResult.setSuccess()
        return JsonUtils.toJson(baseRespondResult)
    }


    /**
     * This Kotlin overload shares its name with the first collect endpoint but is served on its
     * own path and adds an inclusive date range.
     */
    @GetMapping(path = ["/get_collect_information_new"])
    fun getCollectInformation(
        @RequestParam(name = "user_id", required = true) userId: String,
        @RequestParam(name = "data_type", required = true) dataType: String,
        @RequestParam(name = "field", required = true) field: String,
        @RequestParam(name = "start_date", required = true) startDate: Int,
        @RequestParam(name = "end_date", required = true) endDate: Int
    ): String {
        val baseRespondResult = BaseRespondResult<Any?>()
        val sql = """
            SELECT 
                max(sumValue) as max_num,
                min(sumValue) as min_num,
                min(oldestTime) as oldest_timestamp,
                max(latestTime) as latest_timestamp,
                sum(countValue) as count
            FROM (
                SELECT
                    sum(${if (field == "number") "jump_count" else "tick_time"}) as sumValue,
                    count(*) as countValue,
                    min(record_timestamp) as oldestTime,
                    max(record_timestamp) as latestTime
                FROM RopeData
                WHERE user_id = ? AND record_timestamp BETWEEN $startDate and $endDate 
                GROUP BY strftime('${if (dataType == "day") "%Y/%m/%d" else "%Y/%m"}', date(record_timestamp,'unixepoch','localtime'))
            )
        """.trimIndent()
        val supportSQLiteQuery = SimpleSQLiteQuery(sql, arrayOf<Any>(userId))
        val data = ropeDataDao.fetchCollectInformation(supportSQLiteQuery)
        val map: MutableMap<String, Any> = HashMap()
        map["max_num"] = data.maxNum
        map["min_num"] = data.minNum
        map["oldest_timestamp"] = data.oldestTimestamp
        map["latest_timestamp"] = data.latestTimestamp

        // totalCount counts every record of the user regardless of the date range, while max_num
        // and min_num respect the range; this response has no count key.
        val allRopeDataList = ropeDataDao.selectAllByUserId(userId)
        map["totalCount"] = allRopeDataList.size

        // SimpleDateFormat formats in the default time zone, so day boundaries follow the device's
        // local time, as the SQL localtime buckets do.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

        val dayLimitedRopeDataList = ropeDataDao.selectByDesc(userId, startDate, endDate)
        // Stored timestamps are seconds, so they are multiplied by 1000 to get the milliseconds
        // Date expects. The count is the number of distinct calendar days: three records, two of
        // them on the same day, give 2.
        val limitDayCount = dayLimitedRopeDataList.map {
            dateFormat.format(Date(it.recordTimestamp.toLong() * 1000L))
        }.toSet().size

        map["limitDayCount"] = limitDayCount
        baseRespondResult.setSuccess()
        baseRespondResult.data = map
        return JsonUtils.toJson(baseRespondResult)
    }
}

/** The first of [params] that [json] lacks, or null; the form in which this file calls JsonUtils. */
private fun JsonUtils.checkParams(json: JsonObject, params: Array<String>): String? = params.firstOrNull { !json.has(it) }
