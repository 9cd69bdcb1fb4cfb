/*
 * Chooses the sync direction for body fat calculations. It pushes pending local records when any
 * exist and otherwise pulls server data, passing the callback along either way.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.user.bean.BodyfatCalculationDataBean

internal class FetchNotUploadBodyfatHandler(private val callback: ((isSuccess: Boolean) -> Unit)?) :
    Function1<List<BodyfatCalculationDataBean>?, Unit> {
    override fun invoke(it: List<BodyfatCalculationDataBean>?) {
        if (!it.isNullOrEmpty()) {
            SyncUtils.pushLocalBodyfatCalculationData(it, callback)
        } else {
            SyncUtils.pullOriginBodyfatCalculationData(callback)
        }
    }
}
