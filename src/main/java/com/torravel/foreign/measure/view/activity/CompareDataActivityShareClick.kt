/*
 * Click handler that shares the activity's file through ShareUtils. There is no permission check,
 * and the clicked view is ignored.
 */
package com.torravel.foreign.measure.view.activity

import android.view.View
import android.widget.Button
import com.torravel.foreign.base.ShareUtils

class CompareDataActivityShareClick(val button:Button, val activity:CompareDataActivity):(View?)->Unit{


    override fun invoke(view: View?) {
        ShareUtils.share(button.context,activity.shareFilePath())
    }
}
