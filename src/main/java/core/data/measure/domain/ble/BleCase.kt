package core.data.measure.domain.ble

import com.dravanex.oversea.repository.BindDeviceRepositoryImpl
import com.dravanex.oversea.repository.DeviceInfoRepositoryImpl
import com.torravel.foreign.measure.model.DeviceInfoModel
import com.torravel.foreign.measure.model.TorraVelDeviceModel
import io.reactivex.Observable

/**
 * TF's device use cases: what a scale model is (its row in the app's device-info table, which the
 * bound-device sync fills from the cloud), and a device bound to the account by MAC (devices are bound
 * to the account and shared by its users).
 */
class BleCase {

    /**
     * The device info of scale [scaleName] of model [internalModel]; an error when the table has
     * none. [fromServer] asks for the cloud's copy first; the table is the only source here.
     */
    fun getDeviceInfo(scaleName: String?, internalModel: String?, fromServer: Boolean): Observable<DeviceInfoModel> =
        Observable.fromCallable {
            // The row is matched on both name and model. A missing row is thrown as
            // NoSuchElementException, so it reaches subscribers as an error rather than a null
            // item, which RxJava does not allow.
            val bean = DeviceInfoRepositoryImpl.fetchDeviceInfoBean(scaleName, internalModel)
                ?: throw NoSuchElementException("no device info for $scaleName/$internalModel")
            DeviceInfoModel().apply {
                this.scaleName = bean.scaleName
                this.internalModel = bean.internalModel
                showName = bean.model
                measureMethod = bean.method
                category = bean.category
                forceFlag = bean.forceFlag
                // Stored as an int flag; only 1 counts as enabled.
                enabled = bean.enableFlag == 1
                deviceLogo = bean.device_logo
                deviceImage = bean.deviceDetailPicture
            }
        }

    /** The bound device of MAC [mac] as user [userId] sees it; null when the account has not bound it. */
    fun getDeviceByMac(mac: String, userId: Long): TorraVelDeviceModel? {
        // The lookup is by MAC alone. userId is only copied onto the model and is never checked
        // against the row.
        val bean = BindDeviceRepositoryImpl.fetchBindDeviceBean(mac) ?: return null
        return TorraVelDeviceModel().apply {
            this.mac = bean.mac
            scaleName = bean.scaleName
            internalModel = bean.internalModel
            // Always 1 here, since a row in the bound-device table means the device is bound.
            hasBind = 1
            bindUserId = userId
        }
    }
}
