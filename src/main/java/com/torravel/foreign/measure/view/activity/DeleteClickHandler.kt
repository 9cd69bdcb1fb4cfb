/*
 * Click handler for the delete button: when the activity's selection is non-empty, it builds and
 * shows a confirmation dialog with cancel and confirm buttons, and its listener passes the
 * selectedList to the presenter's delete method. With an empty selection, no dialog appears.
 */
package com.torravel.foreign.measure.view.activity

import android.view.View
import android.widget.Button
import com.torravel.foreign.other.widget.dialog.BaseDialog
import com.torravel.foreign.other.widget.dialog.ConfirmDialog
import com.dravanex.welmenix.R

class DeleteClickHandler(val button: Button, val activity: UnKnownMeasureDataActivity):(View?)->Unit {
    override fun invoke(view: View?) {

        if (activity.selectedList.size > 0) {
            ConfirmDialog.Builder()
                    .setTitle(R.string.HistoryViewController_doDelete)
                    .setContext(button.context)
                    .setButtons(R.string.cancel, R.string.sure)
                    .setOnClickListener(object : BaseDialog.OnClickListener {
                        override fun onClick(i: Int) {
                            when (i) {
                                // Only index 1 deletes; any other index does nothing and leaves
                                // the selection unchanged.
                                1 -> activity.presenter.delete(activity.selectedList)
                                else -> {
                                }
                            }
                        }

                    })
                    .build()
                    .show()
        }

    }
}
