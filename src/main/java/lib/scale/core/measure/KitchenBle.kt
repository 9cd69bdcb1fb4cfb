package lib.scale.core.measure

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dravanex.oversea.base.BaseApplication
import com.dravanex.oversea.mvp.manager.MeasureManager
import com.dravanex.oversea.struct.OverseaBleStructHelper
import lib.scale.core.measure.listener.OnDeviceDiscoveryListener

/**
 * A measurement session over the app's BLE layers: while a listener is set, the bound scales are
 * scanned for and connected (the scan OV's measure page starts, with auto-connect), and what the scale library broadcasts goes to
 * the listener: each live weight, the stable weight, a connection or scan time-out, the scan's
 * start and the Bluetooth switch.
 */
class KitchenBle private constructor() {

    private var listener: OnDeviceDiscoveryListener? = null
    private var context: Context? = null

    /**
     * Only the first non-null listener registers the receivers and starts the scan; swapping one
     * listener for another keeps the session as it is.
     */
    fun setOnDeviceDiscoveryListener(listener: OnDeviceDiscoveryListener?) {
        this.listener = listener
        if (listener != null && context == null) {
            // The application context, so the receivers outlive the screen that set the listener.
            val app: Context = BaseApplication.instance
            context = app
            // Scale and scan events come through LocalBroadcastManager, but the Bluetooth state is
            // a system broadcast, so the same receiver is registered on both.
            LocalBroadcastManager.getInstance(app).registerReceiver(receiver, IntentFilter().apply {
                addAction(ACTION_REAL_TIME_WEIGHT)
                addAction(ACTION_STABLE_WEIGHT)
                addAction(ACTION_CONNECT_OUTTIME)
                addAction(ACTION_START_SCAN)
                addAction(ACTION_SCAN_FAIL)
            })
            app.registerReceiver(receiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
            OverseaBleStructHelper.setAutoConnectEnabled(true, "KitchenBle")
            MeasureManager.fetchMeasurePresenter().startScan(null)
        } else if (listener == null) {
            // release neither stops the scan nor turns auto-connect off; stopDiscoveryDevice stops
            // the scan.
            release()
        }
    }

    /** Ends the session: the scan stops; with [notify] the listener hears onFinish. */
    fun stopDiscoveryDevice(notify: Boolean) {
        OverseaBleStructHelper.realStopScan("KitchenBle")
        // Without notify the scan stops, but the listener and receivers stay until the listener is
        // set to null.
        if (notify) listener?.onFinish(null)
    }

    private fun release() {
        // context also serves as the registered flag, so a second release does nothing.
        val ctx = context ?: return
        context = null
        LocalBroadcastManager.getInstance(ctx).unregisterReceiver(receiver)
        ctx.unregisterReceiver(receiver)
    }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Broadcasts arriving after the listener is cleared are dropped.
            val l = listener ?: return
            when (intent.action) {
                // A missing extra reads as 0.0 kg.
                ACTION_REAL_TIME_WEIGHT -> l.onUpdateWeight(intent.getDoubleExtra(EXTRA_WEIGHT, 0.0).toFloat(), false)
                // A stable weight goes out twice: first as a live update with stable true, then to
                // onStableWeight.
                ACTION_STABLE_WEIGHT -> {
                    val weight = intent.getDoubleExtra(EXTRA_STABLE_WEIGHT, 0.0).toFloat()
                    l.onUpdateWeight(weight, true)
                    l.onStableWeight(weight)
                }
                // subscribe() only runs the listener's handling; its Boolean answer is not used
                // here.
                ACTION_CONNECT_OUTTIME -> l.onConnectTimeOut().subscribe()
                ACTION_START_SCAN -> l.onScanStart()
                // Other fail types are ignored; a missing type reads 0, which is never 6.
                ACTION_SCAN_FAIL -> if (intent.getIntExtra(EXTRA_SCAN_FAIL_TYPE, 0) == SCAN_TIMEOUT) l.onScanTimeOut().subscribe()
                // Only STATE_ON counts as on; the turning-on, turning-off and off states give
                // false.
                BluetoothAdapter.ACTION_STATE_CHANGED ->
                    l.onBluetoothState(intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_ON)
            }
        }
    }

    companion object {
        /**
         * A single session for the whole app; the synchronized lazy creates it once.
         */
        val instance: KitchenBle by lazy { KitchenBle() }

        private const val ACTION_REAL_TIME_WEIGHT = "com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT"
        private const val ACTION_STABLE_WEIGHT = "com.dravanex.scale.constant.BROADCAST_GET_STABLE_WEIGHT"
        private const val ACTION_CONNECT_OUTTIME = "com.dravanex.ble.BROADCAST_CONNECT_OUTTIME"
        private const val ACTION_START_SCAN = "action_start_scan"
        private const val ACTION_SCAN_FAIL = "action_scan_fail"
        private const val EXTRA_WEIGHT = "com.dravanex.scale.constant.EXTRA_WEIGHT"
        private const val EXTRA_STABLE_WEIGHT = "com.dravanex.scale.constant.STABLE_WEIGHT"
        private const val EXTRA_SCAN_FAIL_TYPE = "extra_scan_fail_type"

        /** The scan-fail type of a scan that found nothing in time (as OV's measure page reads it). */
        private const val SCAN_TIMEOUT = 6
    }
}
