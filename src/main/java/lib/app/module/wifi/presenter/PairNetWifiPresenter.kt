package lib.app.module.wifi.presenter

import com.dravanex.oversea.repository.BindDeviceRepositoryImpl
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.user.bean.BindDeviceBean
import com.dravanex.oversea.util.DateUtils
import com.dravanex.oversea.util.SyncUtils
import com.torravel.foreign.measure.model.TorraVelDeviceModel
import lib.app.module.wifi.view.PairNetWifiView
import java.util.Date

/** Binds a Wi-Fi scale that took the network to the signed-in account, in the bound-device table and the cloud. */
class PairNetWifiPresenter {

    private var view: PairNetWifiView? = null

    fun attachView(view: PairNetWifiView) {
        this.view = view
    }

    fun bindDevice(mac: String) {
        // A null device means the bound-device sync did not succeed.
        bind(mac) { device -> if (device != null) view?.onDeviceFound(device) else view?.onPairFailed() }
    }

    companion object {
        /** A Wi-Fi scale's name where the bound-device table holds none for it yet. */
        private const val WIFI_SCALE_NAME = "QN-Wifi"

        /**
         * Saves the scale (MAC [mac]) as a Wi-Fi device of the signed-in account and sends it with the
         * bound-device sync; [done] gets the bound device, or null when the cloud did not take it.
         */
        @JvmStatic
        fun bind(mac: String, done: (TorraVelDeviceModel?) -> Unit) {
            val known = BindDeviceRepositoryImpl.fetchBindDeviceBean(mac)
            // One Date serves both createAt (in seconds) and the model's bindTime, so the two
            // agree.
            val bindTime = Date()
            val bean = BindDeviceBean()
            // With no signed-in user this stays the empty default.
            bean.userId = StorageRepositoryImpl.getStringValue("login_userId", "", "")
            bean.mac = mac
            // A scale bound before keeps the name and internal model the table already holds.
            bean.scaleName = known?.scaleName ?: WIFI_SCALE_NAME
            bean.internalModel = known?.internalModel
            bean.createAt = DateUtils.getTimeStampToSec(bindTime)
            bean.deviceBindType = 1
            // Saved as not yet uploaded. The syncBindDevice call right after is what sends it.
            bean.isUpload = 0
            BindDeviceRepositoryImpl.saveBindDevice(bean)
            SyncUtils.syncBindDevice { synced ->
                done(if (synced) TorraVelDeviceModel().apply {
                    this.mac = mac
                    scaleName = bean.scaleName
                    internalModel = bean.internalModel
                    deviceType = 2
                    hasBind = 1
                    this.bindTime = bindTime
                } else null)
            }
        }
    }
}
