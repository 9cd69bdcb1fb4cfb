package lib.app.module.wifi.view

import com.torravel.foreign.measure.model.TorraVelDeviceModel

/** The Wi-Fi pairing screen as [lib.app.module.wifi.presenter.PairNetWifiPresenter] drives it. */
interface PairNetWifiView {
    /** The paired scale is bound to the account: the user's weight is registered on it next. */
    fun onDeviceFound(deviceModel: TorraVelDeviceModel)

    /** Pairing is done with nothing more to set up. */
    fun onPairSucceeded()

    /** The scale could not be bound to the account. */
    fun onPairFailed()
}
