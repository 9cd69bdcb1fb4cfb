package core.data.measure.domain.ble

import com.dravanex.oversea.repository.DeviceInfoRepositoryImpl
import com.torravel.foreign.measure.model.DeviceInfoModel
import io.reactivex.Observable

/**
 * TF's device use cases: what a scale model is (its row in the app's device-info table, which the
 * bound-device sync fills from the cloud).
 */
class BleCase {

    /**
     * The device info of scale [scaleName] of model [internalModel]; an error when the table has
     * none. [fromServer] asks for the cloud's copy first; the table is the only source here.
     */
    fun getDeviceInfo(scaleName: String?, internalModel: String?, fromServer: Boolean): Observable<DeviceInfoModel> =
        Observable.fromCallable {
            val bean = DeviceInfoRepositoryImpl.fetchDeviceInfoBean(scaleName, internalModel)
                ?: throw NoSuchElementException("no device info for $scaleName/$internalModel")
            DeviceInfoModel().apply {
                this.scaleName = bean.scaleName
                this.internalModel = bean.internalModel
                showName = bean.model
                measureMethod = bean.method
                category = bean.category
                forceFlag = bean.forceFlag
                enabled = bean.enableFlag == 1
                deviceLogo = bean.device_logo
                deviceImage = bean.deviceDetailPicture
            }
        }
}
