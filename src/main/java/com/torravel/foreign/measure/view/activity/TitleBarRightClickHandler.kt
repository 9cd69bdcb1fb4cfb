/*
 * Handles taps on the title bar's right text, picking one of three actions by comparing the
 * current label: enter edit mode, select every item, or clear all selections.
 */
package com.torravel.foreign.measure.view.activity

import android.view.View
import com.torravel.foreign.titlebar.TitleBar
import com.dravanex.welmenix.R

class TitleBarRightClickHandler(val titleBar: TitleBar, val activity: UnKnownMeasureDataActivity):(View?)->Unit {
    override fun invoke(view: View?) {
        // Labels are compared with localized strings, so any label other than the first two falls
        // through to the clear-all branch.
        if (titleBar.rightTv.text == titleBar.context.getString(R.string.choose_data)) {
            activity.setEditMode(true)
            activity.updateSelectState(false)
        } else if (titleBar.rightTv.text==titleBar.context.getString(R.string.chooseDatedistribution_selectedAll)){
            //全选操作
            for(item in activity.dataList){
                item.isSelect=true
            }
            activity.selectedList.addAll(activity.dataList)
            activity.refreshAdapter()
            // Relabelling to cancel-all makes the next tap take the clear-all branch.
            titleBar.setRightText(titleBar.context.getString(R.string.cancel_choose_all))

        }else{
            //全不选操作
            for(item in activity.dataList){
                item.isSelect=false
            }
            activity.selectedList.clear()
            activity.refreshAdapter()
            activity.updateSelectState(true)
        }
        // Runs after every branch, including edit-mode entry, where refreshAdapter is not called.
        activity.adapter.notifyDataSetChanged()

    }

}
