/*
 * Passes the measurement pull result to the optional callback, then calls syncOtherUerHistory for
 * the same user whether the pull succeeded or failed.
 */
package com.dravanex.oversea.util

internal class MeasureDataPullResult(
    private val callback: ((Boolean) -> Unit)?,
    private val userId: String,
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        callback?.invoke(success)
        SyncUtils.syncOtherUerHistory(userId)
    }
}
