/*
 * Runs after the server accepts pushed scenarios. It updates the scenario to 1 for each pushed
 * measurement, matched by user ID and timestamp, then pulls scenarios from the server.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.base.net.entry.BaseStateResult
import com.dravanex.oversea.repository.MeasureDataRepositoryImpl
import com.dravanex.oversea.user.bean.MeasureDataBean

internal class ScenariosPushSuccess(
    private val measurements: List<MeasureDataBean>
) : Function1<BaseStateResult, Unit> {

    override fun invoke(result: BaseStateResult) {
        measurements.forEach { MeasureDataRepositoryImpl.updateMeasureDataScenario(it.userId, it.timeStamp, 1) }
        SyncUtils.pullOriginScenarios()
    }
}
