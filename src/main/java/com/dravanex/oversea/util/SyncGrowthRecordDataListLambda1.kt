/*
 * Ignores its string input and returns fetchGrowthRecordNotUpload's result. The return type is
 * nullable, so the next step must accept a null list.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.repository.GrowthRecordDataRepositoryImpl
import com.dravanex.oversea.user.bean.GrowthRecordDataBean

import kotlin.jvm.internal.Lambda

internal object SyncGrowthRecordDataListLambda1 : Lambda<List<GrowthRecordDataBean?>?>(1), Function1<String, List<GrowthRecordDataBean?>?> {
    override fun invoke(it: String): List<GrowthRecordDataBean?>? {
        return GrowthRecordDataRepositoryImpl.fetchGrowthRecordNotUpload()
    }
}
