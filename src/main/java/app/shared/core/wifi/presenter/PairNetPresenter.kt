package app.shared.core.wifi.presenter

import app.shared.core.wifi.view.PairNetView
import lib.app.module.wifi.presenter.PairNetWifiPresenter

/** Binds the paired scale's MAC to the account (as the Wi-Fi pairing does) for the older pairing screen. */
class PairNetPresenter {

    private var view: PairNetView? = null

    fun attachView(view: PairNetView) {
        this.view = view
    }

    fun bindDevice(mac: String) {
        PairNetWifiPresenter.bind(mac) { device ->
            if (device != null) {
                // The device is handed over before success is shown.
                view?.onDeviceUpdated(device)
                view?.onPairSuccess()
            } else {
                view?.updateMacView()
            }
        }
    }
}
