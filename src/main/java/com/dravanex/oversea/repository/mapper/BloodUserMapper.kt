/*
 * Copies the four blood pressure user fields (user id, MAC, index and standard) between the
 * greenDAO BloodUser row and BloodUserBean. Reading converts index with toInt, and writing assigns
 * it unchanged.
 */
package com.dravanex.oversea.repository.mapper

import com.dravanex.greendao.table.BloodUser
import com.dravanex.oversea.user.bean.BloodUserBean

// 血压用户信息

object BloodUserMapper {
    fun toUiObject(source: BloodUser): BloodUserBean {
        val bloodUserBean = BloodUserBean()
        bloodUserBean.userId = source.userId
        bloodUserBean.mac = source.mac
        bloodUserBean.index = source.index.toInt()
        bloodUserBean.standard = source.standard
        return bloodUserBean
    }

    fun toDbObject(source: BloodUserBean): BloodUser {
        val bloodUser = BloodUser()
        bloodUser.userId = source.userId
        bloodUser.mac = source.mac
        bloodUser.index = source.index
        bloodUser.standard = source.standard
        return bloodUser

    }
}
