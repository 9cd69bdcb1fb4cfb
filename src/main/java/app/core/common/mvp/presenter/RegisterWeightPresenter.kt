package app.core.common.mvp.presenter

import app.core.common.mvp.view.contract.RegisterWeightView
import com.dravanex.greendao.table.ScaleUser
import com.dravanex.oversea.repository.ScaleUserInfoRepositoryImpl
import com.dravanex.oversea.util.SyncUtils
import com.torravel.foreign.measure.model.TorraVelDeviceModel
import com.torravel.foreign.user.model.UserManager
import com.torravel.foreign.user.model.UserModel

/**
 * A user joining a Wi-Fi scale: the weight given is kept with the user, the user becomes one of
 * the scale's users (the app's scale-user table, sent to the cloud by the sync), then the main
 * screen opens.
 */
class RegisterWeightPresenter {
    private var view: RegisterWeightView? = null

    fun attachView(view: RegisterWeightView) {
        this.view = view
    }

    fun register(user: UserModel, device: TorraVelDeviceModel?) {
        // The user is saved and shown before the scale step, so with no device or no MAC the
        // weight is still kept and the main screen still opens.
        UserManager.INSTANCE.saveUser(user)
        view?.showUserInfo(user)
        device?.mac?.let { mac ->
            val userId = user.serverId.toString()
            val scaleUser = ScaleUserInfoRepositoryImpl.fetchScaleUser(userId, mac) ?: ScaleUser().apply {
                setMac(mac)
                setUserId(userId)
            }
            // A found row and a new row are both marked for upload.
            scaleUser.setIsNeedUpload(true)
            ScaleUserInfoRepositoryImpl.saveScaleUser(scaleUser)
            // Only a signed-in account syncs at once; otherwise the row just stays marked.
            if (UserManager.INSTANCE.isLoggedIn()) SyncUtils.syncScaleUser()
        }
        view?.navigateToMain()
    }
}
