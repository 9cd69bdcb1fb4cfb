/*
 * Returns the locally stored step records for the user id given at construction; the string passed
 * to invoke is never read.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.repository.SportsRepositoryImpl
import com.dravanex.oversea.user.bean.StepRecordBean

class LoadLocalStepRecords(private val userId: String) : (String) -> List<StepRecordBean> {
    override fun invoke(it: String): List<StepRecordBean> {
        return SportsRepositoryImpl.listLocalStepRecord(userId)
    }

}
