/*
 * Success handler for the measure-data list request that picks the next step: a null or empty list
 * pulls remote data, and otherwise the local records are pushed.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.user.bean.MeasureDataBean

class SyncMeasureDataListSuccess(
    private val callback: ((Boolean) -> Unit)?
) : (ArrayList<MeasureDataBean>?) -> Unit {
    override fun invoke(it: ArrayList<MeasureDataBean>?) {
        if (it.isNullOrEmpty()) {
            SyncUtils.pullOriginMeasureData(callback)
        } else {
            SyncUtils.pushLocalMeasureData(it, callback)
        }
        // With a non-null callback, the syncing flag stays set here and is not reset by this
        // handler.
        if (callback == null) {
            SyncUtils.isSyncingMeasureData = false
        }
    }
}
