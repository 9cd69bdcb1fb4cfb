/*
 * Mapping step that ignores its string input and returns listLocalMeasureData's list directly. The
 * goal step, by contrast, copies its list into a new ArrayList.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.repository.MeasureDataRepositoryImpl
import com.dravanex.oversea.user.bean.MeasureDataBean

import java.util.ArrayList

import kotlin.jvm.internal.Lambda

internal object SyncMeasureDataListLambda1 : Lambda<ArrayList<MeasureDataBean>>(1), Function1<String, ArrayList<MeasureDataBean>> {
    override fun invoke(it: String): ArrayList<MeasureDataBean> {
        return MeasureDataRepositoryImpl.listLocalMeasureData()
    }
}
