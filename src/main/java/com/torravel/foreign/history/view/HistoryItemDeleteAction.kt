/*
 * Starts deleting one history entry: it wraps the entry in a one-element list, marks it selected
 * and opens the first confirm dialog, whose handler carries this action and the list onward.
 */
package com.torravel.foreign.history.view

import app.common.feature.history.model.HistoryData
import com.torravel.foreign.other.widget.dialog.ConfirmDialog
import com.dravanex.welmenix.R

class HistoryItemDeleteAction(val listHolder: HistoryListHolder) : (HistoryData, Int) -> Unit {

    override fun invoke(data: HistoryData, position: Int) {
        var list = arrayListOf<HistoryData>()
        // The flag is set before the user answers and is not reset here if they cancel.
        data.isHistorySelected = true
        list.add(data)
        ConfirmDialog.Builder()
                .setMessage(R.string.delete_history_data)
                .setContext(listHolder.holder.activity)
                .setButtons(R.string.cancel, R.string.sure)
                .setOnClickListener(DeleteDialogClick(this, list))
                .build().show()

    }

}
