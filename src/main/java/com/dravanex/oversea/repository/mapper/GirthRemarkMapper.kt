/*
 * Converts girth remarks between the database entity and the UI bean; the entity's timeStamp feeds
 * the bean's timestamp, passed through toLong on the way back.
 */
package com.dravanex.oversea.repository.mapper

import com.dravanex.greendao.table.GirthRemark
import com.dravanex.oversea.user.bean.GirthRemarkBean

object GirthRemarkMapper {

    fun toDbObject(source: GirthRemarkBean) = GirthRemark().apply {
        userId = source.userId
        timeStamp = source.timestamp
        remark = source.remark
    }

    fun toUiObject(source: GirthRemark) = GirthRemarkBean().apply {
        userId = source.userId
        timestamp = source.timeStamp.toLong()
        remark = source.remark
    }
}
