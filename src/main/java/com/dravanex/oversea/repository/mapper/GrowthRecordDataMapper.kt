/*
 * Converts growth records between the database entity and the UI bean, copying the same nine
 * fields in each direction.
 */
package com.dravanex.oversea.repository.mapper

import com.dravanex.greendao.table.GrowthRecordData
import com.dravanex.oversea.user.bean.GrowthRecordDataBean

object GrowthRecordDataMapper {

    fun toDbObject(source: GrowthRecordDataBean) = GrowthRecordData().apply {
        userId = source.userId
        timestamp = source.timestamp
        growthRecordId = source.growthRecordId
        picture = source.picture
        weight = source.weight
        height = source.height
        headline = source.headline
        mac = source.mac
        heightUnit = source.heightUnit
    }

    fun toUiObject(source: GrowthRecordData) = GrowthRecordDataBean().apply {
        userId = source.userId
        timestamp = source.timestamp.toLong()
        growthRecordId = source.growthRecordId
        picture = source.picture
        weight = source.weight.toDouble()
        height = source.height.toDouble()
        headline = source.headline.toDouble()
        mac = source.mac
        heightUnit = source.heightUnit.toInt()
    }
}
