/*
 * Shows a list popup under the title bar's right icon and rebuilds the activity's record list when
 * an item is picked, then reloads history for the displayed date and refreshes the views. Picking
 * the first title merges the current scale's records into the existing list. Picking any other
 * title replaces the list with all records for the scale type.
 */
package com.torravel.foreign.history.view

import android.view.View
import base.common.app.history.interfaces.HistoryInterface
import base.common.widget.popup.list.menu.ListPopup
import com.torravel.foreign.titlebar.TitleBar
import com.torravel.foreign.user.model.UserManager
import kotlin.jvm.internal.Ref

/**
 * 标题栏右侧点击,弹出筛选列表,选择后刷新历史记录
 */
internal class NewHistoryActivityTitleBarClick4(
        private val titleBar: TitleBar,
        private val activity: NewHistoryActivity,
        private val popupRef: Ref.ObjectRef<ListPopup>,
        private val titles: List<String>,
        private val recordId: Long
) : (View?) -> Unit {

    override fun invoke(view: View?) {
        // The listener is set again on every click before showing, so popupRef.element must
        // already hold a popup.
        popupRef.element.setOnItemClickListener { it ->
            val equals = it == titles[0]
            // The current user is used first, then the master user; the id stays 0 if neither
            // exists.
            var userId = 0L
            if (equals) {
                val recordModel = activity.recordModel
                if (UserManager.currentUser != null) {
                    userId = UserManager.currentUser!!.serverId
                } else {
                    val model = UserManager.masterUser
                    if (model != null) {
                        userId = model.serverId
                    }
                }
                val records = recordModel.getScaleRecords(userId, activity.currentScale, activity.scaleType) as ArrayList<HistoryInterface>
                for (record in records) {
                    // 去掉列表中已存在的同一条记录
                    val duplicates = activity.recordList.filter { item -> item.serverId == record.serverId }
                    for (duplicate in duplicates as ArrayList<HistoryInterface>) {
                        activity.recordList.remove(duplicate)
                    }
                }
                activity.recordList.addAll(records)
            } else {
                val recordModel = activity.recordModel
                if (UserManager.currentUser != null) {
                    userId = UserManager.currentUser!!.serverId
                } else {
                    val model = UserManager.masterUser
                    if (model != null) {
                        userId = model.serverId
                    }
                }
                activity.recordList = recordModel.getRecords(userId, activity.scaleType) as ArrayList<HistoryInterface>
            }
            activity.isListChanged = true
            activity.loadHistory(activity.displayDate)
            activity.refreshViews()
        }
        popupRef.element.showAsDropDown(titleBar.rightIv)
    }
}
