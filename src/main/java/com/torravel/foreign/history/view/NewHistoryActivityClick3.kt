/*
 * Click handler that deletes the activity's whole record list only after two confirmations. The
 * first dialog states how many records will go, and only its second button opens a second dialog.
 * Only that second dialog's second button calls deleteRecords with the activity's scale type.
 */
package com.torravel.foreign.history.view

import android.view.View
import android.widget.ImageView
import base.common.app.support.util.text.formatMessage
import base.common.widget.popup.list.menu.ListPopup
import com.torravel.foreign.other.widget.dialog.BaseDialog
import com.torravel.foreign.other.widget.dialog.MessageDialog
import com.torravel.foreign.titlebar.TitleBar
import com.dravanex.welmenix.R
import kotlin.jvm.internal.Ref

/**
 * 显示删除测量数据的提示框,二次确认后删除
 */
internal class NewHistoryActivityClick3(
        private val iconView: ImageView,
        private val titleBar: TitleBar,
        private val activity: NewHistoryActivity,
        private val popupRef: Ref.ObjectRef<ListPopup>,
        private val titles: List<String>,
        private val recordId: Long
) : (View?) -> Unit {

    override fun invoke(view: View?) {
        val string = activity.getString(R.string.delete_measure_data)
        // The count passed to formatMessage is recordList.size at click time, so the message shows
        // 0 when the list is empty.
        MessageDialog.Builder().setMessage(formatMessage(string, activity.recordList.size)).setContext(iconView.context)
                .setButtonTexts(R.string.cancel, R.string.sure)
                .setClickListener(object : BaseDialog.ButtonClickListener {
                    override fun onClick(i: Int) {
                        // Index 1 is the second button, labelled with the sure string; any other
                        // index, such as cancel at 0, does nothing here.
                        if (i == 1) {
                            MessageDialog.Builder().setMessageRes(R.string.History_data_doDelete)
                                    .setContext(iconView.context)
                                    .setButtonTexts(R.string.cancel, R.string.sure)
                                    .setClickListener(object : BaseDialog.ButtonClickListener {
                                        override fun onClick(i: Int) {
                                            if (i == 1) {
                                                // The list is read when the second confirm is
                                                // pressed, so changes made to recordList while the
                                                // dialogs were open are what get deleted.
                                                activity.recordModel.deleteRecords(activity.recordList, activity.scaleType)
                                            }
                                        }
                                    }).build()
                                    .show()
                        }
                    }
                }).build()
                .show()
    }
}
