/*
 * Handles the first delete dialog: on button 1 it opens a second confirm dialog with a stronger
 * warning, whose DeleteConfirmClick reads this object's action and list to run the delete.
 */
package com.torravel.foreign.history.view

import app.common.feature.history.model.HistoryData
import com.torravel.foreign.other.widget.dialog.BaseDialog
import com.torravel.foreign.other.widget.dialog.ConfirmDialog
import com.dravanex.welmenix.R

class DeleteDialogClick(val action: HistoryItemDeleteAction, val list: ArrayList<HistoryData>) : BaseDialog.OnClickListener {
    override fun onClick(which: Int) {
        when (which) {
            // Any other button value does nothing, so the flow ends here.
            1 -> {
                ConfirmDialog.Builder()
                        .setMessage(R.string.careful_delete_data)
                        .setContext(action.listHolder.holder.activity)
                        .setButtons(R.string.cancel, R.string.sure)
                        .setOnClickListener(DeleteConfirmClick(this))
                        .build().show()
            }
        }
    }

}
