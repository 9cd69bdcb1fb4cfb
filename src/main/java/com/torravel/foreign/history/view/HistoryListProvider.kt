/*
 * Each call reads the activity's historyList at that moment, so later reassignments are picked up.
 */
package com.torravel.foreign.history.view

import app.common.feature.data.DataProvider
import app.common.shared.data.model.entity.DataItem

class HistoryListProvider(val holder: HistoryHolder) : () -> DataProvider<DataItem> {
    override fun invoke(): DataProvider<DataItem> {
        return holder.activity.historyList
    }
}
