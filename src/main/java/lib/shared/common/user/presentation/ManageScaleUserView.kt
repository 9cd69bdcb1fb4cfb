package lib.shared.common.user.presentation

import android.content.Context
import com.torravel.foreign.domain.user.bean.ScaleUsersBean

/** The scale-user management screen as its presenter sees it. */
interface ManageScaleUserView {
    val ctx: Context
    fun onLoadSuccess(data: List<ScaleUsersBean>)
    fun onLoadFailed()
    /**
     * [userId] is the one given to unbindScaleUser, so the screen can drop that row.
     */
    fun onUnbindSuccess(userId: String)
    fun onUnbindFailed()
}
