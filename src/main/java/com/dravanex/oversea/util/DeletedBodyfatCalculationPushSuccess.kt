/*
 * Runs after the server accepts a push of deleted bodyfat calculation records. It deletes each
 * pushed record locally by user ID and timestamp, then fetches the records not yet uploaded.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.base.net.entry.BaseStateResult
import com.dravanex.oversea.repository.BodyfatCalculationDataRepositoryImpl
import com.dravanex.oversea.user.bean.BodyfatCalculationDataBean

internal class DeletedBodyfatCalculationPushSuccess(
    private val beans: List<BodyfatCalculationDataBean>,
    private val callback: Function1<Boolean, Unit>?
) : Function1<BaseStateResult, Unit> {

    override fun invoke(result: BaseStateResult) {
        for (bean in beans) {
            BodyfatCalculationDataRepositoryImpl.deleteBodyfatCalculation(
                bean.userId,
                bean.timestamp
            )
        }
        // The same callback is passed on, so a later step reports the final outcome.
        SyncUtils.fetchBodyfatCalculationNotUpload(callback)
    }
}
