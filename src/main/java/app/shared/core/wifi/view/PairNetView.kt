package app.shared.core.wifi.view

import com.torravel.foreign.measure.model.TorraVelDeviceModel

/** The older Wi-Fi pairing screen as [app.shared.core.wifi.presenter.PairNetPresenter] drives it. */
interface PairNetView {
    fun onPairSuccess()

    /** The bind failed: show the retry. */
    fun updateMacView()

    /**
     * The view gets the bound device before onPairSuccess.
     */
    fun onDeviceUpdated(device: TorraVelDeviceModel)
}
