/*
 * Mapping step that ignores its string input and returns fetchGirthNotUpload's records. This turns
 * a trigger value into the list the next step inspects.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.repository.GirthDataRepositoryImpl
import com.dravanex.oversea.user.bean.GirthDataBean

import kotlin.jvm.internal.Lambda

internal object SyncGirthDataListLambda1 : Lambda<List<GirthDataBean?>>(1), Function1<String, List<GirthDataBean?>> {
    override fun invoke(it: String): List<GirthDataBean?> {
        return GirthDataRepositoryImpl.fetchGirthNotUpload()
    }
}
