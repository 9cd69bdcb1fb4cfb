/*
 * Handles the second confirm dialog: on button 1 it asks the activity's presenter to delete the
 * chosen entries for its userId and measureTime, and ignores any other button.
 */
package com.torravel.foreign.history.view

import com.torravel.foreign.other.widget.dialog.BaseDialog

class DeleteConfirmClick(val parent: DeleteDialogClick) : BaseDialog.OnClickListener {
    override fun onClick(which: Int) {
        when (which) {
            1 -> {
                parent.action.listHolder.holder.activity.presenter.deleteHistory(
                        parent.list, parent.action.listHolder.holder.activity.userId, parent.action.listHolder.holder.activity.measureTime
                )
            }
        }
    }

}
