package com.dravanex.oversea.jsbridge.module

import com.dravanex.oversea.base.net.entry.BaseSingleList
import com.dravanex.oversea.repository.BodyfatCalculationDataRepositoryImpl
import com.dravanex.oversea.user.bean.BodyfatCalculationDataBean

internal class BodyfatCalculationSyncCallback(private val function: (String) -> Unit) :
    (BaseSingleList<BodyfatCalculationDataBean>) -> Unit {
    override fun invoke(it: BaseSingleList<BodyfatCalculationDataBean>) {
        // Saves the whole list, then reports the id of its first element, or an empty id if the
        // list is empty.
        BodyfatCalculationDataRepositoryImpl.saveBodyfatCalculation(it.list)
        function(it.list.firstOrNull()?.bodyfatCalculationId ?: "")
    }
}
