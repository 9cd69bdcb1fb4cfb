/*
 * Click handler that looks up a record by its id and the activity's current scale, marks the
 * activity as showing detail, and opens the detail view for that record.
 */
package com.torravel.foreign.history.view

import android.view.View
import base.common.app.repository.record.RecordDataStore
import com.torravel.foreign.measure.model.MeasuredDataModel
import base.common.widget.popup.list.menu.ListPopup
import com.torravel.foreign.titlebar.TitleBar
import kotlin.jvm.internal.Ref

/**
 * 点击后打开对应记录的详情
 */
internal class NewHistoryActivityClick1(
        private val titleBar: TitleBar,
        private val activity: NewHistoryActivity,
        private val popupRef: Ref.ObjectRef<ListPopup>,
        private val titles: List<String>,
        private val recordId: Long
) : (View?) -> Unit {

    override fun invoke(view: View?) {
        val data: MeasuredDataModel? = RecordDataStore.findRecord(recordId, activity.currentScale)
        activity.isShowingDetail = true
        // If no record is found, showDetail still runs with 0 as both the data id and the measure
        // time.
        activity.showDetail(data?.dataId ?: 0L, data?.measureTime ?: 0L)
    }
}
