/*
 * Click handler for the assign button that acts only when the activity has a non-empty selection,
 * either opening the assign screen or assigning through the presenter with the current user's
 * serverId.
 */
package com.torravel.foreign.measure.view.activity

import android.view.View
import android.widget.Button
import com.torravel.foreign.user.model.UserManager

class AssignClickHandler( val button: Button, val activity: UnKnownMeasureDataActivity):(View?)->Unit {
    override fun invoke(view: View?) {
        if (activity.selectedList.size > 0) {
            if (UserManager.isLoggedIn()) {
                // Request code 100 identifies this launch when the activity receives its result.
                activity.startActivityForResult(UnKnownAssignActivity.newIntent(button.context, activity.selectedList), 100)
            } else {
                activity.presenter.assign(activity.selectedList, UserManager.currentUser()!!.serverId)
            }
        }
    }

}
