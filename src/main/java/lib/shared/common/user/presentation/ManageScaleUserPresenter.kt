package lib.shared.common.user.presentation

import com.dravanex.oversea.repository.ScaleUserInfoRepositoryImpl
import com.torravel.foreign.base.util.log.LogUtils
import com.torravel.foreign.domain.user.bean.ScaleUsersBean
import com.torravel.foreign.user.model.UserManager

/**
 * The users a scale (by MAC) keeps, from the app's scale-user table (OV's ScaleUserInfoRepositoryImpl),
 * named from the app's users; unbinding removes a user's row for that scale.
 */
class ManageScaleUserPresenter(private val view: ManageScaleUserView) {

    fun loadScaleUsers(mac: String) {
        try {
            // Sorted by index, with a missing index counting as 0; a numeric userId naming a known
            // user shows that user's nickname, otherwise the userId itself is shown.
            view.onLoadSuccess(ScaleUserInfoRepositoryImpl.fetchScaleUsers(mac).sortedBy { it.index ?: 0 }.map {
                val userId = it.userId ?: ""
                ScaleUsersBean(userId, it.index ?: 0, userId.toLongOrNull()?.let { id -> UserManager.findById(id)?.nickName } ?: userId)
            })
        } catch (e: Exception) {
            LogUtils.e("ManageScaleUserPresenter", "loading the scale users failed: $e")
            view.onLoadFailed()
        }
    }

    fun unbindScaleUser(mac: String, userId: String) {
        try {
            ScaleUserInfoRepositoryImpl.deleteScaleUser(mac, userId)
            // Reached only if the delete did not throw.
            view.onUnbindSuccess(userId)
        } catch (e: Exception) {
            LogUtils.e("ManageScaleUserPresenter", "unbinding the scale user failed: $e")
            view.onUnbindFailed()
        }
    }
}
