/*
 * Wraps a Boolean callback so that the shared measure-sync flag is cleared before the result is
 * forwarded.
 */
package com.dravanex.oversea.util

class SyncMeasureDataCallback(
    private val callback: (Boolean) -> Unit
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        SyncUtils.isSyncingMeasureData = false
        callback(it)
    }
}
