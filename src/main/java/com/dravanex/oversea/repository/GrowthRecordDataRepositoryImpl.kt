/*
 * Stores and queries growth records in a greenDAO table and turns rows into GrowthRecordDataBean
 * objects through GrowthRecordDataMapper. Every method uses one lazily created DAO from the
 * DBManager session. A record is identified by its userId and timestamp: saving reuses the dbId of
 * an existing row with the same pair, so insertOrReplace overwrites that row. A null
 * GrowthRecordId marks a record as not uploaded, and touristToRegister clears it after moving
 * records to a new user id, so those records are listed as not uploaded again.
 */
package com.dravanex.oversea.repository

import android.database.Cursor
import com.dravanex.greendao.table.GrowthRecordData
import com.dravanex.greendao.table.GrowthRecordDataDao
import com.dravanex.greendao.table.User
import com.dravanex.oversea.repository.manager.DBManager
import com.dravanex.oversea.repository.mapper.GrowthRecordDataMapper
import com.dravanex.oversea.user.bean.GrowthRecordDataBean
import org.greenrobot.greendao.Property
import org.greenrobot.greendao.query.QueryBuilder

object GrowthRecordDataRepositoryImpl {
    /**
     * The DAO is resolved on first use, so DBManager must be able to supply a session before any
     * method here is called.
     */
    private val growthRecordDataDao: GrowthRecordDataDao by lazy {
        DBManager.getDaoSession().growthRecordDataDao
    }

    fun deleteGrowthRecord(userId: String, mac: String?, timeStamp: Long) {
        val queryBuilder = growthRecordDataDao.queryBuilder()
            .where(
                GrowthRecordDataDao.Properties.UserId.eq(userId),
                GrowthRecordDataDao.Properties.Timestamp.eq(timeStamp)
            )
        // A null mac adds no condition, so a record with any mac can match.
        if (mac != null) {
            queryBuilder.where(GrowthRecordDataDao.Properties.Mac.eq(mac))
        }
        // limit(1) lets at most one row come back, so unique() yields that row or null; a missing
        // record is ignored.
        val growthRecordData =
            queryBuilder
                .limit(1)
                .unique()
        if (growthRecordData != null) {
            growthRecordDataDao.delete(growthRecordData)
        }
    }

    fun deleteGrowthRecords(userId: String, ids: Array<String>) {
        val growthRecordDataList = growthRecordDataDao.queryBuilder()
            .where(
                GrowthRecordDataDao.Properties.UserId.eq(userId),
                GrowthRecordDataDao.Properties.GrowthRecordId.`in`(*ids)
            )
            .list()
        // Deletion runs only when some rows match, and all of them are removed in one transaction.
        if (!growthRecordDataList.isNullOrEmpty()) {
            growthRecordDataDao.deleteInTx(growthRecordDataList)
        }
    }

    /**
     * 根据userId获取最新或最老的身材记录
     * @param userId 用户id
     * @param isLast 是否是最新
     */
    fun fetchGrowthRecordData(userId: String, isLast: Int): GrowthRecordDataBean? {
        // Every record of the user is loaded in ascending time order, so the oldest is first and
        // the newest is last.
        val growthRecordDataList = growthRecordDataDao.queryBuilder()
            .where(GrowthRecordDataDao.Properties.UserId.eq(userId))
            .orderAsc(GrowthRecordDataDao.Properties.Timestamp)
            .list()

        var growthRecordData: GrowthRecordData? = null

        if (!growthRecordDataList.isNullOrEmpty()) {
            // Only isLast == 1 selects the newest record; any other value selects the oldest.
            growthRecordData = if (isLast == 1) {
                growthRecordDataList.last()
            } else {
                growthRecordDataList.first()
            }
        }
        return growthRecordData?.let {
            GrowthRecordDataMapper.toUiObject(growthRecordData)
        }
    }

    /**
     * 获取列表
     */
    fun fetchGrowthRecordList(
        userId: String,
        startDate: Long = -1,
        endDate: Long = -1,
        order: String = "desc",
        limit: Int = 0
    ): List<GrowthRecordDataBean> {
        val queryBuilder = growthRecordDataDao.queryBuilder()
            .where(GrowthRecordDataDao.Properties.UserId.eq(userId))

        // -1 means no bound. The range is half-open: with startDate 100 and endDate 200,
        // timestamps 100 and 199 match but 200 does not.
        if (startDate != -1L) {
            queryBuilder.where(GrowthRecordDataDao.Properties.Timestamp.ge(startDate))
        }

        if (endDate != -1L) {
            queryBuilder.where(GrowthRecordDataDao.Properties.Timestamp.lt(endDate))
        }

        // Any order value other than "asc", including a misspelled one, sorts newest first.
        if ("asc" == order) {
            queryBuilder.orderAsc(GrowthRecordDataDao.Properties.Timestamp)
        } else {
            queryBuilder.orderDesc(GrowthRecordDataDao.Properties.Timestamp)
        }

        // A limit of zero or less returns all matching rows.
        if (limit > 0) {
            queryBuilder.limit(limit)
        }

        return queryBuilder.list()?.map {
            GrowthRecordDataMapper.toUiObject(it)
        } ?: listOf()
    }

    /**
     * 获取未上传的身材记录数据
     */
    fun fetchGrowthRecordNotUpload(): List<GrowthRecordDataBean> {
        // Records of every user are returned, not just those of one account.
        return growthRecordDataDao.queryBuilder()
            .where(GrowthRecordDataDao.Properties.GrowthRecordId.isNull)
            .list()
            ?.map {
                GrowthRecordDataMapper.toUiObject(it)
            } ?: listOf()
    }

    /**
     * 一次 SQL 获取多个 userId 对应的最新体重, 并将体重和对应的时间戳更新到提供的 User 对象中。
     *
     * @param users 待更新的用户列表
     */
    fun fetchLastGrowthRecordDataAndUpdate(users: List<User>) {
        // 1. 从 users 中提取出所有的 userId
        val userIds = users.map { it.userId }

        // 2. 创建一个映射（map），方便通过 userId 快速找到用户对象
        val userMap = users.associateBy { it.userId }

        // The early return means no query runs when the list of users is empty.
        if (userIds.isEmpty()) return

        val tableName = growthRecordDataDao.tablename
        val userColumn = GrowthRecordDataDao.Properties.UserId.columnName
        val timestampColumn = GrowthRecordDataDao.Properties.Timestamp.columnName
        // The weight column name is written out by hand, not taken from the DAO properties, so it
        // has to match the table's real column name.
        val weightColumn = "weight"

        // 编写 SQL，注意列名需与数据库一致
        val sql = """
        SELECT gr.$userColumn, gr.$weightColumn, gr.$timestampColumn
        FROM $tableName gr
        INNER JOIN (
            SELECT $userColumn, MAX($timestampColumn) AS maxTimestamp
            FROM $tableName
            WHERE $userColumn IN (${userIds.joinToString(",") { "?" }})
            GROUP BY $userColumn
        ) latest
        ON gr.$userColumn = latest.$userColumn AND gr.$timestampColumn = latest.maxTimestamp
    """.trimIndent()

        // 3. 执行查询并一次性遍历结果
        growthRecordDataDao.database
            .rawQuery(sql, userIds.toTypedArray())
            .use { cursor ->
                while (cursor.moveToNext()) {
                    // Column indexes follow the SELECT order: 0 is userId, 1 is weight, 2 is
                    // timestamp. There is one "?" per userId, bound in the same order. If two rows
                    // of one user share the newest timestamp, both come back and the later cursor
                    // row wins.
                    val userId = cursor.getString(0)
                    val weight = cursor.getDouble(1)
                    val timestamp = cursor.getLong(2)

                    // 4. 通过 userId 快速找到并更新对应的用户对象
                    userMap[userId]?.let { user ->
                        user.weight = weight
                        // Users with no growth record produce no row and keep their existing
                        // weight and timestamp.
                        user.timestamp = timestamp
                    }
                }
            }
    }


    /**
     * 获取身材记录
     */
    fun listMeasureDataByPage(
        userId: String,
        order: String,
        timeStamp: Long,
        size: Int
    ): List<GrowthRecordDataBean> {
        // This is keyset paging: timeStamp is an exclusive cursor. For desc with timeStamp 500,
        // size 2 and records at 100, 300 and 500, the result is 300 and then 100. Any other order
        // pages forward with a greater-than check instead.
        val growthRecordDataQueryBuilder = growthRecordDataDao.queryBuilder()
        growthRecordDataQueryBuilder.where(GrowthRecordDataDao.Properties.UserId.eq(userId))
        if (order == "desc") {
            growthRecordDataQueryBuilder.where(GrowthRecordDataDao.Properties.Timestamp.lt(timeStamp))
                .orderDesc(GrowthRecordDataDao.Properties.Timestamp)
        } else {
            growthRecordDataQueryBuilder.where(GrowthRecordDataDao.Properties.Timestamp.gt(timeStamp))
                .orderAsc(GrowthRecordDataDao.Properties.Timestamp)
        }
        return growthRecordDataQueryBuilder.limit(size)
            .list()
            .map {
                GrowthRecordDataMapper.toUiObject(it)
            }
    }

    /**
     * 保存身材记录
     */
    fun saveGrowthRecord(growthRecordDataBean: GrowthRecordDataBean): Long {
        // The match uses only userId and timestamp, so the mac plays no part in finding the
        // existing row.
        val growthRecordData = growthRecordDataDao.queryBuilder()
            .where(
                GrowthRecordDataDao.Properties.UserId.eq(growthRecordDataBean.userId),
                GrowthRecordDataDao.Properties.Timestamp.eq(growthRecordDataBean.timestamp)
            )
            .limit(1).list().firstOrNull()

        val growthRecordData2Save = GrowthRecordDataMapper.toDbObject(growthRecordDataBean)
        growthRecordData?.let {
            // Copying the existing dbId makes insertOrReplace overwrite that row instead of adding
            // a duplicate. The returned value is the row id.
            growthRecordData2Save.dbId = growthRecordData.dbId
        }

        return growthRecordDataDao.insertOrReplace(growthRecordData2Save)
    }

    /**
     * 保存身材记录列表
     */
    fun saveGrowthRecordList(growthRecords: List<GrowthRecordDataBean>) {
        // Each record does its own lookup and write, with no transaction shared across the list.
        growthRecords.forEach {
            saveGrowthRecord(it)
        }
    }

    /**
     *  游客账号升级成正式账号，更改UserId
     */
    fun touristToRegister(userIdMap: Map<String, String>): List<GrowthRecordDataBean> {
        // 1. 查询所有 oldUserId 在 Map 中的记录
        val oldUserIds = userIdMap.keys
        // Only records whose userId is a key of the map are fetched and changed.
        return growthRecordDataDao.queryBuilder()
            .where(GrowthRecordDataDao.Properties.UserId.`in`(oldUserIds))
            .list()?.also { list ->
                // 2. 遍历并更新 UserId
                list.forEach { growthRecord ->
                    growthRecord.userId = userIdMap[growthRecord.userId]
                    // Clearing the id makes these records come back from
                    // fetchGrowthRecordNotUpload, so they can be uploaded under the new user.
                    growthRecord.growthRecordId = null
                }
                // 3. 批量更新
                growthRecordDataDao.updateInTx(list)
            }?.map {
                // The beans are built after the update, so they carry the new user ids.
                GrowthRecordDataMapper.toUiObject(it)
            } ?: listOf()
    }
}
