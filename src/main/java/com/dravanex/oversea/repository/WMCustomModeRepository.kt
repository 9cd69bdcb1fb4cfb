/*
 * Stores a user's custom modes in one greenDAO table and their steps in another, linked by
 * wmCustomModeId. Reads attach the steps to each mode's modeDetails. Writes replace a mode's whole
 * step list, and each delete path removes both the modes and their steps. The two DAOs are opened
 * lazily from the shared DBManager session.
 */
package com.dravanex.oversea.repository

import com.dravanex.greendao.table.WMCustomMode
import com.dravanex.greendao.table.WMCustomModeDao
import com.dravanex.greendao.table.WMCustomStepDao
import com.dravanex.oversea.repository.manager.DBManager

object WMCustomModeRepository {
    private val wmCustomModeDao : WMCustomModeDao by lazy {
        DBManager.getDaoSession().wmCustomModeDao
    }

    private val wmCustomStepDao : WMCustomStepDao by lazy {
        DBManager.getDaoSession().wmCustomStepDao
    }

    fun delete(ids: List<String>) {
        // Returns early on an empty list, so no IN () query is built for an empty id set.
        if (ids.isEmpty()) {
            return
        }
        wmCustomModeDao.queryBuilder()
            .where(WMCustomModeDao.Properties.WmCustomModeId.`in`(ids))
            .buildDelete().executeDeleteWithoutDetachingEntities()
        wmCustomStepDao.queryBuilder()
            .where(WMCustomStepDao.Properties.WmCustomModeId.`in`(ids))
            .buildDelete().executeDeleteWithoutDetachingEntities()

    }

    fun listCustomMode(userId: String): List<WMCustomMode> {
        return wmCustomModeDao.queryBuilder()
            .where(WMCustomModeDao.Properties.UserId.eq(userId))
            .list()
            .onEach {
                // Runs one step query per mode, so a user with 10 modes costs 11 queries.
                it.modeDetails = wmCustomStepDao.queryBuilder()
                    .where(WMCustomStepDao.Properties.WmCustomModeId.eq(it.wmCustomModeId))
                    .list()
            }
    }

    fun reset(userId: String) {
        val wmCustomModes = wmCustomModeDao.queryBuilder()
            .where(WMCustomModeDao.Properties.UserId.eq(userId))
            .list()
        // Nothing to delete when the user has no modes, so the step query with an empty IN list is
        // skipped.
        if (wmCustomModes.isNullOrEmpty()){
            return
        }
        wmCustomModeDao.deleteInTx(wmCustomModes)
        wmCustomStepDao.queryBuilder()
            .where(
                WMCustomStepDao.Properties.WmCustomModeId
                    .`in`(wmCustomModes.map { it.wmCustomModeId })
            )
            .buildDelete()
            .executeDeleteWithoutDetachingEntities()
    }

    fun save(vararg wmCustomMode: WMCustomMode) {
        val userIdSet = wmCustomMode.map { it.userId }.toSet()
        val wmCustomModeIdSet = wmCustomMode.map { it.wmCustomModeId }.toSet()
        // The two where calls are ANDed: a stored mode counts as existing only if both its userId
        // and its wmCustomModeId are in the incoming sets.
        wmCustomModeDao.queryBuilder()
            .where(WMCustomModeDao.Properties.UserId.`in`(userIdSet))
            .where(WMCustomModeDao.Properties.WmCustomModeId.`in`(wmCustomModeIdSet))
            .list()
            .associate{ it.wmCustomModeId to it }
            .let {tableCustomModeList ->
                wmCustomMode.map { wmCustomModeItem ->
                    tableCustomModeList[wmCustomModeItem.wmCustomModeId]?.let {
                        if (wmCustomModeItem.id != it.id) {
                            // Taking the stored primary key makes insertOrReplace overwrite the
                            // existing mode row rather than add a second one with the same
                            // wmCustomModeId.
                            wmCustomModeItem.id = it.id
                        }
                    }
                    // Old steps are deleted first so that steps missing from the new modeDetails
                    // do not remain. This delete runs outside the later insert transactions.
                    wmCustomStepDao.queryBuilder().where(WMCustomStepDao.Properties.WmCustomModeId.eq(wmCustomModeItem.wmCustomModeId))
                        .buildDelete().executeDeleteWithoutDetachingEntities()
                    wmCustomModeItem.modeDetails.forEach {
                        // Stamps each step with its parent's id so the later flat insert keeps
                        // every step linked to the right mode.
                        it.wmCustomModeId = wmCustomModeItem.wmCustomModeId
                    }
                    wmCustomModeItem
                }
            }.let {
                wmCustomModeDao.insertOrReplaceInTx(it)
                wmCustomStepDao.insertOrReplaceInTx(it.flatMap { it.modeDetails })
            }
    }

}
