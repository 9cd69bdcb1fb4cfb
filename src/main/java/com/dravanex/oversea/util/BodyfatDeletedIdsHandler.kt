/*
 * Joins the IDs of body-fat records pending deletion into one string and pushes it together with
 * the list.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.user.bean.BodyfatCalculationDataBean

/** syncBodyfatCalculationDataList: 拼接待删除数据的ID并推送。 */
internal class BodyfatDeletedIdsHandler(
    private val callback: ((Boolean) -> Unit)?
) : (List<BodyfatCalculationDataBean>) -> Unit {
    override fun invoke(list: List<BodyfatCalculationDataBean>) {
        val deletedIds = list
            .filter {
                it.bodyfatCalculationId != null
            }.map {
                it.bodyfatCalculationId
            }.let { ids ->
                if (ids.isEmpty()) "" else ids.reduce { acc, s -> "$s,$acc" }
            }
        SyncUtils.pushLocalDeletedBodyfatCalculationData(
            list,
            deletedIds,
            callback
        )
    }
}
