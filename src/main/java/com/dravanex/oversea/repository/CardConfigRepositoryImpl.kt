/*
 * Local greenDAO storage for card configuration rows, keyed by the pair of user id and card type.
 * save upserts several beans in one batch by matching each bean to a stored row with the same
 * pair. Rows with an upload flag of 0 are what fetchLocalByUserId returns. touristToRegister
 * resets that flag when it moves rows to a new user, so they are returned again.
 */
package com.dravanex.oversea.repository

import com.dravanex.greendao.table.CardConfig
import com.dravanex.greendao.table.CardConfigDao
import com.dravanex.oversea.repository.manager.DBManager
import com.dravanex.oversea.repository.mapper.CardMapper
import com.dravanex.oversea.user.bean.CardConfigBean

object CardConfigRepositoryImpl {

    private val mDao by lazy { DBManager.getDaoSession().cardConfigDao }

    fun fetchByUserId(userId: String): List<CardConfigBean> {
        val cardConfigs = mDao.queryBuilder().where(
            CardConfigDao.Properties.UserId.eq(userId)
        ).list()
        return CardMapper.toUIList(cardConfigs)
    }

    fun fetchLocalByUserId(userId: String): List<CardConfigBean> {
        val dbObjects = mDao.queryBuilder().where(
            CardConfigDao.Properties.UserId.eq(userId),
            CardConfigDao.Properties.IsUpload.eq(0)
        ).list()
        return CardMapper.toUIList(dbObjects)
    }

    fun save(vararg cardConfigs: CardConfigBean) {
        // The query filters each column with its own in(), so it can return cross pairs. For
        // example, beans ("u1", 2) and ("u2", 5) can also fetch ("u1", 5). The pair-keyed map
        // ignores such rows. If duplicates exist, associateBy keeps the last one.
        val conditions = cardConfigs.map { it.userId to it.cardType }
        val insertCardConfigs = mDao
            .queryBuilder()
            .where(CardConfigDao.Properties.UserId.`in`(conditions.map { it.first }), CardConfigDao.Properties.CardType.`in`(conditions.map { it.second }))
            .list()
        val existingMap = insertCardConfigs.associateBy { it.userId to it.cardType }
        val entities = cardConfigs.mapTo(ArrayList(cardConfigs.size)) {
            val entity = existingMap[it.userId to it.cardType] ?: CardMapper.toDB(it)
            // The bean's sort, enable flag and upload flag are copied unless the entity's dbId is
            // exactly 0.
            if (entity.dbId == null || entity.dbId != 0L) {
                entity.cardSort = it.cardSort
                entity.enableFlag = it.enableFlag
                entity.isUpload = it.isUpload
            }
            return@mapTo entity
        }
        mDao.insertOrReplaceInTx(entities)
    }

    /**
     * Returns database entities, not mapped beans, after the batch update.
     */
    fun touristToRegister(userIdMap: Map<String, String>): List<CardConfig> {
        val cards = mDao.queryBuilder().where(
            CardConfigDao.Properties.UserId.`in`(userIdMap.keys)
        ).list()
        cards.forEach {
            it.userId = userIdMap[it.userId]
            it.isUpload = 0
        }
        mDao.updateInTx(cards)
        return cards
    }
}
