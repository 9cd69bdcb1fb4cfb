/*
 * Success handler for the step record upload: it ignores the server's reply and saves the step
 * records it was built with, each marked as uploaded.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.base.net.entry.BaseSingleList
import com.dravanex.oversea.repository.SportsRepositoryImpl
import com.dravanex.oversea.user.bean.StepRecordBean

internal class PushLocalStepRecordOnSuccess(private val stepRecords: List<StepRecordBean>) :
    (BaseSingleList<StepRecordBean>) -> Unit {
    override fun invoke(result: BaseSingleList<StepRecordBean>) {
        // Only the records captured at construction get isUpload = 1, and the returned list is
        // never read.
        SportsRepositoryImpl.saveStepRecord(stepRecords.map {
            it.isUpload = 1
            it
        })
    }
}
