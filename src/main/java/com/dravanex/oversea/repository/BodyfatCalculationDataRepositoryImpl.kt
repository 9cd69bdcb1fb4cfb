/*
 * Local greenDAO storage for body-fat calculation records, keyed by user id and timestamp, with a
 * nullable server id (bodyfatCalculationId) and per-destination upload flags. Saving upserts on
 * the (userId, timestamp) pair. Deletion is soft when a row has a server id: isUpload is set to
 * -1, the range query hides the row, and fetchBodyfatCalculationNeedDelete returns it. Rows
 * without a server id are what fetchBodyfatCalculationNotUpload returns. touristToRegister clears
 * that id, so moved rows are treated as not uploaded again.
 */
package com.dravanex.oversea.repository

import com.dravanex.greendao.table.BodyfatCalculationDataDao
import com.dravanex.oversea.repository.manager.DBManager
import com.dravanex.oversea.repository.mapper.BodyfatCalculationDataMapper
import com.dravanex.oversea.user.bean.BodyfatCalculationDataBean

object BodyfatCalculationDataRepositoryImpl {

    /**
     * The DAO is taken from DBManager on first use, not when the object is loaded.
     */
    private val mDao by lazy { DBManager.getDaoSession().bodyfatCalculationDataDao }

    /**
     * Hard-deletes every row matching both user and timestamp, whether or not it has a server id.
     */
    fun deleteBodyfatCalculation(userId: String, timeStamps: Long) {
        val collection = mDao.queryBuilder().where(
            BodyfatCalculationDataDao.Properties.UserId.eq(userId),
            BodyfatCalculationDataDao.Properties.Timestamp.eq(timeStamps)
        ).list()
        if (!collection.isNullOrEmpty()) {
            mDao.deleteInTx(collection)
        }
    }


    /**
     * Rows never given a server id are removed outright. Rows with one are kept and flagged -1, so
     * the server deletion can still be found and sent later.
     */
    fun deleteBodyfatCalculationNotReally(userId: String, timeStamp: Long) {
        val entity = mDao.queryBuilder().where(
            BodyfatCalculationDataDao.Properties.UserId.eq(userId),
            BodyfatCalculationDataDao.Properties.Timestamp.eq(timeStamp)
        ).limit(1).unique()
        entity?.run {
            if (bodyfatCalculationId == null) {
                mDao.deleteInTx(entity)
            } else {
                entity.isUpload = -1
                mDao.insertOrReplaceInTx(entity)
            }
        }
    }

    /**
     * A timeStamp of -1 drops the timestamp filter. No ordering is applied, so with -1 the result
     * is whichever single row of the user the query yields.
     */
    fun fetchBodyfatCalculation(userId: String, timeStamp: Long): BodyfatCalculationDataBean? {
        var queryBuilder = mDao.queryBuilder().where(
            BodyfatCalculationDataDao.Properties.UserId.eq(userId)
        )
        if (timeStamp != -1L) {
            queryBuilder = queryBuilder.where(BodyfatCalculationDataDao.Properties.Timestamp.eq(timeStamp))
        }
        return queryBuilder.limit(1).unique()?.let {
            BodyfatCalculationDataMapper.toUiObject(it)
        }
    }

    /**
     * These rows are ones soft-deleted by deleteBodyfatCalculationNotReally that still carry a
     * server id.
     */
    fun fetchBodyfatCalculationNeedDelete(): List<BodyfatCalculationDataBean> {
        return mDao.queryBuilder().where(
            BodyfatCalculationDataDao.Properties.BodyfatCalculationId.isNotNull,
            BodyfatCalculationDataDao.Properties.IsUpload.eq(-1)
        ).list()?.map {
            BodyfatCalculationDataMapper.toUiObject(it)
        } ?: emptyList()
    }

    /**
     * The result covers all users, except those whose user id begins with "Tourist".
     */
    fun fetchBodyfatCalculationNotUpload(): List<BodyfatCalculationDataBean> {
        return mDao.queryBuilder().where(BodyfatCalculationDataDao.Properties.BodyfatCalculationId.isNull)
            .list()?.filter { !it.userId.startsWith("Tourist") }?.map {
                BodyfatCalculationDataMapper.toUiObject(it)
            } ?: emptyList()
    }

    fun fetchLastBodyfatCalculation(userId: String): BodyfatCalculationDataBean? {
        val entity = mDao.queryBuilder().where(
            BodyfatCalculationDataDao.Properties.UserId.eq(userId)
        ).orderDesc(BodyfatCalculationDataDao.Properties.Timestamp).limit(1).list().firstOrNull()
        // A user with no rows returns null before the mapper is called.
        return BodyfatCalculationDataMapper.toUiObject(entity ?: return null)
    }

    /**
     * 获取未上传bodyfatCalculationDateList
     */
    fun fetchNotUploadFitbitDataList(userId: String): List<BodyfatCalculationDataBean> {
        // For non-tourist users only rows that already have a server id qualify. For tourist users
        // every row with the flag at 0 is returned. Results are newest first.
        val builder = mDao.queryBuilder()
        if (!userId.startsWith("Tourist")) {
            builder.where(BodyfatCalculationDataDao.Properties.BodyfatCalculationId.isNotNull)
        }
        return builder.where(
            BodyfatCalculationDataDao.Properties.UserId.eq(userId),
            BodyfatCalculationDataDao.Properties.IsUploadFitbit.eq(0)
        ).orderDesc(BodyfatCalculationDataDao.Properties.Timestamp).build().list().map {
            BodyfatCalculationDataMapper.toUiObject(it)
        }
    }


    /**
     * 获取未上传bodyfatCalculationDateList
     */
    fun fetchNotUploadGoogleFitDataList(userId: String): List<BodyfatCalculationDataBean> {
        // The selection matches the Fitbit list but uses the Google Fit flag.
        val builder = mDao.queryBuilder()
        if (!userId.startsWith("Tourist")) {
            builder.where(BodyfatCalculationDataDao.Properties.BodyfatCalculationId.isNotNull)
        }
        return builder.where(
            BodyfatCalculationDataDao.Properties.UserId.eq(userId),
            BodyfatCalculationDataDao.Properties.IsUploadGoogleFit.eq(0)
        ).orderDesc(BodyfatCalculationDataDao.Properties.Timestamp).build().list().map {
            BodyfatCalculationDataMapper.toUiObject(it)
        }
    }

    /**
     * 获取未上传bodyfatCalculationDateList
     */
    fun fetchNotUploadHealthConnectDataList(userId: String): List<BodyfatCalculationDataBean> {
        // The selection matches the Fitbit list but uses the Health Connect flag.
        val builder = mDao.queryBuilder()
        if (!userId.startsWith("Tourist")) {
            builder.where(BodyfatCalculationDataDao.Properties.BodyfatCalculationId.isNotNull)
        }
        return builder.where(
            BodyfatCalculationDataDao.Properties.UserId.eq(userId),
            BodyfatCalculationDataDao.Properties.IsUploadHealthConnect.eq(0)
        ).orderDesc(BodyfatCalculationDataDao.Properties.Timestamp).build().list().map {
            BodyfatCalculationDataMapper.toUiObject(it)
        }
    }

    fun saveBodyfatCalculation(bodyfatCalculationDataBean: BodyfatCalculationDataBean): Long {
        val entity = BodyfatCalculationDataMapper.toDbObject(bodyfatCalculationDataBean)
        // Copying the stored dbId makes insertOrReplace overwrite that row instead of adding a
        // duplicate. For example, a stored row with dbId 7 for ("u1", 1000) is replaced when a
        // bean for ("u1", 1000) is saved. The return value is the row id.
        val dbEntities = mDao.queryBuilder().where(
            BodyfatCalculationDataDao.Properties.UserId.eq(bodyfatCalculationDataBean.userId),
            BodyfatCalculationDataDao.Properties.Timestamp.eq(bodyfatCalculationDataBean.timestamp)
        ).limit(1).list()
        if (dbEntities.isNotEmpty()) {
            entity.dbId = dbEntities[0].dbId
        }
        return mDao.insertOrReplace(entity)
    }

    fun saveBodyfatCalculation(dataBeans: List<BodyfatCalculationDataBean>) {
        // Each bean gets its own lookup and write.
        dataBeans.forEach {
            saveBodyfatCalculation(it)
        }
    }

    /**
     * touristUid -> userId
     * 1 将路人记录表userId，改为userId
     * 2 返回记录表数组
     */
    fun touristToRegister(userIdMap: Map<String, String>): List<BodyfatCalculationDataBean> {
        // Each row's userId is replaced by the map value for its old id. Clearing the server id
        // makes the rows appear in fetchBodyfatCalculationNotUpload again.
        val allEntity = mDao.queryBuilder().where(
            BodyfatCalculationDataDao.Properties.UserId.`in`(userIdMap.keys)
        ).list()
        allEntity.forEach {
            it.userId = userIdMap[it.userId]
            it.bodyfatCalculationId = null
        }
        mDao.updateInTx(allEntity)
        return allEntity.map {
            BodyfatCalculationDataMapper.toUiObject(it)
        }
    }

    fun updateBodyfatCalculationRemark(bodyfatCalculationDataBean: BodyfatCalculationDataBean): Long? {
        val entity = mDao.queryBuilder().where(
            BodyfatCalculationDataDao.Properties.UserId.eq(bodyfatCalculationDataBean.userId),
            BodyfatCalculationDataDao.Properties.Timestamp.eq(bodyfatCalculationDataBean.timestamp)
        ).limit(1).list().firstOrNull()
        // Returns null when no row matches. Otherwise only the remark is changed, and the row id
        // is returned.
        return entity?.run {
            remark = bodyfatCalculationDataBean.remark
            mDao.insertOrReplace(entity)
        }
    }

    fun fetchBodyfatCalculation(
        userId: String,
        startDate: Long = 1L,
        endDate: Long = 1L,
        order: String = "desc",
        limit: Int = 0
    ): List<BodyfatCalculationDataBean> {
        // Soft-deleted rows (isUpload -1) are always excluded.
        val builder = mDao.queryBuilder()
            .where(
                BodyfatCalculationDataDao.Properties.UserId.eq(userId),
                BodyfatCalculationDataDao.Properties.IsUpload.notEq(-1),
            )
        // The range is half-open, and -1 disables either bound. For example, start 1000 and end
        // 2000 include 1000 but exclude 2000.
        if (startDate != -1L) {
            builder.where(BodyfatCalculationDataDao.Properties.Timestamp.ge(startDate))
        }
        if (endDate != -1L) {
            builder.where(BodyfatCalculationDataDao.Properties.Timestamp.lt(endDate))
        }
        // 排序方式
        if ("asc" == order) {
            builder.orderAsc(BodyfatCalculationDataDao.Properties.Timestamp)
        } else {
            builder.orderDesc(BodyfatCalculationDataDao.Properties.Timestamp)
        }
        // A limit of zero or below returns every match.
        if (limit > 0) {
            builder.limit(limit)
        }
        return builder.list()?.map {
            BodyfatCalculationDataMapper.toUiObject(it)
        } ?: emptyList()
    }

    fun deleteBodyfatCalculation(
        userId: String,
        ids: Array<String>
    ) {
        // Matches on server ids, so rows that were never uploaded are never deleted here.
        val builder = mDao.queryBuilder()
            .where(
                BodyfatCalculationDataDao.Properties.UserId.eq(userId),
                BodyfatCalculationDataDao.Properties.BodyfatCalculationId.`in`(*ids)
            )
        val entities = builder.list()
        if (!entities.isNullOrEmpty()) {
            mDao.deleteInTx(entities)
        }
    }
}
