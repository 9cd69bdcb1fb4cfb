package lib.scale.core.measure.listener

import com.torravel.foreign.measure.model.MeasuredDataModel
import io.reactivex.Observable

/** What a screen hears of a measurement session (KitchenBle): weights, the session's end, time-outs and the Bluetooth switch. */
interface OnDeviceDiscoveryListener {
    /** The session ended; [model] is the measurement it made, if any. */
    fun onFinish(model: MeasuredDataModel?)

    /** A weight on the scale in kg, [stable] when the scale settled on it. */
    fun onUpdateWeight(weight: Float, stable: Boolean)

    /** No bound scale connected in time; the answer tells whether the session was handled. */
    fun onConnectTimeOut(): Observable<Boolean>

    /** The scan found no scale in time; the answer tells whether the session was handled. */
    fun onScanTimeOut(): Observable<Boolean>

    /**
     * True only when the adapter has reached STATE_ON; turning on, turning off and off all give
     * false.
     */
    fun onBluetoothState(b: Boolean)

    /**
     * Sent on every ACTION_START_SCAN broadcast, not only for scans KitchenBle starts.
     */
    fun onScanStart()

    /** The weight the scale settled on, in kg. */
    fun onStableWeight(weight: Float)
}
