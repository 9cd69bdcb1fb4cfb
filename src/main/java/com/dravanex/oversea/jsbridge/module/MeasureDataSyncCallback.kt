package com.dravanex.oversea.jsbridge.module

import com.dravanex.oversea.base.net.entry.MeasurementListData
import com.dravanex.oversea.repository.MeasureDataRepositoryImpl

internal class MeasureDataSyncCallback(private val function: (String) -> Unit) : (MeasurementListData?) -> Unit {
    override fun invoke(data: MeasurementListData?) {
        data?.let { MeasureDataRepositoryImpl.saveMeasureDataList(it.measurements) }
        // Throws when data is null or has no measurements, so it is reached only after the save.
        function(data!!.measurements.first().measureId)
    }
}
