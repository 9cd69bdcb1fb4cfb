/*
 * Handles a tap on a history item based on the activity's edit and select mode flags. In either
 * mode it flips the item's selected flag, redraws the list and keeps the activity's selectedList
 * in step. Select mode also forces the flag on and reports the item's serverId and time stamp.
 * With both modes off it only shows a toast.
 */
package com.torravel.foreign.history.view

import app.common.feature.history.model.HistoryData
import app.common.feature.history.adapter.HistoryAdapter
import com.torravel.foreign.base.util.ToastUtils
import com.dravanex.welmenix.R

class HistoryItemSelector(val listHolder: HistoryListHolder, val adapter: HistoryAdapter) : (HistoryData, Int) -> Unit {
    override fun invoke(data: HistoryData, position: Int) {
        if (listHolder.holder.activity.isEditMode || listHolder.holder.activity.isSelectMode) {
            data.isHistorySelected = !data.isHistorySelected
            adapter.notifyDataSetChanged()
            // In select mode the toggle is undone, so a repeated tap never deselects the item.
            if (listHolder.holder.activity.isSelectMode) {
                data.isHistorySelected = true
            }
            if (data.isHistorySelected) {
                if (listHolder.holder.activity.isSelectMode) {
                    NewHistoryActivity.selectMeasureTime(listHolder.holder.activity, data.serverId, data.measureTimeStamp)
                }
                listHolder.holder.activity.selectedList.add(data)
            } else {
                listHolder.holder.activity.selectedList.remove(data)
            }
            // Only edit mode refreshes the selection state.
            if (!listHolder.holder.activity.isSelectMode) {
                NewHistoryActivity.refreshSelectionState(listHolder.holder.activity)
            }
        } else if (!listHolder.holder.activity.isEditMode && !listHolder.holder.activity.isSelectMode) {
            ToastUtils.show(listHolder.holder.activity, listHolder.holder.activity.resources.getString(R.string.please_open_chose_mode))
        }
    }
}
