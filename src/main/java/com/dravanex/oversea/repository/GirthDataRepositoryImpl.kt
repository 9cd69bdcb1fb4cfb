/*
 * Stores and queries body girth measurements through a lazily created greenDAO `GirthDataDao`, and
 * every method in this singleton shares that one DAO. Writes funnel into `saveGirth`, which
 * upserts rows keyed by user id, timestamp and girth name. Network results are first flattened
 * into one bean per girth value. Read methods either use the query builder and convert rows with
 * `GirthDataMapper`, or build raw SQL. The raw SQL keeps only the latest row per local day or
 * month, can filter to the first or second half of the day, and computes min and max across units
 * for the trend and key-information payloads.
 */
package com.dravanex.oversea.repository

import android.annotation.SuppressLint
import android.database.Cursor
import android.text.TextUtils
import android.util.Log
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dravanex.greendao.table.GirthData
import com.dravanex.greendao.table.GirthDataDao
import com.dravanex.greendao.table.GirthDataDao.Properties.GirthId
import com.dravanex.greendao.table.GirthDataDao.Properties.GirthName
import com.dravanex.greendao.table.GirthDataDao.Properties.GirthValue
import com.dravanex.greendao.table.GirthDataDao.Properties.TimeStamp
import com.dravanex.greendao.table.GirthDataDao.Properties.UserId
import com.dravanex.oversea.base.net.entry.GirthDataResult
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.manager.DBManager
import com.dravanex.oversea.repository.mapper.GirthDataMapper
import com.dravanex.oversea.user.bean.GirthDataBean
import com.dravanex.oversea.util.DateUtils
import java.util.Date
import java.util.Locale

object GirthDataRepositoryImpl {
    /**
     * Resolved on first access from the shared `DBManager` session, so the database must be ready
     * before any method here runs.
     */
    val mGirthDataDao: GirthDataDao by lazy { DBManager.getDaoSession().getGirthDataDao() }

    /**
     * Removes every girth row of the user, one `delete` call per row; when the user has no rows
     * nothing happens.
     */
    fun deleteGirth(userId: String) {
        val list = mGirthDataDao.queryBuilder()
            .where(GirthDataDao.Properties.UserId.eq(userId)).list()
        for (data: GirthData in list) {
            mGirthDataDao.delete(data)
        }
    }

    /**
     * Upserts each bean and returns the row ids from `insertOrReplace` in input order. An empty
     * input returns at once without touching the database.
     */
    fun saveGirth(girthDataBeanList: List<GirthDataBean>): List<Long> {
        if (girthDataBeanList.isEmpty()) return emptyList()

        val keys = girthDataBeanList.map { Triple(it.userId, it.timeStamp, it.girthName) }

        // The three `in` filters are independent, so the query can also return rows that mix one
        // bean's user with another bean's timestamp or name. The exact-triple lookup below
        // discards those extra rows.
        val existingGirths = mGirthDataDao.queryBuilder()
            .where(
                UserId.`in`(keys.map { it.first }),
                TimeStamp.`in`(keys.map { it.second }),
                GirthName.`in`(keys.map { it.third })
            )
            .list()

        // If two stored rows share the same triple, `associateBy` keeps the later one in query
        // order.
        val existingMap = existingGirths.associateBy { Triple(it.userId, it.timeStamp, it.girthName) }

        return girthDataBeanList.map { bean ->
            val dbEntity = GirthDataMapper.toDbObject(bean).apply {
                // Copying the stored `dbId` onto the new entity makes `insertOrReplace` overwrite
                // the existing row for that user, timestamp and name instead of adding a second
                // one.
                existingMap[Triple(bean.userId, bean.timeStamp, bean.girthName)]?.let { dbId = it.dbId }
            }
            mGirthDataDao.insertOrReplace(dbEntity)
        }
    }

    /**
     * Same as `saveGirthDataNet`.
     */
    fun saveGirthDataNetList(girths: List<GirthDataResult>) {
        saveGirthDataNet(girths)
    }


    /**
     * Each network result carries shared header fields plus a list of girth values. It becomes one
     * bean per value, each with the header copied, and each result is saved through its own
     * `saveGirth` call. Results whose `girthValues` is null are skipped.
     */
    fun saveGirthDataNet(list: List<GirthDataResult>) {
        list.forEach { girthDataResult ->
            girthDataResult.girthValues?.map { value ->
                GirthDataBean().apply {
                    userId = girthDataResult.userId
                    timeStamp = girthDataResult.timeStamp
                    mac = girthDataResult.mac
                    scaleName = girthDataResult.scaleName
                    internalModel = girthDataResult.internalModel
                    girthId = value.girthId
                    girthName = value.girthName
                    girthValue = value.girthValue
                    girthUnit = value.girthUnit
                }
            }?.let {
                saveGirth(it)
            }
        }
    }

    /**
     * Same as `saveGirth`, with its returned ids dropped.
     */
    fun saveGirthList(girths: List<GirthDataBean>) {
        saveGirth(girths)
    }

    /**
     * Deletes only the rows where both the user id and the girth id match, one `delete` per row.
     */
    fun deleteGirthDataId(userId: String, girthId: String) {
        val list = mGirthDataDao.queryBuilder()
            .where(
                UserId.eq(userId),
                GirthDataDao.Properties.GirthId.eq(girthId)
            )
            .list()
        for (item in list) {
            mGirthDataDao.delete(item)
        }
    }

    /**
     * All girth values of one measurement share a timestamp, so this removes that whole
     * measurement for the user.
     */
    fun deleteGirthDataTime(userId: String, timeStamp: Long) {
        val list = mGirthDataDao.queryBuilder()
            .where(UserId.eq(userId), TimeStamp.eq(timeStamp))
            .list()
        for (item in list) {
            mGirthDataDao.delete(item)
        }
    }

    /**
     * Keyset paging on the timestamp. With "desc" it returns rows strictly older than `timeStamp`,
     * newest first; otherwise it returns rows strictly newer, oldest first. The caller passes the
     * last timestamp of the previous page to get the next one.
     */
    fun listMeasureDataByPage(userId: String, order: String, timeStamp: Long, size: Int): ArrayList<GirthDataResult> {
        val builder = mGirthDataDao.queryBuilder()
            .where(UserId.eq(userId))


        // Only the exact lowercase string "desc" selects descending order here; any other value,
        // including "DESC", pages ascending.
        if ("desc" == order) {
            builder.where(TimeStamp.lt(timeStamp))
                .orderDesc(TimeStamp)
        } else {
            builder.where(TimeStamp.gt(timeStamp))
                .orderAsc(TimeStamp)
        }

        // `size` limits rows, not measurements. With size 10 and measurements of 4 values each,
        // the page holds two full groups and 2 rows of a third.
        val list = builder
            .limit(size)
            .list()

        // `groupBy` keeps the order in which each timestamp first appears, so the grouped results
        // keep the query's sort order.
        val groupMap = list.groupBy { it.timeStamp }

        return groupMap.mapTo(ArrayList()) { (_, samples) ->
            GirthDataMapper.toGirthDataResult(samples).apply {
                // Each grouped result gets the remark stored for its user and timestamp, if one
                // exists.
                GirthRemarkRepositoryImpl.fetchGirthRemark(this.userId, this.timeStamp)?.let {
                    remark = it
                }
            }
        }
    }

    /**
     * Returns at most one bean: the newest row for this name whose value is not null.
     */
    fun fetchGirtData(userId: String, girthName: String): List<GirthDataBean> {
        val list = mGirthDataDao.queryBuilder()
            .where(
                UserId.eq(userId),
                GirthName.eq(girthName),
                GirthValue.isNotNull()
            ).orderDesc(TimeStamp)
            .limit(1)
            .list()
        return GirthDataMapper.toGirthCustomBeanList(list)
    }

    /**
     * Returns one entry per requested name, in the order given. A name with no stored value still
     * gets a bean, so callers always receive every name.
     */
    fun fetchGirthList(userId: String, girthNameAry: List<String>): List<GirthDataBean> {
        val lists: MutableList<GirthDataBean> = mutableListOf()
        for (name in girthNameAry) {
            val itemList = fetchGirtData(userId, name)
            if (itemList.isEmpty()) {
                // Placeholder bean with unit 0 and value 0.0, standing in for a name that has
                // never been measured.
                val customGirth = GirthDataBean().apply {
                    this.userId = userId
                    girthName = name
                    girthUnit = 0
                    girthValue = 0.0
                }
                lists.add(customGirth)
            } else {
                lists.addAll(itemList)
            }
        }
        return lists
    }

    /**
     * Rows with a null girth id count as not yet uploaded. `touristToRegister` clears the girth
     * id, so remapped rows show up here again.
     */
    fun fetchGirthNotUpload(): List<GirthDataBean> {
        val list = mGirthDataDao.queryBuilder()
            .where(GirthId.isNull())
            .list()
            // 排除游客数据
            .filter { !it.userId.startsWith("Tourist001") }
        return GirthDataMapper.toGirthCustomBeanList(list)
    }

    /**
     * Returns the user's oldest row, or null when the user has none.
     */
    fun fetchFirst(userId: String): GirthDataBean? {
        return mGirthDataDao.queryBuilder()
            .where(GirthDataDao.Properties.UserId.eq(userId))
            .orderAsc(GirthDataDao.Properties.TimeStamp)
            .limit(1)
            .list()
            .firstOrNull()
            ?.let { GirthDataMapper.toUiObject(it) }
    }

    /**
     * Loads all of the user's rows into memory and keeps the newest row per girth name. Each group
     * has at least one row, so `maxByOrNull` only yields null for an empty group, and such groups
     * cannot occur.
     */
    fun fetchLastGirthData(userId: String): List<GirthDataBean> {
        return mGirthDataDao.queryBuilder()
            .where(UserId.eq(userId))
            .list()
            .groupBy { it.girthName }
            .mapValues { (_, list) ->
                list.maxByOrNull { it.timeStamp }
            }
            .mapNotNull { (_, bean) ->
                bean?.let { GirthDataMapper.toUiObject(it) }
            }
    }


    /**
     * Returns every girth value recorded in one measurement, with no ordering applied.
     */
    fun fetchGirthList(userId: String, timeStamp: Long): List<GirthDataBean> {
        val list = mGirthDataDao.queryBuilder()
            .where(UserId.eq(userId), TimeStamp.eq(timeStamp))
            .list()
        return GirthDataMapper.toGirthCustomBeanList(list)
    }

    /**
     * `between` includes both ends. Only the exact string "asc" sorts ascending; any other `order`
     * sorts descending.
     */
    fun fetchGirthList(userId: String, startDate: Long, endData: Long, order: String): List<GirthDataResult> {
        val builder = mGirthDataDao.queryBuilder()
            .where(
                UserId.eq(userId),
                TimeStamp.between(startDate, endData)
            )

        if ("asc" == order) {
            builder.orderAsc(TimeStamp)
        } else {
            builder.orderDesc(TimeStamp)
        }
        val list = builder.list()
        val groupMap = list.groupBy { it.timeStamp }
        // One result per distinct timestamp, in the sorted order. Each one is given its stored
        // remark when present.
        return groupMap.map { (_, samples) ->
            GirthDataMapper.toGirthDataResult(samples).apply {
                GirthRemarkRepositoryImpl.fetchGirthRemark(this.userId, this.timeStamp)?.let {
                    remark = it
                }
            }
        }
    }

    /**
     * Deletes in one transaction and returns early when nothing matches. An empty `girthIds` list
     * matches no rows.
     */
    fun deleteGirthDataByIds(userId: String, girthIds: ArrayList<String>) {
        val list = mGirthDataDao.queryBuilder()
            .where(
                UserId.eq(userId),
                GirthId.`in`(girthIds)
            )
            .list()
        if (list.isNullOrEmpty()) return

        mGirthDataDao.deleteInTx(list)
    }

    /**
     * Removes every record of one girth name for the user.
     */
    fun deleteGirthDataName(userId: String, girthName: String) {
        val list = mGirthDataDao.queryBuilder()
            .where(
                UserId.eq(userId),
                GirthName.eq(girthName)
            )
            .list()
        for (item in list) {
            mGirthDataDao.delete(item)
        }
    }

    /**
     * Counts all of the user's rows across every girth name; `countByUserId` computes the same
     * count.
     */
    fun fetchCount(userId: String): Long {
        return mGirthDataDao.queryBuilder().where(GirthDataDao.Properties.UserId.eq(userId)).count()
    }

    /**
     * Moves rows from the user ids in the map's keys to the mapped values, updates them in one
     * transaction, and returns the updated rows as beans.
     */
    fun touristToRegister(userIdMap: Map<String, String>): List<GirthDataBean> {
        val list = mGirthDataDao.queryBuilder()
            .where(GirthDataDao.Properties.UserId.`in`(userIdMap.keys))
            .list()
        // 游客数据关联用户ID
        for (data in list) {
            data.userId = userIdMap[data.userId]
            // Clearing the girth id marks the row as not uploaded, so `fetchGirthNotUpload`
            // returns it for the new user.
            data.girthId = null
        }
        mGirthDataDao.updateInTx(list)

        return GirthDataMapper.toGirthCustomBeanList(list)
    }

    /**
     * Returns the newest value of one girth name recorded strictly before `compareTimeStamp`, as
     * at most one bean.
     */
    fun fetchGirthList(userId: String, compareTimeStamp: Long, girthName: String): List<GirthDataBean> {
        val list = mGirthDataDao.queryBuilder()
            .where(
                UserId.eq(userId),
                GirthName.eq(girthName),
                TimeStamp.lt(compareTimeStamp)
            )
            .orderDesc(GirthDataDao.Properties.TimeStamp)
            .limit(1)
            .list()
        return GirthDataMapper.toGirthCustomBeanList(list)
    }

    fun countByUserId(userId: String): Long {
        return mGirthDataDao.queryBuilder().where(UserId.eq(userId)).count()
    }

    /**
     * Fixed list of girth names. `getTrendH5GirthDataBean` builds one JSON entry per name, in this
     * order.
     */
    fun getTrendList(): ArrayList<String> {
        val trends: ArrayList<String> = ArrayList()
        trends.add("sea_neck")
        trends.add("sea_shoulder")
        trends.add("sea_left_arm")
        trends.add("sea_right_arm")
        trends.add("sea_chest")
        trends.add("sea_waist")
        trends.add("sea_abdomen")
        trends.add("sea_hip")
        trends.add("sea_left_thigh")
        trends.add("sea_right_thigh")
        trends.add("sea_left_calf")
        trends.add("sea_right_calf")
        return trends
    }

    /**
     * Returns rows of one girth name (`columnDB`) on one side of `baseTS`. With an empty
     * `filterTimeType` every matching row is returned. With "month" or any other non-empty value,
     * only the latest row of each local month or day is kept. Each row becomes its own single-row
     * result.
     */
    fun fetchDataListForField(
        userId: String,
        baseTS: Long,
        direction: String,
        order: String,
        filterTimeType: String,
        filterTimeTypeLimit: Int,
        columnDB: String,
        filterByTimeSplit: String
    ): ArrayList<GirthDataResult> {
        // "oldest" reads rows before `baseTS`; any other direction reads rows after it. The
        // timestamp is written into the SQL text rather than bound.
        val orderDirection =
            if ("oldest" == direction) "TIME_STAMP < $baseTS" else "TIME_STAMP > $baseTS"

        val timeZone = DateUtils.getTimeZone()
        // The stored timestamp is shifted by the zone offset in hours and reduced modulo one day.
        // For example, with offset 8 and a timestamp at 02:00 UTC, (7200 + 28800) % 86400 = 36000,
        // which is at most 43200, so the row counts as "am".
        val filterZoneTimeSQL: String =
            if (filterByTimeSplit == "am") {
                "and ((TIME_STAMP + (${timeZone} * 60 * 60)) % (60*60*24)) <= (60*60*12)"
            } else if (filterByTimeSplit == "pm") {
                "and ((TIME_STAMP + (${timeZone} * 60 * 60)) % (60*60*24)) > (60*60*12)"
            } else {
                ""
            }

        val sql: String
        val params: Array<String>
        val builder = StringBuilder()
        builder.append("where ")
        builder.append("GIRTH_NAME=? ")

        // Without a time-type filter, no grouping applies and the query is a plain filtered,
        // sorted select.
        if (TextUtils.isEmpty(filterTimeType)) {
            sql = builder.append("and USER_ID=? ")
                .append("and $orderDirection ")
                .append("$filterZoneTimeSQL ")
                .append("order by TIME_STAMP ${sortDirection(order)}")
                .toString()

            params = arrayOf(columnDB, userId)
        } else {
            // The strftime pattern chooses the bucket: year/month for "month", year/month/day for
            // anything else.
            val strFilterType = if (filterTimeType == "month") {
                "%Y/%m"
            } else {
                "%Y/%m/%d"
            }

            // The subquery picks the largest timestamp in each local bucket. The outer query
            // repeats the user and girth-name filters because other girth names of the same
            // measurement share that timestamp.
            builder.append("and USER_ID=? ")
                .append("and TIME_STAMP in")
                .append("(")
                .append("select max(TIME_STAMP) ")
                .append("from GIRTH_DATA ")
                .append("where USER_ID=? ")
                .append("and GIRTH_NAME=? ")
                .append("and $orderDirection ")
                .append("$filterZoneTimeSQL ")
                .append("group by strftime(?, date(TIME_STAMP,'unixepoch','localtime'))")
                .append(") ")
                .append("order by TIME_STAMP ${sortDirection(order)} ")

            // The row limit is applied only in the grouped branch; zero or a negative value means
            // no limit.
            if (filterTimeTypeLimit > 0) {
                builder.append("limit $filterTimeTypeLimit")
            }

            sql = builder.toString()
            // The order must match the placeholders: outer name, outer user, inner user, inner
            // name, then the strftime pattern.
            params = arrayOf(columnDB, userId, userId, columnDB, strFilterType)
        }

        val btManualMeasurementDataList = mGirthDataDao.queryRaw(sql, *params)
        val btManualMeasurementDataResults: ArrayList<GirthDataResult> = ArrayList()
        for (btManualMeasurementData in btManualMeasurementDataList) {
            // The mapper takes a list of rows, so each row is wrapped alone and yields one result
            // per row.
            val list = mutableListOf(btManualMeasurementData)
            btManualMeasurementDataResults.add(GirthDataMapper.toGirthDataResult(list))
        }

        return btManualMeasurementDataResults
    }

    /**
     * Builds a JSON object with one entry per name from `getTrendList`. Each entry holds a "data"
     * array of timestamp, value and unit, bucketed by day or month. It also holds a "keyInfo"
     * object with the min and max values and their units. Every name appears even when its data
     * array is empty.
     */
    fun getTrendH5GirthDataBean(
        userId: String,
        preTimestamp: Long,
        lastTimestamp: Long,
        order: String,
        timeType: String,
        dataType: String,
        maxCount: Int
    ): JsonObject {
        val timeZone = DateUtils.getTimeZone()
        // The bucket pattern follows `dataType`: "month" gives monthly buckets and any other value
        // gives daily buckets.
        val strDataType = if (dataType == "month") {
            "%Y/%m"
        } else {
            "%Y/%m/%d"
        }
        val typeJsonObject = JsonObject()

        Log.e("yang", "所有指标查询前 => ${DateUtils.dateToString(Date(), "yyyy-MM-dd HH:mm:ss")}")

        for (trend in getTrendList()) {
            val builder = StringBuilder()
            // Column names come from the DAO properties, so the SQL follows the generated table
            // schema.
            val timeStamp = TimeStamp.columnName
            val value = GirthValue.columnName
            val unit = GirthDataDao.Properties.GirthUnit.columnName
            builder.append("select ${timeStamp},${value},${unit}")
            builder.append(" from ").append("GIRTH_DATA")
            builder.append(" where ").append("${UserId.columnName} =?")
            builder.append(" and ").append("($value > 0 )")
            // A zero or negative bound is skipped. The lower bound is inclusive and the upper
            // bound exclusive.
            if (preTimestamp > 0) {
                builder.append(" and ").append("${timeStamp} >= ${preTimestamp}")
            }
            if (lastTimestamp > 0) {
                builder.append(" and ").append("${timeStamp} < ${lastTimestamp}")
            }

            // setFilterTimeType 按时间段过滤
            val zoneTimeSQL = when (timeType) {
                "am" -> {
                    // 24小时*60分钟*60秒 = 86400, 12小时*60分钟*60秒 = 43200
                    // 对1天86400秒取模，再与12小时43200秒比较
                    " and ((${timeStamp} + (${timeZone} * 60 * 60)) % (60*60*24)) <= (60*60*12) "
                }

                "pm" -> {
                    " and ((${timeStamp} + (${timeZone} * 60 * 60)) % (60*60*24)) > (60*60*12) "
                }

                else -> {
                    ""
                }
            }
            builder.append(" $zoneTimeSQL")

            // The name is quoted straight into the SQL. It comes from the fixed trend list, so the
            // bound parameters stay at two.
            builder.append(" and GIRTH_NAME=" + "'" + trend + "'")

            // Grouping by the local strftime bucket yields at most one row per day or month.
            builder.append(" group by strftime(?, date(${timeStamp},'unixepoch','localtime'))")
            builder.append(" having max(${timeStamp})")

            builder.append(" order by $timeStamp ${sortDirection(order)} limit $maxCount")

            LogInterceptor.logAndWriteH5(
                this.javaClass.simpleName,
                "getTrendH5GirthDataBean sql => ${builder}"
            )
            // Binds the user id and the bucket pattern, in the order their placeholders appear.
            val trendCursor = mGirthDataDao.database.rawQuery(
                builder.toString(),
                arrayOf(userId, strDataType)
            )
            val dataArray = JsonArray()
            if (trendCursor.count > 0) {
                while (trendCursor.moveToNext()) {
                    val valueItem = JsonObject()
                    // The indices follow the select order: timestamp, value, unit. The unit is
                    // read as a double and emitted as a number.
                    val timestamp = trendCursor.getLong(0)
                    val bodyFat = trendCursor.getDouble(1)
                    val unit = trendCursor.getDouble(2)

                    valueItem.addProperty("timestamp", timestamp)
                    valueItem.addProperty("value", bodyFat)
                    valueItem.addProperty("unit", unit)
                    dataArray.add(valueItem)
                }
            }
            // Each name opens its own cursor, so it is closed before the next iteration.
            trendCursor.close()
            val measureDataItem = JsonObject()
            Log.e("yang", "")
            Log.e("yang", "最大最小查询前 => ${DateUtils.dateToString(Date(), "yyyy-MM-dd HH:mm:ss")}")
            // The key info is computed per girth name with the same am/pm split and bucket type as
            // the data array.
            val keyInfoJson = fetchGirthTrendKeyInfo(userId, timeType, dataType, trend)
            Log.e("yang", "最大最小查询后 => ${DateUtils.dateToString(Date(), "yyyy-MM-dd HH:mm:ss")}")
            measureDataItem.add("keyInfo", keyInfoJson)
            measureDataItem.add("data", dataArray)

            typeJsonObject.add(trend, measureDataItem)
        }
        Log.e("yang", "所有指标查询后 => ${DateUtils.dateToString(Date(), "yyyy-MM-dd HH:mm:ss")}")

        // The final shape is {"measure_data": {name: {"keyInfo": ..., "data": [...]}}}.
        val result = JsonObject()
        result.add("measure_data", typeJsonObject)
        LogInterceptor.logAndWriteH5(this.javaClass.simpleName, result.toString())
        return result
    }

    /**
     * Case-insensitive and trimmed, so " DESC " gives "desc"; any other value gives "asc".
     */
    private fun sortDirection(order: String): String =
        if ("desc".equals(order.trim(), ignoreCase = true)) "desc" else "asc"

    /**
     * For one girth name (the `jumpRope` argument), takes the latest positive row per local
     * bucket. It finds the min and max per unit, then compares them in centimetres. It returns the
     * original value and unit of the overall smallest minimum and largest maximum.
     */
    @SuppressLint("Range")
    private fun fetchGirthTrendKeyInfo(
        userId: String,
        timeType: String,
        dataType: String,
        jumpRope: String
    ): JsonObject {
        val uiKeyJson = JsonObject()
        val timeZone = DateUtils.getTimeZone()
        val params: Array<String>
        // Same half-day split as the other queries: the offset-shifted time of day, at most 43200
        // seconds for "am" and above that for "pm".
        val zoneTimeSQL: String = when (timeType) {
            "am" -> {
                "and ((TIME_STAMP + (${timeZone} * 60 * 60)) % (60*60*24)) <= (60*60*12)"
            }
            "pm" -> {
                "and ((TIME_STAMP + (${timeZone} * 60 * 60)) % (60*60*24)) > (60*60*12)"
            }
            else -> {
                ""
            }
        }
        val valueColumn = GirthValue.columnName
        val builder = StringBuilder()
        // Only the subquery restricts by user; the outer clause filters by positive value, name
        // and the bucketed timestamps.
        builder.append("where ${valueColumn} >0 " + "and GIRTH_NAME=? ")
            .append(
                "and TIME_STAMP in(select max(TIME_STAMP) from GIRTH_DATA " +
                        "where USER_ID=? and ${valueColumn} >0 " +
                        "and GIRTH_NAME=? "
            )
            .append("$zoneTimeSQL ")
            .append("group by strftime(?, date(TIME_STAMP,'unixepoch','localtime'))")
            .append(") ")
        val strDataType: String
        strDataType =
            if (dataType == "month") "%Y/%m" else "%Y/%m/%d"
        // The order follows the placeholders: outer name, inner user, inner name, then the
        // strftime pattern.
        params = arrayOf(jumpRope, userId, jumpRope, strDataType)

        // 查询单位和最大最小值 加进去
        val sqlUnit = "select GIRTH_UNIT,max(GIRTH_VALUE),min(GIRTH_VALUE) "
        // Grouping by unit yields one row per unit in use, each with its own min and max.
        val sqlSelectMinMax = "${sqlUnit}from GIRTH_DATA ${builder} group by GIRTH_UNIT;"
        try {
            Log.e("yang", "围度最大最小值查询 sql => ${sqlSelectMinMax}")
            val uintCursor = mGirthDataDao.database.rawQuery(sqlSelectMinMax, params)
            val listKgMinMax = mutableListOf<SqlGirthData>()
            while (uintCursor != null && uintCursor.moveToNext()) {
                val unit =
                    uintCursor.getInt(uintCursor.getColumnIndex("GIRTH_UNIT"))
                val minValue =
                    uintCursor.getDouble(uintCursor.getColumnIndex("min(GIRTH_VALUE)"))
                val maxValue =
                    uintCursor.getDouble(uintCursor.getColumnIndex("max(GIRTH_VALUE)"))

                listKgMinMax.add(SqlGirthData(unit, minValue, maxValue))
            }
            uintCursor?.close()
            var minSqlGirthData: SqlGirthData? = null
            var maxSqlGirthData: SqlGirthData? = null

            // The centimetre fields stay 0.0 until `toCm` runs, so it must be called before the
            // sorts below.
            for (k in listKgMinMax) {
                k.toCm()
            }

            // Sorting by the converted minimum puts the smallest real length first. For example,
            // unit 0 with min 70 and unit 1 with min 30 (76.2) give 70 with unit 0. With no rows,
            // `first()` throws and the catch writes zeros.
            if (listKgMinMax.size > 1) listKgMinMax.sortBy { it.cmMinValue }
            minSqlGirthData = listKgMinMax.first()
            uiKeyJson.addProperty("minValue", minSqlGirthData.minValue)
            uiKeyJson.addProperty("minValueUnit", minSqlGirthData.unit)

            // Sorting by the converted maximum puts the largest last. For example, unit 0 with max
            // 80 and unit 1 with max 33 (83.82) give 33 with unit 1.
            if (listKgMinMax.size > 1) listKgMinMax.sortBy { it.cmMaxValue }
            maxSqlGirthData = listKgMinMax.last()
            uiKeyJson.addProperty("maxValue", maxSqlGirthData.maxValue)
            uiKeyJson.addProperty("maxValueUnit", maxSqlGirthData.unit)
        } catch (e: Exception) {
            uiKeyJson.addProperty("minValue", 0)
            uiKeyJson.addProperty("minValueUnit", 0)
            uiKeyJson.addProperty("maxValue", 0)
            uiKeyJson.addProperty("maxValueUnit", 0)
        }
        return uiKeyJson
    }

    /**
     * Holds the per-unit min and max from SQL along with their centimetre equivalents used only
     * for cross-unit comparison.
     */
    data class SqlGirthData(
        var unit: Int,
        var minValue: Double = 0.0,
        var maxValue: Double = 0.0,
    ) {
        var cmMinValue: Double = 0.0
        var cmMaxValue: Double = 0.0

        /**
         * Copies the values, then scales them only for unit 1; for example, min 30 becomes 76.2
         * and max 33 becomes 83.82. Other units are copied as-is.
         */
        fun toCm() {
            cmMinValue = minValue
            cmMaxValue = maxValue

            // 单位为1时按2.54换算为厘米
            if (unit == 1) {
                cmMinValue = minValue * 2.54
                cmMaxValue = maxValue * 2.54
            }
        }
    }

    /**
     * Returns the max and min value and the oldest and newest timestamp of one girth name as
     * strings. It uses all positive rows, or with a time type only the latest row per local day or
     * month.
     */
    @SuppressLint("Range")
    fun fetchKeyInformation(
        userId: String,
        filterByTimeType: String,
        fieldLimited: String,
        filterByTimeSplit: String
    ): HashMap<String, String> {
        // The girth name is lowercased before binding, so stored names must be lowercase to match.
        val typeLimited = fieldLimited.lowercase(Locale.US)
        val timeZone = DateUtils.getTimeZone()

        val filterZoneTimeSQL: String =
            if (filterByTimeSplit == "am") {
                "and ((TIME_STAMP + (${timeZone} * 60 * 60)) % (60*60*24)) <= (60*60*12)"
            } else if (filterByTimeSplit == "pm") {
                "and ((TIME_STAMP + (${timeZone} * 60 * 60)) % (60*60*24)) > (60*60*12)"
            } else {
                ""
            }

        val sql: String
        val params: Array<String>

        val builder = StringBuilder()

        val maxValue = "max(GIRTH_VALUE)"
        val minValue = "min(GIRTH_VALUE)"

        // Aggregates without a group by return a single row; the `order by` does not change its
        // values.
        builder
            .append("select $maxValue,$minValue,min(TIME_STAMP),max(TIME_STAMP) from GIRTH_DATA ")
            .append("where GIRTH_VALUE" + " >0 ")
            .append("and GIRTH_NAME=? ")

        // An empty time type skips bucketing and aggregates over every positive row of the name
        // and user.
        if (TextUtils.isEmpty(filterByTimeType)) {
            sql = builder.append("and USER_ID=? ")
                .append("$filterZoneTimeSQL ")
                .append("order by TIME_STAMP desc")
                .toString()
            params = arrayOf(typeLimited, userId)
        } else {
            val strFilterType = if (filterByTimeType == "month") {
                "%Y/%m"
            } else {
                "%Y/%m/%d"
            }

            builder.append("and USER_ID=? ").append("and TIME_STAMP in")
                .append("(")
                .append("select max(TIME_STAMP) ")
                .append("from GIRTH_DATA ")
                .append("where USER_ID=? ")
                .append("and GIRTH_VALUE" + " >0 ")
                .append("and GIRTH_NAME=? ")
                .append("$filterZoneTimeSQL ")
                .append("group by strftime(?, date(TIME_STAMP,'unixepoch','localtime'))")
                .append(") ")
                .append("order by TIME_STAMP desc")

            sql = builder.toString()
            // The order follows the placeholders: outer name, outer user, inner user, inner name,
            // then the strftime pattern.
            params = arrayOf(typeLimited, userId, userId, typeLimited, strFilterType)
        }

        var minTimeStamp: String
        var maxTimeStamp: String
        var minValueI: String
        var maxValueI: String

        val hashMap = HashMap<String, String>()

        try {
            val mCursor: Cursor = mGirthDataDao.database.rawQuery(sql, params)

            // The loop runs at most once because the select is an ungrouped aggregate.
            while (mCursor != null && mCursor.moveToNext()) {
                maxValueI = mCursor.getString(mCursor.getColumnIndex(maxValue))
                minValueI =
                    mCursor.getString(mCursor.getColumnIndex(minValue))
                minTimeStamp =
                    mCursor.getString(mCursor.getColumnIndex("min(TIME_STAMP)"))
                maxTimeStamp =
                    mCursor.getString(mCursor.getColumnIndex("max(TIME_STAMP)"))

                hashMap["maxValue"] = maxValueI
                hashMap["minValue"] = minValueI
                hashMap["oldestTimeStamp"] = minTimeStamp
                hashMap["latestTimeStamp"] = maxTimeStamp
            }
        } catch (e: Exception) {
            // On any failure all four keys are set to "0".
            hashMap["maxValue"] = 0.toString()
            hashMap["minValue"] = 0.toString()
            hashMap["oldestTimeStamp"] = 0.toString()
            hashMap["latestTimeStamp"] = 0.toString()
        }

        return hashMap
    }

    /**
     * Like the string variant, but limited to `startDate`..`endDate`. It also returns min and max
     * with units, compared across units in centimetres as in `fetchGirthTrendKeyInfo`, along with
     * the user's total row count and the filtered row count.
     */
    @SuppressLint("Range")
    fun fetchKeyInformation(
        userId: String,
        filterByTimeType: String,
        fieldLimited: String,
        filterByTimeSplit: String,
        startDate: Long,
        endDate: Long
    ): Map<String, Any> {
        val typeLimited = fieldLimited.lowercase(Locale.US)
        val timeZone = DateUtils.getTimeZone()

        val filterZoneTimeSQL: String =
            if (filterByTimeSplit == "am") {
                "and ((TIME_STAMP + (${timeZone} * 60 * 60)) % (60*60*24)) <= (60*60*12)"
            } else if (filterByTimeSplit == "pm") {
                "and ((TIME_STAMP + (${timeZone} * 60 * 60)) % (60*60*24)) > (60*60*12)"
            } else {
                ""
            }

        val sql: String
        val params: Array<String>

        val builder = StringBuilder()

        val minTime = "min(TIME_STAMP)"
        val maxTime = "max(TIME_STAMP)"

        // The date range is written into the SQL text and `between` includes both ends.
        builder
            .append("select $minTime,$maxTime from GIRTH_DATA ")
            .append("where GIRTH_VALUE" + " >0 ")
            .append("and GIRTH_NAME=? ")
            .append("and TIME_STAMP between $startDate and $endDate ")
        // Unlike the string variant, a blank time type also skips bucketing here.
        if (filterByTimeType.isNullOrBlank()) {
            sql = builder.append("and USER_ID=? ")
                .append("$filterZoneTimeSQL ")
                .toString()
            params = arrayOf(typeLimited, userId)
        } else {
            val strFilterType = if (filterByTimeType == "month") {
                "%Y/%m"
            } else {
                "%Y/%m/%d"
            }

            // In this branch only the subquery filters by user, so four parameters are bound
            // instead of five.
            sql = builder.append("and TIME_STAMP in(select max(TIME_STAMP) from GIRTH_DATA where USER_ID=? ")
                .append("and GIRTH_VALUE" + " >0 ")
                .append("and GIRTH_NAME=? ")
                .append("$filterZoneTimeSQL ")
                .append("group by strftime(?, date(TIME_STAMP,'unixepoch','localtime'))")
                .append(") ")
                .toString()
            params = arrayOf(typeLimited, userId, typeLimited, strFilterType)
        }

        var minTimeStamp: Long
        var maxTimeStamp: Long

        val hashMap = hashMapOf<String, Any>()

        try {
            val mCursor: Cursor = mGirthDataDao.database.rawQuery(sql, params)

            while (mCursor != null && mCursor.moveToNext()) {
                minTimeStamp =
                    mCursor.getLong(mCursor.getColumnIndex(minTime))
                maxTimeStamp =
                    mCursor.getLong(mCursor.getColumnIndex(maxTime))

                hashMap["oldestTimeStamp"] = minTimeStamp
                hashMap["latestTimeStamp"] = maxTimeStamp
            }

            // 查询单位和最大最小值 加进去
            val sqlUnit = "select GIRTH_UNIT,max(GIRTH_VALUE),min(GIRTH_VALUE) "
            // `sql` equals the builder's text, so the substring starting at "where GIRTH_VALUE"
            // reuses the exact filter with the same placeholders and `params`.
            val sqlSelectMinMax =
                "${sqlUnit}from GIRTH_DATA ${builder.substring(sql.indexOf("where GIRTH_VALUE"))} group by GIRTH_UNIT;"

            val mCursorUnit: Cursor = mGirthDataDao.database.rawQuery(sqlSelectMinMax, params)
            val listKgMinMax = mutableListOf<SqlGirthData>()
            while (mCursorUnit != null && mCursorUnit.moveToNext()) {
                val unit =
                    mCursorUnit.getInt(mCursorUnit.getColumnIndex("GIRTH_UNIT"))
                val minValue =
                    mCursorUnit.getDouble(mCursorUnit.getColumnIndex("min(GIRTH_VALUE)"))
                val maxValue =
                    mCursorUnit.getDouble(mCursorUnit.getColumnIndex("max(GIRTH_VALUE)"))

                listKgMinMax.add(SqlGirthData(unit, minValue, maxValue))
            }
            var minSqlGirthData: SqlGirthData? = null
            var maxSqlGirthData: SqlGirthData? = null

            for (k in listKgMinMax) {
                k.toCm()
            }

            // If the unit query returns no rows, `first()` throws and the catch fills every key
            // with zero.
            if (listKgMinMax.size > 1) listKgMinMax.sortBy { it.cmMinValue }
            minSqlGirthData = listKgMinMax.first()
            hashMap["minValue"] = minSqlGirthData.minValue
            hashMap["minValueUnit"] = minSqlGirthData.unit

            if (listKgMinMax.size > 1) listKgMinMax.sortBy { it.cmMaxValue }
            maxSqlGirthData = listKgMinMax.last()
            hashMap["maxValue"] = maxSqlGirthData.maxValue
            hashMap["maxValueUnit"] = maxSqlGirthData.unit

            //1 总记录数
            hashMap["totalCount"] = fetchCount(userId)
            //2 筛选后的记录数
            val mCount: Cursor =
                mGirthDataDao.database.rawQuery(
                    "select count(*) from GIRTH_DATA ${
                        builder.substring(
                            sql.indexOf(
                                "where GIRTH_VALUE"
                            )
                        )
                    };",
                    params
                )
            // "limitCount" counts rows under the same filter; "totalCount" above counts all of the
            // user's rows across every girth name.
            while (mCount != null && mCount.moveToNext()) {
                hashMap["limitCount"] = mCount.getInt(mCount.getColumnIndex("count(*)"))
            }
        } catch (e: Exception) {
            // The fallback still recomputes "totalCount", so the map always carries a real total
            // unless that count also fails.
            e.printStackTrace()
            hashMap["maxValue"] = 0.0
            hashMap["maxValueUnit"] = 0
            hashMap["minValue"] = 0.0
            hashMap["minValueUnit"] = 0

            hashMap["oldestTimeStamp"] = 0
            hashMap["latestTimeStamp"] = 0
            //1 总记录数
            hashMap["totalCount"] = fetchCount(userId)
            //2 筛选后的记录数
            hashMap["limitCount"] = 0
        }
        return hashMap
    }
}
