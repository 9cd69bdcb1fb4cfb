package com.dravanex.oversea.repository

import com.dravanex.greendao.table.FGCustomizeModeDao
import com.dravanex.greendao.table.FGCustomizeStepDao
import com.dravanex.oversea.repository.manager.DBManager
import com.dravanex.oversea.repository.mapper.FasciaGunMapper
import com.dravanex.oversea.user.bean.FGCustomizeModeBean

/**
 * A repository for managing fascia gun customize modes and their steps.
 *
 * Provides methods to fetch, save and delete customize modes together with their steps.
 */
object FasciaGunRepositoryImpl {

    private val mFgModeDao: FGCustomizeModeDao by lazy {
        DBManager.daoSession.fgCustomizeModeDao
    }

    private val mFgStepDao: FGCustomizeStepDao by lazy {
        DBManager.daoSession.fgCustomizeStepDao
    }

    /**
     * Deletes a FGCustomizeMode and its associated FG Customize Steps
     * based on the user ID and local created timestamp.
     *
     * @param userId The ID of the user whose modes are to be deleted.
     * @param localCreatedAt The timestamp in milliseconds when the mode was created locally.
     */
    fun deleteMode(userId: String, localCreatedAt: Long) {
        // Only one mode per userId and localCreatedAt is deleted, and a missing match does
        // nothing.
        mFgModeDao.queryBuilder()
            .where(
                FGCustomizeModeDao.Properties.UserId.eq(userId),
                FGCustomizeModeDao.Properties.LocalCreatedAt.eq(localCreatedAt)
            )
            .limit(1)
            .list()
            .firstOrNull()
            ?.run {
                // Steps are deleted before their mode, so no steps are left pointing at a removed
                // mode id.
                val list = mFgStepDao.queryBuilder()
                    .where(FGCustomizeStepDao.Properties.CustomizeModeId.eq(id))
                    .list()
                if (list.isNotEmpty()) {
                    mFgStepDao.deleteInTx(list)
                }
                mFgModeDao.delete(this)
            }
    }

    /**
     * Deletes FG Customize Modes for a specific user based on their local created timestamps.
     *
     * @param userId The ID of the user whose modes are to be deleted.
     * @param localCreatedAts A list of local created timestamps (in milliseconds) corresponding to the modes to be deleted.
     */
    fun deleteModes(userId: String, localCreatedAts: List<Long>) {
        // Each timestamp runs its own query and delete, and nothing wraps the loop in a single
        // transaction.
        localCreatedAts.map { deleteMode(userId, it) }
    }

    /**
     * Fetches a list of [FGCustomizeModeBean] objects for a given user.
     *
     * @param userId The ID of the user whose modes are to be fetched.
     * @param notUpload If true, only fetches modes that have not been uploaded (uploadStatus = 0).
     * @return A list of [FGCustomizeModeBean] objects, each containing mode details and its steps.
     */
    fun fetchModes(userId: String, notUpload: Boolean = false): List<FGCustomizeModeBean> {
        // Modes come back oldest first, and each mode's steps are loaded with a separate query.
        val queryBuilder = mFgModeDao.queryBuilder()
            .where(FGCustomizeModeDao.Properties.UserId.eq(userId))
        // With notUpload set, a second where clause is added and combined with the userId
        // condition by AND.
        return (if (notUpload) {
            queryBuilder.where(FGCustomizeModeDao.Properties.UploadStatus.eq(0))
        } else queryBuilder)
            .orderAsc(FGCustomizeModeDao.Properties.LocalCreatedAt)
            .list().takeIf { it.isNotEmpty() }?.map { mode ->
                mFgStepDao.queryBuilder()
                    .where(FGCustomizeStepDao.Properties.CustomizeModeId.eq(mode.id))
                    .orderAsc(FGCustomizeStepDao.Properties.StepOrder)
                    .list()
                    .map {
                        FasciaGunMapper.toUiObjectStep(it)
                    }.let {
                        FasciaGunMapper.toUiObjectMode(mode, it)
                    }
            } ?: emptyList()
    }

    /**
     * Saves or updates a single FGCustomizeMode along with its associated steps.
     *
     * @param bean The [FGCustomizeModeBean] containing the data to save.
     * @param uploadStatus The upload status to associate with the mode (default is 0).
     */
    fun saveMode(bean: FGCustomizeModeBean, uploadStatus: Int = 0) {
        // Reusing the id of the mode with the same userId and localCreatedAt turns the save into a
        // replace, keeping one mode per creation timestamp.
        FasciaGunMapper.toDbObjectMode(bean).let { mode ->
            mFgModeDao.queryBuilder()
                .where(
                    FGCustomizeModeDao.Properties.UserId.eq(bean.userId),
                    FGCustomizeModeDao.Properties.LocalCreatedAt.eq(bean.localCreatedAt)
                )
                .limit(1).list().forEach { item ->
                    mode.id = item.id
                }
            // The upload status passed in always replaces the stored one, so saving with the
            // default 0 marks an uploaded mode as not uploaded again.
            mode.uploadStatus = uploadStatus
            // The row id from insertOrReplace is used as the mode id, so steps attach to either
            // the reused row or the newly inserted one.
            mFgModeDao.insertOrReplace(mode).let { modeId ->
                mFgStepDao.queryBuilder()
                    .where(FGCustomizeStepDao.Properties.CustomizeModeId.eq(modeId))
                    .list().let {
                        // Old steps are deleted before the bean's steps are inserted, so a save
                        // fully replaces the step list rather than merging with it.
                        if (it.isNotEmpty()) {
                            mFgStepDao.deleteInTx(it)
                        }
                    }
                // Steps are inserted in list order, but fetchModes sorts them by StepOrder, so
                // that field defines the order returned.
                bean.patternDetails.forEach {
                    FasciaGunMapper.toDbObjectStep(it).let { step ->
                        step.customizeModeId = modeId
                        mFgStepDao.insert(step)
                    }
                }
            }
        }
    }

    /**
     * Saves a list of FGCustomizeModeBean objects to the database.
     *
     * This method iterates over a provided list of FGCustomizeModeBean objects, converts each
     * to a database entity, and inserts or updates it in the database. The upload status is
     * set to a default value (0) unless a different value is provided.
     *
     * @param list The list of FGCustomizeModeBean objects to be saved.
     * @param uploadStatus The upload status to be associated with each mode. Default is 0.
     */
    fun saveModes(list: List<FGCustomizeModeBean>, uploadStatus: Int = 0) {
        list.forEach {
            saveMode(it, uploadStatus)
        }
    }

}
