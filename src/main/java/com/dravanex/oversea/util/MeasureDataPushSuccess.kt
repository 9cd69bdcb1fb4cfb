/*
 * Handles the server's reply to a measurement push. It saves the returned measurements, calls
 * ThirdUploadDataUtils when SyncUtils holds a context, then pulls measurements from the server.
 */
package com.dravanex.oversea.util

import android.content.Context
import com.dravanex.oversea.base.net.entry.MeasurementListData
import com.dravanex.oversea.repository.MeasureDataRepositoryImpl

internal class MeasureDataPushSuccess(
    private val callback: Function1<Boolean, Unit>?
) : Function1<MeasurementListData?, Unit> {

    override fun invoke(data: MeasurementListData?) {
        // A null reply skips only the save; the third-app call and the pull still run.
        if (data != null) {
            MeasureDataRepositoryImpl.saveMeasureDataList(data.getMeasurements())
        }
        val mContext: Context? = SyncUtils.mContext
        if (mContext != null) {
            ThirdUploadDataUtils.uploadDataToThirdApp(mContext)
        }
        SyncUtils.pullOriginMeasureData(callback)
    }
}
