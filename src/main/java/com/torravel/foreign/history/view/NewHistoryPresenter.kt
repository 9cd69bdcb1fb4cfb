package com.torravel.foreign.history.view

import app.common.feature.history.model.HistoryData

/** Deletes chosen measurements of the history screen from the measurement table and shows the rest. */
class NewHistoryPresenter(private val activity: NewHistoryActivity) {

    fun deleteHistory(list: ArrayList<HistoryData>, userId: Long, measureTime: Long) {
        activity.recordModel.deleteRecords(list, activity.scaleType)
        // Matched by server id, so every shown or chosen row with a deleted record's server id
        // goes, before the reload and redraw below.
        val deleted = list.map { it.serverId }.toSet()
        activity.recordList.removeAll { it.serverId in deleted }
        activity.selectedList.removeAll { it.serverId in deleted }
        activity.isListChanged = true
        activity.loadHistory(activity.displayDate)
        activity.refreshViews()
    }
}
