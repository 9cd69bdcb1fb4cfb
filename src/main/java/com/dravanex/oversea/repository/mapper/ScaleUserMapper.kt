/*
 * Converts scale users between the database entity and the UI bean, copying eight fields in each
 * direction.
 */
package com.dravanex.oversea.repository.mapper

import com.dravanex.greendao.table.ScaleUser
import com.dravanex.oversea.user.bean.ScaleUserBean

object ScaleUserMapper {

    fun toScaleUser(bean: ScaleUserBean) = ScaleUser().apply {
        mac = bean.mac
        userId = bean.userId
        scaleUserId = bean.scaleUserId
        index = bean.index
        key = bean.key
        scaleUserMethod = bean.scaleUserMethod
        userNumber = bean.userNumber
        lastMeasureTime = bean.lastMeasureTime
    }

    fun toScaleUserBean(scaleUser: ScaleUser) = ScaleUserBean().apply {
        mac = scaleUser.mac
        userId = scaleUser.userId
        scaleUserId = scaleUser.scaleUserId
        // Index, key and scaleUserMethod pass through toInt on the way to the bean. Mac, the ids,
        // userNumber and lastMeasureTime are copied as they are.
        index = scaleUser.index.toInt()
        key = scaleUser.key.toInt()
        scaleUserMethod = scaleUser.scaleUserMethod.toInt()
        userNumber = scaleUser.userNumber
        lastMeasureTime = scaleUser.lastMeasureTime
    }
}
