/*
 * Converts reminders between the database entity and the UI bean, copying the same fourteen fields
 * in both directions with no explicit conversions. A list helper covers the read side.
 */
package com.dravanex.oversea.repository.mapper

import com.dravanex.greendao.table.Remind
import com.dravanex.oversea.user.bean.RemindBean

object RemindMapper {

    fun toDbObject(remindBean: RemindBean) = Remind().apply {
        timeStamp = remindBean.timeStamp
        remindId = remindBean.remindId
        remindHour = remindBean.remindHour
        remindMinute = remindBean.remindMinute
        repeatStatus = remindBean.repeatStatus
        enableFlag = remindBean.enableFlag
        remindType = remindBean.remindType
        remindKey = remindBean.remindKey
        uploadFlag = remindBean.uploadFlag
        remindMethod = remindBean.remindMethod
        remindInterval = remindBean.remindInterval
        remindEndHour = remindBean.remindEndHour
        remindEndMinute = remindBean.remindEndMinute
        remindInvalidFlag = remindBean.remindInvalidFlag
    }


    /**
     * Reads back every field that toDbObject sets, so a bean passed through the entity and back
     * keeps the same fourteen values field for field.
     */
    fun toUiObject(remind: Remind) = RemindBean().apply {
        timeStamp = remind.timeStamp
        remindId = remind.remindId
        remindHour = remind.remindHour
        remindMinute = remind.remindMinute
        repeatStatus = remind.repeatStatus
        enableFlag = remind.enableFlag
        remindType = remind.remindType
        remindKey = remind.remindKey
        uploadFlag = remind.uploadFlag
        remindMethod = remind.remindMethod
        remindInterval = remind.remindInterval
        remindEndHour = remind.remindEndHour
        remindEndMinute = remind.remindEndMinute
        remindInvalidFlag = remind.remindInvalidFlag
    }

    /**
     * Keeps input order and returns an empty list for empty input. Unlike the girth goal list
     * helper, it returns a read-only List rather than an ArrayList.
     */
    fun toUiObjects(reminds: List<Remind>): List<RemindBean> {
        return reminds.map {
            toUiObject(it)
        }
    }

}
