/*
 * Click handler for the history screen's compare action. It does nothing while the activity
 * reports comparison as disabled. Otherwise it records a tracking event chosen by how many models
 * are selected, then opens the comparison screen with the activity's current selection.
 */
package com.torravel.foreign.history.view

import android.view.View
import android.widget.TextView
import com.torravel.foreign.base.util.EventTracker
import com.torravel.foreign.titlebar.TitleBar
import com.torravel.health.measure.view.activity.HistoryDataCompareActivity
import base.common.widget.popup.list.menu.ListPopup
import kotlin.jvm.internal.Ref

/**
 * 比较的点击回调。
 */

class NewHistoryCompareClickListener(private val textView: TextView, private val titleBar: TitleBar,
                                     private val activity: NewHistoryActivity, private val resultHolder: Ref.ObjectRef<ListPopup>,
                                     private val list: List<*>, private val time: Long) : (View?)->Unit {
    override fun invoke(view: View?) {
        // The disabled check gates both the tracking and the navigation, so a disabled click
        // leaves no trace.
        if (!activity.isCompareDisabled()) {
            //统计
            if (activity.getSelectedModels().size == 2) {
                // Exactly two selected models log the first event. More than two log the second.
                // Fewer than two log nothing, but the comparison screen still opens.
                EventTracker.onEvent(textView.context, "app_lishishuju_duibishuju01")
            } else if (activity.getSelectedModels().size > 2) {
                EventTracker.onEvent(textView.context, "app_lishishuju_duibishuju02")
            }
            //打开选中数据的对比页面
            activity.startActivity(HistoryDataCompareActivity.newIntent(textView.context, activity.getSelectedModels()))
        }
    }

}
