/*
 * Keeps each user's sports data in local greenDAO tables: custom sports, history sports,
 * third-party sport records, daily step records and one sync-setting row per user. The save
 * methods upsert by a natural key. They look up existing rows and copy each row's dbId onto the
 * new entity before insertOrReplaceInTx. The list methods page by timestamp or record date, and
 * the listLocal methods pick rows whose isUpload is 0. updateSportSetting is the entry point with
 * side effects: on a platform change it can clear or zero today's rows from other platforms, moves
 * the sync start time and sends a local broadcast. All methods share this singleton's lazily
 * created DAOs and run their queries on the calling thread.
 */
package com.dravanex.oversea.repository

import android.content.Intent
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.dravanex.greendao.table.CustomSportDao
import com.dravanex.greendao.table.HistorySportDao
import com.dravanex.greendao.table.SportRecord
import com.dravanex.greendao.table.SportRecordDao
import com.dravanex.greendao.table.SportSettingDao
import com.dravanex.greendao.table.StepRecord
import com.dravanex.greendao.table.StepRecordDao
import com.dravanex.oversea.base.BaseApplication
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.manager.DBManager
import com.dravanex.oversea.user.bean.CustomSportBean
import com.dravanex.oversea.user.bean.CustomSportBean.Companion.toBean
import com.dravanex.oversea.user.bean.CustomSportBean.Companion.toDb
import com.dravanex.oversea.user.bean.HistorySportBean
import com.dravanex.oversea.user.bean.HistorySportBean.Companion.toBean
import com.dravanex.oversea.user.bean.HistorySportBean.Companion.toDb
import com.dravanex.oversea.user.bean.SportRecordBean
import com.dravanex.oversea.user.bean.SportRecordBean.Companion.toBean
import com.dravanex.oversea.user.bean.SportRecordBean.Companion.toDb
import com.dravanex.oversea.user.bean.SportSettingBean
import com.dravanex.oversea.user.bean.SportSettingBean.Companion.toBean
import com.dravanex.oversea.user.bean.SportSettingBean.Companion.toDb
import com.dravanex.oversea.user.bean.StepRecordBean
import com.dravanex.oversea.user.bean.StepRecordBean.Companion.toBean
import com.dravanex.oversea.user.bean.StepRecordBean.Companion.toDb
import com.dravanex.oversea.user.bean.UserInfoBean
import com.dravanex.oversea.util.DateUtils
import com.dravanex.base.utils.JsonUtils
import com.dravanex.oversea.util.SyncUtils

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date

/**
 * 描述: 运动数据仓库实现（greenDao）
 */
object SportsRepositoryImpl {

    private val TAG = SportsRepositoryImpl::class.java.simpleName
    /**
     * Each DAO is taken from the shared DBManager session on first use and then reused by every
     * method of this object.
     */
    private val customSportDao by lazy { DBManager.getDaoSession().customSportDao }
    private val historySportDao by lazy { DBManager.getDaoSession().historySportDao }
    private val sportRecordDao by lazy { DBManager.getDaoSession().sportRecordDao }
    private val sportsSettingDao by lazy { DBManager.getDaoSession().sportSettingDao }
    private val stepRecordDao by lazy { DBManager.getDaoSession().stepRecordDao }


    // 清理当天非当前同步平台的记录
    private fun clearRecordByDate(userInfoBean: UserInfoBean, latestSyncPlatform: Int) {
        // Selects this user's rows for today that came from any platform other than
        // latestSyncPlatform, so data of the newly chosen platform survives. Today is formatted by
        // DateUtils.dateToString and matched by equality on recordDate. Signed-in users get sport
        // rows removed through SyncUtils and step rows zeroed; in visitor mode both kinds are
        // deleted locally only.
        val userId = userInfoBean.userId
        val now = Date(System.currentTimeMillis())
        val today = DateUtils.dateToString(now)
        // 清除今天包含的记录
        val queryBuilderSport = sportRecordDao.queryBuilder().where(
            SportRecordDao.Properties.UserId.eq(userId),
            SportRecordDao.Properties.SyncPlatform.notEq(latestSyncPlatform),
            SportRecordDao.Properties.RecordDate.eq(today)
        )

        val sportRecordList = queryBuilderSport.list()
        val stepRecordQueryBuilder = stepRecordDao.queryBuilder().where(
            StepRecordDao.Properties.UserId.eq(userId),
            StepRecordDao.Properties.SyncPlatform.notEq(latestSyncPlatform),
            StepRecordDao.Properties.RecordDate.eq(today)
        )
        val stepRecordList = stepRecordQueryBuilder.list()
        // 如果不是游客模式
        if (!userInfoBean.isVisitorMode) {
            // Collects the sportRecordId of each selected row so the same set can be removed
            // remotely; an empty list is still passed on.
            val sportRecordIds = ArrayList<String>()
            sportRecordList.forEach {
                sportRecordIds.add(it.sportRecordId)
            }

            // Local deletion of the sport rows is handed to SyncUtils.deleteSportRecord as a
            // callback instead of running here, so it happens only when that callback is invoked.
            SyncUtils.deleteSportRecord(sportRecordIds) {
                sportRecordDao.deleteInTx(sportRecordList)
            }
            // 清理步数，不删除数据
            val newStepList = mutableListOf<StepRecord>()
            // Step rows are kept, but count, calorie and isUpload are set to 0. Because of
            // isUpload 0, listLocalStepRecord returns them again, so the zeroed day can be
            // uploaded.
            stepRecordList.forEach {
                it.stepCount = 0
                it.stepsConsumeCalorie = 0
                it.isUpload = 0
                newStepList.add(it)
            }
            stepRecordDao.insertOrReplaceInTx(newStepList)
        } else {
            // Visitor mode takes the other path: both lists are simply deleted from the local
            // tables.
            sportRecordDao.deleteInTx(sportRecordList)
            stepRecordDao.deleteInTx(stepRecordList)
        }
    }

    /**
     * Converts a stored sync time in epoch seconds to a Date by multiplying by 1000; used for the
     * same-day check in updateSportSetting.
     */
    private fun show(closeDay: Long) = Date(closeDay * 1000)

    /**
     * Stores the user's sport sync setting as one row per user, overwriting the stored row by
     * reusing its dbId. When a stored row exists and its platform differs from latestSyncPlatform,
     * it may clear today's data, may move latestSyncAt, forces isUpload to 0 and broadcasts
     * action_sync_third_data. With no stored row, none of that runs and the values are inserted as
     * given.
     */
    fun updateSportSetting(
        userId: String, latestSyncPlatform: Int, latestSyncAt: Long = 0,
        isUpload: Int = 0
    ) {
        LogInterceptor.logAndWriteBle(
            TAG,
            "updateSportSetting() called with: userId = $userId, latestSyncPlatform = $latestSyncPlatform, latestSyncAt = $latestSyncAt, isUpload = $isUpload"
        )

        // greenDAO's unique() fails if more than one row matches, so the table is expected to hold
        // at most one setting per user; null means this is the first save.
        val dbRecord =
            sportsSettingDao.queryBuilder().where(SportSettingDao.Properties.UserId.eq(userId))
                .unique()
        // userInfo may be null; below it is used through safe calls, except on a switch to a
        // non-zero platform, where userInfo!! throws if no user was found.
        val userInfo = UserRepositoryImpl.fetchUserInfo(userId)

        // 如果未设置同步时间使用用户的创建时间
        val finalLatestSyncAt =
            if (latestSyncAt == 0L) (if (dbRecord != null) dbRecord.latestSyncAt else userInfo?.createdAt
            ?: 0) else latestSyncAt

        // A latestSyncAt of 0 means "not given": the stored value is kept, or on a first save the
        // user's createdAt, falling back to 0. A non-zero argument is used as is, though the
        // platform-change branch below can still replace it.
        val sportSetting =
            SportSettingBean(userId, finalLatestSyncAt, latestSyncPlatform, isUpload)
                .toDb()

        if (dbRecord != null) {
            sportSetting.dbId = dbRecord.dbId

            // Everything in this block runs only on a platform change, including a change to 0;
            // calling again with the same platform just rewrites the row.
            if (dbRecord.latestSyncPlatform != latestSyncPlatform) {
                // A non-zero new platform means a third-party source was chosen or switched, so
                // today's rows from other platforms are cleared before it re-syncs; switching to 0
                // clears nothing.
                if (latestSyncPlatform != 0) {
                    LogInterceptor.logAndWriteBle("三方平台修改 清理数据重新同步")
                    // 如果选择了三方平台同步或者切换了三方平台,则清理当天数据
                    clearRecordByDate(userInfo!!, latestSyncPlatform)
                } else {
                    LogInterceptor.logAndWriteBle(
                        "三方未修改 latestSyncPlatform:$latestSyncPlatform dbRecord.latestSyncPlatform:${dbRecord.latestSyncPlatform}"
                    )
                }

                // The sync time is adjusted only when a non-zero previous time is stored; a stored
                // time equal to the user's createdAt is left as computed above.
                if (dbRecord.latestSyncAt != null && dbRecord.latestSyncAt != 0L) {
                    if (dbRecord.latestSyncAt == userInfo?.createdAt) {
                        // 不处理
                    } else {
                        // hasClear is true when the previous platform was 0, meaning third-party
                        // sync was off until now; isSameDay compares the stored time with the
                        // current moment.
                        val hasClear = dbRecord.latestSyncPlatform == 0
                        val isSameDay = DateUtils.isSameDay(
                            show(
                                dbRecord.latestSyncAt!!
                            ), Date()
                        )
                        LogInterceptor.logAndWriteBle("处理同步时间 hasClear:$hasClear isSameDay:$isSameDay")
                        // If sync was off and the stored time lies on an earlier day, reading
                        // resumes at the local midnight after that day, so the days sync was off
                        // are skipped. Otherwise it restarts from today's local midnight, so today
                        // is read again in full.
                        if (hasClear && !isSameDay) {

                            // Example: a stored time of 15:00 local three days ago becomes 00:00
                            // local two days ago, in epoch seconds, using the device's default
                            // time zone.
                            val nextDayZeroTimestamp =
                                Instant.ofEpochSecond(dbRecord.latestSyncAt)
                                    .atZone(ZoneId.systemDefault())
                                    .toLocalDate()
                                    .plusDays(1)
                                    .atStartOfDay(ZoneId.systemDefault())
                                    .toEpochSecond()

                            sportSetting.latestSyncAt = nextDayZeroTimestamp
                            LogInterceptor.logAndWriteBle(
                                "三方平台重新打开，从关闭第二天开始读取 nextDayZeroTimestamp:$nextDayZeroTimestamp ${
                                    DateUtils.dateToString(
                                        Date(nextDayZeroTimestamp * 1000)
                                    )
                                }"
                            )
                        } else {
                            // Reached when the previous platform was non-zero (a switch between
                            // platforms) or when the stored time is today.
                            val todayZeroTimestamp =
                                LocalDate.now()
                                    .atStartOfDay(ZoneId.systemDefault())
                                    .toEpochSecond()
                            sportSetting.latestSyncAt = todayZeroTimestamp
                            LogInterceptor.logAndWriteBle(
                                "三方平台修改 从当天零点开始读取 todayZeroTimestamp:$todayZeroTimestamp ${
                                    DateUtils.dateToString(
                                        Date(todayZeroTimestamp * 1000)
                                    )
                                }"
                            )
                        }

                    }
                }

                // Reset regardless of the isUpload argument, so showLocalSportSetting returns this
                // setting as not yet uploaded.
                sportSetting.isUpload = 0 // 接口查看状态设置为 0

                // 通知同步三方平台数据
                BaseApplication.instance!!.apply {
                    // Sent through LocalBroadcastManager, so only receivers registered in this app
                    // process see it; BaseApplication.instance must be set or the !! throws.
                    LocalBroadcastManager.getInstance(applicationContext)
                        .sendBroadcast(Intent("action_sync_third_data"))
                }
            }
        }
        // debug log 查看调用栈
        if (latestSyncPlatform == 0) {
            // Only logs the call stack when the platform is set to 0; it does not change the
            // stored data.
            LogInterceptor.logAndWriteBle("三方平台被清空:${Log.getStackTraceString(Throwable())}")
        }

        LogInterceptor.logAndWriteBle(TAG, "最终更新为: $${JsonUtils.toJson(sportSetting)}")
        LogInterceptor.logAndWriteBle(
            TAG,
            "调用栈:${Log.getStackTraceString(Throwable())}"
        ) // debug log 查看调用栈

        // insertOrReplaceInTx overwrites the stored row when its dbId was copied above; without a
        // stored row, a new one is inserted.
        sportsSettingDao.insertOrReplaceInTx(sportSetting)
    }

    // 插入自定义运动记录
    fun createCustomSport(
        userId: String,
        sportId: String,
        name: String,
        calorie: Int,
        exerciseDuration: Int,
        metValue: Double,
        sportIntensityType: Int,
        image: String,
        timestamp: Int,
    ) {
        // Deduplication below uses userId plus name, not sportId. Saving a sport whose name
        // already exists replaces that row, including its sportId.
        val sportData = CustomSportBean(
            userId = userId,
            sportId = sportId,
            name = name,
            image = image,
            calorie = calorie,
            exerciseDuration = exerciseDuration,
            metValue = metValue,
            sportIntensityType = sportIntensityType,
            timeStamp = timestamp,
        ).toDb()
        // 查询是否已保存该记录
        val dbResult =
            customSportDao.queryBuilder().where(CustomSportDao.Properties.UserId.eq(userId))
                .where(CustomSportDao.Properties.Name.eq(name)).list()
                .firstOrNull()

        // Copying dbId turns the insertOrReplace into an update of the matching row; when several
        // rows share the name, only the first one returned is used.
        if (dbResult != null) {
            sportData.dbId = dbResult.dbId
        }
        customSportDao.insertOrReplaceInTx(sportData)
    }

    // 删除自定义运动
    fun deleteCustomSport(userId: String, sportId: String) {
        // Removes all rows matching both user and sportId, so duplicates with the same sportId are
        // deleted together.
        val sport = customSportDao.queryBuilder()
            .where(CustomSportDao.Properties.UserId.eq(userId))
            .where(CustomSportDao.Properties.SportId.eq(sportId))
            .list()
        customSportDao.deleteInTx(sport)
    }

    // 历史运动删除
    fun deleteHistorySport(userId: String, sportId: String) {
        // Same filter and delete-all-matches as deleteCustomSport, applied to the history table.
        val history = historySportDao.queryBuilder()
            .where(HistorySportDao.Properties.UserId.eq(userId))
            .where(HistorySportDao.Properties.SportId.eq(sportId))
            .list()
        historySportDao.deleteInTx(history)
    }

    /**
     * 删除运动记录
     */
    fun deleteSportRecord(userId: String, sportId: String) {
        // The sportId argument is matched against SportRecordId, not against the SportId column
        // that listSportRecord uses for paging.
        val sport = sportRecordDao.queryBuilder()
            .where(SportRecordDao.Properties.UserId.eq(userId))
            .where(SportRecordDao.Properties.SportRecordId.eq(sportId))
            .list()
        sportRecordDao.deleteInTx(sport)
    }

    /**
     * 查询自定义运动记录
     * @param userId 当前用户ID
     * @param lastSportId 最后一条记录的ID
     * @param size 每页大小
     */
    fun listCustomSport(
        userId: String,
        lastSportId: String,
        size: Int
    ): List<CustomSportBean> {
        // Keyset paging: lastSportId "0" asks for the first page; otherwise the cursor row's
        // timeStamp limits the page to strictly older rows. The cursor lookup is not filtered by
        // user, and an unknown cursor id leaves the filter off, so the first page comes back.
        val queryBuilder =
            customSportDao.queryBuilder().where(CustomSportDao.Properties.UserId.eq(userId))
        // 分页查询
        if (lastSportId != "0") {
            val historySport = customSportDao.queryBuilder()
                .where(CustomSportDao.Properties.SportId.eq(lastSportId)).limit(1).list()
                .firstOrNull()

            historySport?.apply {
                queryBuilder.where(CustomSportDao.Properties.TimeStamp.lt(timeStamp))
            }
        }

        // Newest first. Example: with size 20 and a cursor at timestamp T, this returns the 20
        // newest rows below T; rows with exactly T are not on this page.
        val customSportList =
            queryBuilder.orderDesc(CustomSportDao.Properties.TimeStamp).limit(size).list()
                .map { it.toBean() }

        return customSportList
    }

    /**
     * Returns the sportId of every custom sport row of the user, unpaged and without removing
     * duplicates.
     */
    fun listCustomSportIDs(userId: String): List<String> {
        return customSportDao.queryBuilder().where(CustomSportDao.Properties.UserId.eq(userId))
            .list().map { it.sportId }
    }

    /**
     * 查询历史运动数据
     * @param userId 当前用户ID
     * @param lastSportId 最后一条记录ID
     * @param size 每页大小
     */
    fun listHistorySport(
        userId: String,
        lastSportId: String,
        size: Int
    ): List<HistorySportBean> {
        // Same keyset paging as listCustomSport, on history rows: "0" starts at the newest row,
        // otherwise only rows older than the cursor row's timeStamp are returned.
        val queryBuilder =
            historySportDao.queryBuilder().where(HistorySportDao.Properties.UserId.eq(userId))
        // 分页查询
        if (lastSportId != "0") {
            val historySport = historySportDao.queryBuilder()
                .where(HistorySportDao.Properties.SportId.eq(lastSportId)).limit(1).list()
                .firstOrNull()

            historySport?.apply {
                queryBuilder.where(HistorySportDao.Properties.TimeStamp.lt(timeStamp))
            }
        }

        val historySportList =
            queryBuilder.orderDesc(HistorySportDao.Properties.TimeStamp).limit(size).list()
                .map { it.toBean() }

        return historySportList
    }

    /**
     * Returns up to 500 step rows with recordDate after lastRecordDate, oldest first. It also
     * returns the next cursor date and a flag that is 1 when everything was returned and 0 when
     * more rows remain.
     */
    fun listLastStepRecords(userId: String, lastRecordDate: String?): Triple<List<StepRecordBean>, String, Int> {
        // All matching rows are loaded, then cut to 500 in memory, so totalSize shows whether more
        // remain. A null or empty lastRecordDate starts from the earliest date; the comparison is
        // on the recordDate string.
        val queryBuilder = stepRecordDao.queryBuilder()
            .where(StepRecordDao.Properties.UserId.eq(userId))

        if (!lastRecordDate.isNullOrEmpty()) {
            queryBuilder.where(StepRecordDao.Properties.RecordDate.gt(lastRecordDate))
        }

        queryBuilder.orderAsc(StepRecordDao.Properties.RecordDate)

        // 2. 获取原始数据（可能超过500条）
        val allResults = queryBuilder.list()
        val totalSize = allResults.size

        // 3. 限制最多返回500条
        val limitedResults = allResults.take(500)

        // latestDate is the last returned row's recordDate, to pass back as lastRecordDate on the
        // next call. With no rows, it stays at the given cursor or becomes an empty string.
        val beans = limitedResults.map { it.toBean() }

        // 获取最新的记录日期（如果有数据）
        val latestDate = beans.lastOrNull()?.recordDate ?: lastRecordDate ?:""

        // 判断是否已加载全部：返回记录数小于500条，或总记录数不超过500条
        val flag = if (beans.size < 500 || beans.size >= totalSize) 1 else 0

        // Example: 1200 newer rows give 500 beans, flag 0 and the 500th row's date, and the next
        // call starting after that date gets the following rows; 300 rows give flag 1.
        return Triple(beans,latestDate,flag)
    }

    /**
     * 获取本地没同步到服务器的历史运动数据
     */
    fun listLocalHistorySport(userId: String): List<HistorySportBean> {
        // Returns every history row of the user whose isUpload is 0, unpaged.
        return historySportDao.queryBuilder().where(
            HistorySportDao.Properties.UserId.eq(userId),
            HistorySportDao.Properties.IsUpload.eq(0)
        ).list().map { it.toBean() }
    }

    /**
     * 获取本次没同步到服务器的运动数据
     */
    fun listLocalSportRecord(userId: String): List<SportRecordBean> {
        val result =  sportRecordDao.queryBuilder().where(
            SportRecordDao.Properties.UserId.eq(userId),
            SportRecordDao.Properties.IsUpload.eq(0)
        ).list()

        // Rows of users whose id starts with Tourist001 are dropped. The query already matched
        // userId, so this returns an empty list whenever the given userId has that prefix.
        return result.filter {
            !it.userId.startsWith("Tourist001")
        }.map {
            it.toBean()
        }
    }

    /**
     * Same rule as listLocalSportRecord, applied to step rows: isUpload 0 and no
     * Tourist001-prefixed user. This includes days zeroed by clearRecordByDate.
     */
    fun listLocalStepRecord(userId: String): List<StepRecordBean> {
        val result = stepRecordDao.queryBuilder().where(
            StepRecordDao.Properties.UserId.eq(userId),
            StepRecordDao.Properties.IsUpload.eq(0)
        ).list().filter {
            !it.userId.startsWith("Tourist001")
        }.map {
            it.toBean()
        }

        return result
    }

    /**
     * 查询三方平台运动数据
     * @param userId 当前用户ID
     * @param lastSportId 最后一条记录的ID
     * @param size 每页大小
     */
    fun listSportRecord(
        userId: String,
        lastSportId: String,
        size: Int
    ): List<SportRecordBean> {

        // The paging cursor is looked up through the SportId column, not SportRecordId, and is not
        // limited to this user. Rows then come strictly older than that cursor's timeStamp, newest
        // first.
        val queryBuilder =
            sportRecordDao.queryBuilder().where(SportRecordDao.Properties.UserId.eq(userId))
        // 分页查询
        if (lastSportId != "0") {
            val recentSport = sportRecordDao.queryBuilder()
                .where(SportRecordDao.Properties.SportId.eq(lastSportId)).limit(1).list()
                .firstOrNull()
            recentSport?.apply {
                queryBuilder.where(SportRecordDao.Properties.TimeStamp.lt(recentSport.timeStamp))
            }
        }

        val sportRecord =
            queryBuilder.orderDesc(SportRecordDao.Properties.TimeStamp).limit(size).list()
                .map { it.toBean() }

        return sportRecord
    }

    /**
     * 获取某天的记录
     * @param userId 当前用户ID
     * @param recordDate 日期yyyy-MM-dd
     */
    fun listStepRecords(
        userId: String,
        recordDate: String?
    ): StepRecordBean? {

        // Returns the first row for that user and day, or null if there is none; saveStepRecord
        // upserts on user and date.
        val queryBuilder =
            stepRecordDao.queryBuilder()
                .where(StepRecordDao.Properties.UserId.eq(userId))
                .where(StepRecordDao.Properties.RecordDate.eq(recordDate))

        return queryBuilder.list().firstOrNull()?.toBean()
    }

    fun pointList(userId: String): List<Long> {
        // Raw SQL on the sport_record table reads timestamps as Unix seconds, groups them by local
        // calendar day and keeps the newest per day, newest day first. Example: rows at 08:00 and
        // 19:00 on one day plus 10:00 the day before yield two values, the 19:00 one first.
        val db = sportRecordDao.database  // 获取底层数据库实例
        val tableName = "sport_record"
        val timeStampColumn = SportRecordDao.Properties.TimeStamp.columnName
        val userColumn = SportRecordDao.Properties.UserId.columnName

        // 2. 使用原生SQL获取每天最大时间戳
        val sql = """
        SELECT MAX($timeStampColumn) as latest_timestamp 
        FROM $tableName 
        WHERE $userColumn = ? 
        GROUP BY DATE($timeStampColumn, 'unixepoch', 'localtime') 
        ORDER BY latest_timestamp DESC
    """.trimIndent()

        // 3. 执行查询
        val cursor = db.rawQuery(sql, arrayOf(userId))

        // 4. 解析结果
        return cursor.use {
            // cursor.use closes the cursor even if reading throws; column 0 is latest_timestamp.
            val result = mutableListOf<Long>()
            while (it.moveToNext()) {
                result.add(it.getLong(0))
            }
            result
        }
    }

    /**
     * 保存自定义运动
     */
    fun saveCustomSport(customSportBean: CustomSportBean) {
        // A null userId becomes an empty string. Storing goes through createCustomSport, so an
        // existing row with the same user and name is replaced.
        createCustomSport(
            customSportBean.userId?: "",
            customSportBean.sportId,
            customSportBean.name,
            customSportBean.calorie,
            customSportBean.exerciseDuration,
            customSportBean.metValue,
            customSportBean.sportIntensityType,
            customSportBean.image,
            customSportBean.timeStamp)
    }

    /**
     * 保存历史运动列表
     */
    fun saveHistorySportRecord(historySportBeanList: List<HistorySportBean>) {
        // Upsert keyed on userId, sportId and name. The query matches each column against its own
        // list, so it can return rows whose combination is not in the batch; the exact-triple
        // lookup below ignores them.
        if (historySportBeanList.isEmpty()) return

        // 1. 提取所有需要的唯一键组合
        val keys = historySportBeanList.map { Triple(it.userId, it.sportId, it.name) }.toSet()

        // 2. 批量查询现有记录
        val existingRecords = historySportDao.queryBuilder()
            .where(
                HistorySportDao.Properties.UserId.`in`(keys.map { it.first }),
                HistorySportDao.Properties.SportId.`in`(keys.map { it.second }),
                HistorySportDao.Properties.Name.`in`(keys.map { it.third })
            ).list().associateBy { Triple(it.userId, it.sportId, it.name) }

        // 3. 构建要插入/更新的实体
        val entitiesToSave = historySportBeanList.map { bean ->
            val entity = bean.toDb()
            // A matching key copies the stored dbId, so insertOrReplace overwrites that row;
            // unmatched beans keep whatever dbId toDb gave them. Two beans with the same key both
            // get the same dbId, so the later one remains.
            existingRecords[Triple(bean.userId, bean.sportId, bean.name)]?.let {
                entity.dbId = it.dbId
            }
            entity
        }

        // 4. 批量插入/更新
        historySportDao.insertOrReplaceInTx(entitiesToSave)
    }


    /**
     * 保存三方平台数据
     */
    fun saveSportRecord(sportRecordBeanList: List<SportRecordBean>) {

        // Upsert keyed on userId, syncPlatform and timeStamp, so the same moment from two
        // platforms makes two rows. As in saveHistorySportRecord, the per-column IN query can
        // over-match, and only exact triples are used.
        if (sportRecordBeanList.isEmpty()) return

        // 1. 提取所有需要的唯一键组合
        val keys = sportRecordBeanList.map { Triple(it.userId, it.syncPlatform, it.timeStamp) }.toSet()

        // 2. 批量查询现有记录（显式类型声明）
        val existingRecords = sportRecordDao.queryBuilder()
            .where(
                SportRecordDao.Properties.UserId.`in`(keys.map { it.first }),
                SportRecordDao.Properties.SyncPlatform.`in`(keys.map { it.second }),
                SportRecordDao.Properties.TimeStamp.`in`(keys.map { it.third })
            ).list()  // 这里明确返回 List<SportRecord>

        // 3. 构建 Map 并显式指定类型
        val recordMap: Map<Triple<String, Int, Int>, SportRecord> = existingRecords.associateBy(
            { Triple(it.userId, it.syncPlatform, it.timeStamp) },  // Key 转换器
            { it }  // Value 转换器
        )

        // 4. 构建要插入/更新的实体
        val entitiesToSave = sportRecordBeanList.map { bean ->
            val entity = bean.toDb()
            // If stored rows repeat a key, associateBy keeps the last one, and that row's dbId is
            // reused.
            recordMap[Triple(bean.userId, bean.syncPlatform, bean.timeStamp)]?.let {
                entity.dbId = it.dbId
            }
            entity
        }

        // 5. 批量插入/更新
        sportRecordDao.insertOrReplaceInTx(entitiesToSave)
    }

    /**
     * 保存每天步数记录
     */
    fun saveStepRecord(stepRecordList: List<StepRecordBean>) {

        // Upsert keyed on userId and recordDate, so each user keeps one step row per day, and a
        // new bean for a stored day replaces its values.
        if (stepRecordList.isEmpty()) return

        // 1. 提取所有需要的唯一键组合
        val keys = stepRecordList.map { Pair(it.userId, it.recordDate) }.toSet()
        // 2. 批量查询现有记录
        val existingRecords = stepRecordDao.queryBuilder()
            .where(
                StepRecordDao.Properties.UserId.`in`(keys.map { it.first }),
                StepRecordDao.Properties.RecordDate.`in`(keys.map { it.second }),
            )
            .list().associateBy { Pair(it.userId, it.recordDate) }

        // 3. 构建要插入/更新的实体
        val entitiesToSave = stepRecordList.map { bean ->
            val entity = bean.toDb()
            // Over-matching from the two IN lists is dropped by the exact-pair lookup. Example:
            // with users A and B and dates d1 and d2, a stored row for A on d2 is fetched but only
            // reused if A on d2 is in the batch.
            existingRecords[Pair(bean.userId, bean.recordDate)]?.let {
                entity.dbId = it.dbId
            }
            entity
        }

        // 4. 批量插入/更新
        stepRecordDao.insertOrReplaceInTx(entitiesToSave)
    }

    // 获取未上传的同步时间
    fun showLocalSportSetting(userId: String): SportSettingBean? {
        // Returns the setting only while its isUpload is 0, which updateSportSetting forces on a
        // platform change; otherwise, or with no stored row, it returns null.
        return sportsSettingDao.queryBuilder()
            .where(SportSettingDao.Properties.UserId.eq(userId),
                SportSettingDao.Properties.IsUpload.eq(0))
            .list().map { it.toBean() }.firstOrNull()
    }

    /**
     * Same row without the isUpload filter: the first match or null.
     */
    fun showSportSetting(userId: String): SportSettingBean? {
        return sportsSettingDao.queryBuilder()
            .where(SportSettingDao.Properties.UserId.eq(userId))
            .list().map { it.toBean() }.firstOrNull()
    }

    /**
     * 按日期区间查询 stepRecord
     */
    fun listStepRecords(
        userId: String,
        startDate: String,
        endDate: String
    ): List<StepRecordBean> {

        // Both ends are inclusive and compared as strings, which follows calendar order for
        // zero-padded yyyy-MM-dd dates; no sort order is applied.
        val recordList = stepRecordDao.queryBuilder()
            .where(
                StepRecordDao.Properties.UserId.eq(userId),

                StepRecordDao.Properties.RecordDate.ge(startDate),
                StepRecordDao.Properties.RecordDate.le(endDate)
            )
            .list().map { it.toBean() }

        return recordList
    }

    fun listSportRecord(
        userId: String,
        startRecord: String,
        endRecord: String
    ): List<SportRecordBean> {
        // Same inclusive string range on recordDate as the step variant, but sorted by timeStamp
        // newest first and without paging.
        val recordList = sportRecordDao.queryBuilder()
            .where(
                SportRecordDao.Properties.UserId.eq(userId),

                SportRecordDao.Properties.RecordDate.ge(startRecord),
                SportRecordDao.Properties.RecordDate.le(endRecord),
            )
            .orderDesc(SportRecordDao.Properties.TimeStamp)
            .list().map { it.toBean() }
        return recordList
    }
}
