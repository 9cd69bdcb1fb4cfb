/*
 * Maps a user's custom girth names between the database entity and the bean, copying user id, name
 * and creation time.
 */
package com.dravanex.oversea.repository.mapper

import com.dravanex.greendao.table.GirthCustom
import com.dravanex.oversea.user.bean.GirthCustomBean

object GirthCustomMapper {
    fun toDbObject(source: GirthCustomBean): GirthCustom {
        return GirthCustom().apply {
            userId = source.userId
            customName = source.customName
            createAt = source.createAt
        }
    }

    /**
     * Returns a new list in input order; an empty input gives an empty list.
     */
    fun toGirthCustomBeanList(girthGoalList: List<GirthCustom>): ArrayList<GirthCustomBean> {
        val list = ArrayList<GirthCustomBean>()
        girthGoalList.forEach {
            list.add(toUiObject(it))
        }
        return list
    }

    fun toUiObject(source: GirthCustom): GirthCustomBean {
        return GirthCustomBean().apply {
            userId = source.userId
            customName = source.customName
            createAt = source.createAt
        }
    }
}
