/*
 * Maps girth measurements between the database entity, where each row holds one girth value, and
 * the bean. It also groups several rows into a single GirthDataResult that holds a list of values.
 */
package com.dravanex.oversea.repository.mapper

import com.dravanex.greendao.table.GirthData
import com.dravanex.oversea.base.net.entry.GirthDataResult
import com.dravanex.oversea.user.bean.GirthDataBean

object GirthDataMapper {
    fun toDbObject(source: GirthDataBean): GirthData {
        return GirthData().apply {
            userId = source.userId
            timeStamp = source.timeStamp
            mac = source.mac
            scaleName = source.scaleName
            internalModel = source.internalModel
            girthId = source.girthId
            girthName = source.girthName
            girthValue = source.girthValue
            girthUnit = source.girthUnit
        }
    }

    /**
     * Converts each row with toUiObject into a new list, keeping the order.
     */
    fun toGirthCustomBeanList(girthGoalList: List<GirthData>): ArrayList<GirthDataBean> {
        val list = ArrayList<GirthDataBean>()
        girthGoalList.forEach {
            list.add(toUiObject(it))
        }
        return list
    }

    /**
     * Header fields come from the first row only, so the rows are expected to belong to one
     * measurement. For example, waist, hip and chest rows from one timestamp give one result with
     * three girthValues entries in input order.
     */
    fun toGirthDataResult(girthGoalList: List<GirthData>): GirthDataResult {
        // An empty list returns a result with only its default fields, which avoids indexing a
        // first element that does not exist.
        if (girthGoalList.isEmpty()) {
            return GirthDataResult()
        }
        return GirthDataResult().apply {
            userId = girthGoalList[0].userId
            timeStamp = girthGoalList[0].timeStamp
            mac = girthGoalList[0].mac
            scaleName = girthGoalList[0].scaleName
            internalModel = girthGoalList[0].internalModel
            val list = java.util.ArrayList<GirthDataResult.GirthData>()
            girthGoalList.forEach {
                list.add(GirthDataResult.GirthData().apply {
                    girthId = it.girthId
                    girthName = it.girthName
                    girthUnit = it.girthUnit
                    girthValue = it.girthValue
                })
            }
            girthValues = list
        }
    }

    fun toUiObject(source: GirthData): GirthDataBean {
        return GirthDataBean().apply {
            userId = source.userId
            timeStamp = source.timeStamp
            mac = source.mac
            scaleName = source.scaleName
            internalModel = source.internalModel
            girthId = source.girthId
            girthName = source.girthName
            girthValue = source.girthValue
            girthUnit = source.girthUnit
        }
    }
}
