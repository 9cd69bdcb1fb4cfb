/*
 * Stores and reads blood-pressure records through a single greenDAO DAO and hands them out as
 * BloodDataBean objects built by BloodDataMapper. Most reads start from a UserId filter and order
 * or bound rows by TimeStamp. Rows move through several states. Rows with an empty UserId are
 * listed, deleted or given a user by timestamp list. Rows whose IsUpload is null or 0 are fetched
 * for syncing, and there are separate per-target flags for third-party uploads. A guest's rows can
 * be remapped to a registered user id.
 */
package com.dravanex.oversea.repository

import android.util.Log
import com.dravanex.greendao.table.BloodData
import com.dravanex.greendao.table.BloodDataDao
import com.dravanex.oversea.repository.manager.DBManager
import com.dravanex.oversea.repository.mapper.BloodDataMapper
import com.dravanex.oversea.user.bean.BloodDataBean
import com.dravanex.oversea.util.DateUtils

object BloodDataRepository {
    /**
     * Resolved on first use, so DBManager.daoSession must be ready before any method here runs.
     */
    private val mBloodDataDao by lazy { DBManager.daoSession.bloodDataDao }

    /**
     * 根据条件获取血压数据的数量
     */
    fun countByCondition(userId: String, split: String, startDate: Long, endDate: Long): Int {
        // Timestamps are treated as seconds and timeZone as an hour offset. With timeZone 8, a row
        // is "am" when (timeStamp + 28800) % 86400 is at most 43200, so exactly local noon counts
        // as am. Any split other than am/pm counts every row.
        val timeZone = DateUtils.getTimeZone()
        // Order does not affect the count, and limit -1 means no row limit.
        val fetchBloodDataList = fetchBloodDataList(userId, startDate, endDate, "asc", -1)
        val list = fetchBloodDataList
            .filter {
                when (split.lowercase()) {
                    "am" -> (it.timeStamp + timeZone * 60 * 60) % (60 * 60 * 24) <= (60 * 60 * 12)
                    "pm" -> (it.timeStamp + timeZone * 60 * 60) % (60 * 60 * 24) > (60 * 60 * 12)
                    else -> true
                }
            }
        return list.size
    }

    /**
     * 根据userId获取血压数据条数
     */
    fun countByUserId(userId: String): Long {
        return mBloodDataDao.queryBuilder()
            .where(BloodDataDao.Properties.UserId.eq(userId))
            .count()
    }

    fun deleteBloodData(ids: List<String>) {
        // Loads the matching rows first and skips the transaction when none match.
        val data = mBloodDataDao.queryBuilder().where(
            BloodDataDao.Properties.BloodPressureId.`in`(ids),
        ).list()
        if (!data.isNullOrEmpty()) {
            mBloodDataDao.deleteInTx(data)
        }
    }

    /**
     * 根据userid id 删除血压数据
     */
    fun deleteBloodDataByTimeStamp(userId: String, timeStamp: Long, mac: String) {
        // unique() expects at most one row for this user, mac and timestamp. When none is found
        // the method simply returns.
        val bloodData = mBloodDataDao.queryBuilder()
            .where(
                BloodDataDao.Properties.TimeStamp.eq(timeStamp),
                BloodDataDao.Properties.Mac.eq(mac),
                BloodDataDao.Properties.UserId.eq(userId)
            ).unique() ?: return
        mBloodDataDao.delete(bloodData)
    }

    /**
     * 根据时间戳删除未知用户的血压数据
     */
    fun deleteUnknownData(id: String) {
        // The id string is a comma list of timestamps with blanks dropped, so "100,,200," gives
        // ["100","200"].
        val timeStampList = id.split(",").filter { it.isNotBlank() }
        // Uses the same empty-UserId filter that fetchUnknownData lists.
        val deleteData = mBloodDataDao.queryBuilder()
            .where(
                BloodDataDao.Properties.TimeStamp.`in`(timeStampList),
                BloodDataDao.Properties.UserId.eq("")

            )
            .list()
        mBloodDataDao.deleteInTx(deleteData)
    }

    /**
     * 根据时间戳将未知用户的血压数据分配给指定用户
     */
    fun dispatchUnknownData(id: String, userId: String) {
        val timeStampList = id.split(",").filter { it.isNotBlank() }
        // Only rows still carrying an empty UserId are reassigned, so rows already given to a user
        // are left untouched.
        val updateData = mBloodDataDao.queryBuilder()
            .where(
                BloodDataDao.Properties.TimeStamp.`in`(timeStampList),
                BloodDataDao.Properties.UserId.eq("")

            )
            .list().apply {
                forEach {
                    it.userId = userId
                }
            }
        mBloodDataDao.updateInTx(updateData)
    }

    /**
     * 根据时间戳获取用户的血压数据
     */
    fun fetchBloodDataDetail(userId: String, timeStamp: Long): BloodDataBean? {
        // Relies on at most one row per user and timestamp. Null is returned when none exists.
        val bloodData = mBloodDataDao.queryBuilder()
            .where(BloodDataDao.Properties.UserId.eq(userId))
            .where(BloodDataDao.Properties.TimeStamp.eq(timeStamp)).unique()
        return bloodData?.let {
            BloodDataMapper.toUiObject(it)
        }
    }

    /**
     * 根据条件查询血压数据列表
     */
    fun fetchBloodDataList(userId: String, startDate: Long, endDate: Long, order: String, limit: Int): List<BloodDataBean> {
        // Passing -1 for startDate or endDate leaves that bound off. startDate is inclusive and
        // endDate is exclusive, so ranges [a,b) and [b,c) never share a row.
        val queryBuilder = mBloodDataDao.queryBuilder().where(BloodDataDao.Properties.UserId.eq(userId))

        if (startDate != -1L) {
            queryBuilder.where(BloodDataDao.Properties.TimeStamp.ge(startDate))
        }

        if (endDate != -1L) {
            queryBuilder.where(BloodDataDao.Properties.TimeStamp.lt(endDate))
        }

        // Any order other than "asc" or "desc" adds no ORDER BY, so the row order is left to the
        // database.
        when (order) {
            "asc" -> queryBuilder.orderAsc(BloodDataDao.Properties.TimeStamp)
            "desc" -> queryBuilder.orderDesc(BloodDataDao.Properties.TimeStamp)

        }
        // A limit of 0 or below returns every matching row.
        if (limit > 0) {
            queryBuilder.limit(limit)
        }
        return queryBuilder.list().map {
            BloodDataMapper.toUiObject(it)
        }
    }

    /**
     * 获取用户第一条血压数据
     */
    fun fetchFirst(userId: String): BloodDataBean? {
        val first = mBloodDataDao.queryBuilder()
            .where(BloodDataDao.Properties.UserId.eq(userId))
            .orderAsc(BloodDataDao.Properties.TimeStamp).limit(1).list().firstOrNull()
        return first?.let {
            BloodDataMapper.toUiObject(it)
        }
    }

    /**
     * 获取用户最后一条血压数据
     */
    fun fetchLastBloodData(userId: String): BloodDataBean? {
        val bloodData = mBloodDataDao.queryBuilder()
            .where(BloodDataDao.Properties.UserId.eq(userId))
            .orderDesc(BloodDataDao.Properties.TimeStamp).limit(1).list().firstOrNull()

        return bloodData?.let {
            BloodDataMapper.toUiObject(it)
        }
    }

    /**
     * Selects unsynced rows across all users, treating a null flag the same as 0.
     */
    fun fetchLocalBloodData(): List<BloodDataBean> {
        val bloodData = mBloodDataDao.queryBuilder().whereOr(
            BloodDataDao.Properties.IsUpload.isNull(),
            BloodDataDao.Properties.IsUpload.eq(0),
        ).list()
        return bloodData.map {
            BloodDataMapper.toUiObject(it)
        }
    }

    /**
     * 获取未上传到第三方的血压数据
     */
    fun fetchUnUploadThirdAppBloodDataList(userId: String, thirdAppType: String): List<BloodDataBean> {
        // The whereOr clause is ANDed with the user filter. An unrecognised thirdAppType adds no
        // flag condition, so all of the user's rows come back.
        val queryBuilder = mBloodDataDao.queryBuilder().where(
            BloodDataDao.Properties.UserId.eq(userId),
        )

        when (thirdAppType) {
            "google_fit" -> {
                queryBuilder.whereOr(
                    BloodDataDao.Properties.IsUploadGoogleFit.isNull(),
                    BloodDataDao.Properties.IsUploadGoogleFit.eq(0),
                )
            }

            "health_connect" -> {
                queryBuilder.whereOr(
                    BloodDataDao.Properties.IsUploadHealthConnect.isNull(),
                    BloodDataDao.Properties.IsUploadHealthConnect.eq(0),
                )
            }

            "samsung_health" -> {
                queryBuilder.whereOr(
                    BloodDataDao.Properties.IsUploadSamsungHealth.isNull(),
                    BloodDataDao.Properties.IsUploadSamsungHealth.eq(0),
                )
            }
        }
        return queryBuilder.list().map {
            BloodDataMapper.toUiObject(it)
        }
    }

    /**
     * 获取未知用户的血压数据
     */
    fun fetchUnknownData(): List<BloodDataBean> {
        return mBloodDataDao.queryBuilder()
            .where(BloodDataDao.Properties.UserId.eq(""))
            .orderDesc(BloodDataDao.Properties.TimeStamp).list().map {
                BloodDataMapper.toUiObject(it)
            }
    }

    /**
     * 分页数据查询
     * @param userId userId
     * @param order asc/desc
     * @param timeStamp timeStamp
     * @param size size
     */
    fun listMeasureDataByPage(
        userId: String,
        order: String,
        timeStamp: Long,
        size: Int,
    ): List<BloodDataBean> {
        // Keyset paging: timeStamp is an exclusive cursor. For "desc", passing the last timestamp
        // of a page returns the next older rows. Every other order value pages forward in
        // ascending order.
        val queryBuilder = mBloodDataDao.queryBuilder()
        queryBuilder.where(BloodDataDao.Properties.UserId.eq(userId))
        if (order == "desc") {
            queryBuilder.where(BloodDataDao.Properties.TimeStamp.lt(timeStamp))
                .orderDesc(BloodDataDao.Properties.TimeStamp)
        } else {
            queryBuilder.where(BloodDataDao.Properties.TimeStamp.gt(timeStamp))
                .orderAsc(BloodDataDao.Properties.TimeStamp)
        }
        return queryBuilder.limit(size).list().map {
            BloodDataMapper.toUiObject(it)
        }
    }

    /**
     * 保存血压数据
     */
    fun saveBloodData(bloodDataBeans: List<BloodDataBean>) {
        val keys = bloodDataBeans.map {
            it.userId to it.timeStamp
        }
        // Each column is filtered with its own IN list, so rows pairing one bean's user with
        // another bean's timestamp can also match. Keying by the exact (userId, timeStamp) pair
        // keeps only true matches. If two stored rows share a pair, associateBy keeps the last.
        val bloodData = mBloodDataDao.queryBuilder()
            .where(BloodDataDao.Properties.UserId.`in`(keys.map { it.first }),
                BloodDataDao.Properties.TimeStamp.`in`(keys.map { it.second.toInt() })).list()
            .associateBy { it.userId to it.timeStamp }
        try {
            val saveBloodData = bloodDataBeans.map {
                val bloodDataEntity = BloodDataMapper.toDbObject(it)
                val first = bloodData[it.userId to it.timeStamp]
                if (first != null) {
                    // Reusing the stored dbId makes insertOrReplace overwrite that row instead of
                    // adding a duplicate.
                    bloodDataEntity.dbId = first.dbId
                }
                bloodDataEntity
            }
            mBloodDataDao.insertOrReplaceInTx(saveBloodData)
        } catch (e: Exception) {
            e.printStackTrace()
            Log.d("ycp", "出现异常:${e.message}")
        }

    }

    /**
     * 游客转正式用户
     */
    fun touristToRegister(userIdMap: Map<String, String>): List<BloodData> {
        val bloodDataList = mBloodDataDao.queryBuilder()
            .where(BloodDataDao.Properties.UserId.`in`(userIdMap.keys)).list().apply {
                forEach {
                    it.userId = userIdMap[it.userId]
                    // Clearing the flag makes these rows match fetchLocalBloodData again, so they
                    // are synced under the new id.
                    it.isUpload = false
                }
            }
        mBloodDataDao.updateInTx(bloodDataList)
        return bloodDataList
    }
}
