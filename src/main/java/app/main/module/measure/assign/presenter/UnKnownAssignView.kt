package app.main.module.measure.assign.presenter

import android.content.Context
import com.torravel.foreign.user.model.UserModel

/** The screen that gives unclaimed measurements to a user, as its presenter drives it. */
interface UnKnownAssignView {
    val ctx: Context

    /**
     * start() calls this with the account's users, one of which the screen lets the user choose.
     */
    fun showUserList(list: ArrayList<UserModel>)

    /** The measurements were given to the chosen user. */
    fun finishWithResult()

    fun onRefresh()
}
