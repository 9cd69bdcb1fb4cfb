/*
 * Handles a successful body-fat calculation data push by saving the list the server returns and
 * then starting the matching pull. The callback goes to that pull, and this class never invokes
 * it.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.base.net.entry.BaseSingleList
import com.dravanex.oversea.repository.BodyfatCalculationDataRepositoryImpl
import com.dravanex.oversea.user.bean.BodyfatCalculationDataBean

internal class PushLocalBodyfatCalculationDataSuccess(private val callback: Function1<Boolean, Unit>?) :
    Function1<BaseSingleList<BodyfatCalculationDataBean>, Unit> {
    override fun invoke(it: BaseSingleList<BodyfatCalculationDataBean>) {
        BodyfatCalculationDataRepositoryImpl.saveBodyfatCalculation(it.list)
        SyncUtils.pullOriginBodyfatCalculationData(callback)
    }
}
