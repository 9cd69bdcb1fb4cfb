package com.dravanex.oversea.jsbridge.module

import com.dravanex.oversea.base.net.entry.MeasurementListData
import com.dravanex.oversea.repository.MeasureDataRepositoryImpl

internal class MeasureDataSyncCallback(private val function: (String) -> Unit) : (MeasurementListData?) -> Unit {
    override fun invoke(data: MeasurementListData?) {
        data?.let { MeasureDataRepositoryImpl.saveMeasureDataList(it.measurements) }
        // Passes an empty id when data is null or has no measurements; it is reached only after the save.
        function(data?.measurements?.firstOrNull()?.measureId ?: "")
    }
}
