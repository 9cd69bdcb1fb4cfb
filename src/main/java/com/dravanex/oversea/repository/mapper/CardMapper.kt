/*
 * Maps card configuration between the database entity and its bean through the Mapper interface,
 * copying the same five fields each way.
 */
package com.dravanex.oversea.repository.mapper

import com.dravanex.greendao.table.CardConfig
import com.dravanex.oversea.user.bean.CardConfigBean

object CardMapper : Mapper<CardConfig, CardConfigBean> {
    /**
     * Untyped entry point that casts and delegates to the typed overload; a null or an object of
     * another type fails at the cast.
     */
    fun toDB(o: Any?): CardConfig {
        return toDB(o as CardConfigBean)
    }

    fun toUI(o: Any?): CardConfigBean {
        return toUI(o as CardConfig)
    }

    override fun toDB(ui: CardConfigBean) = CardConfig().apply {
        userId = ui.userId
        cardType = ui.cardType
        cardSort = ui.cardSort
        enableFlag = ui.enableFlag
        isUpload = ui.isUpload
    }

    override fun toUI(db: CardConfig) = CardConfigBean().apply {
        userId = db.userId
        cardType = db.cardType
        cardSort = db.cardSort
        enableFlag = db.enableFlag
        isUpload = db.isUpload
    }
}
