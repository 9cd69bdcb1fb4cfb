package app.shared.module.measure.height.bind

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dravanex.qnble.scanner.BleScanService
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.scale.utils.ScaleBleUtils
import com.torravel.foreign.measure.view.view.BindDeviceActivity

/**
 * Finds a height device for its screen: while the screen is in front and nothing is bound yet it
 * scans through the QN scanner; the first device the scale library takes for a height device is
 * bound to the account (as the scale bind screen binds) and the screen shows the result; a scan
 * that finds none in SCAN_TIMEOUT shows the failure, and the next return to the screen scans again.
 */
class BindHeightDevicePresenter(private val view: BindHeightDeviceView) : DefaultLifecycleObserver {

    /**
     * startScan and stopScan both pass this tag to the scanner, so set it before the first scan.
     */
    private var tag = "bind_height_device"
    private var scanning = false
    private var bound = false
    private val handler = Handler(Looper.getMainLooper())
    private val timeout = Runnable {
        stopScan()
        view.startRescan()
    }

    fun setTag(tag: String) {
        this.tag = tag
    }

    /**
     * Without a LifecycleOwner context no observer is added, and no scan ever starts.
     */
    fun init() {
        (view.context as? LifecycleOwner)?.lifecycle?.addObserver(this)
    }

    override fun onResume(owner: LifecycleOwner) {
        // Only one scan runs at a time. Once a device is bound, coming back to the screen no
        // longer scans.
        if (!bound && !scanning) startScan()
    }

    /**
     * A no-op when no scan is running.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        stopScan()
    }

    private fun startScan() {
        // Set before the receiver is registered, so a device reported at once passes the scanning
        // check.
        scanning = true
        LocalBroadcastManager.getInstance(view.context)
            .registerReceiver(receiver, IntentFilter(BleScanService.ACTION_DEVICE_APPEAR))
        BleScanService.startScan(view.context, tag, false)
        // After 30 s with no height device the timeout stops the scan and shows the failure.
        // scanning is then false, so the next onResume scans again.
        handler.postDelayed(timeout, SCAN_TIMEOUT)
    }

    private fun stopScan() {
        // Makes a second stop (the timeout, then destroy) a no-op, so the receiver is never
        // unregistered twice.
        if (!scanning) return
        scanning = false
        handler.removeCallbacks(timeout)
        LocalBroadcastManager.getInstance(view.context).unregisterReceiver(receiver)
        BleScanService.stopScan(view.context, tag)
    }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val result = intent.getParcelableExtra<ScanResult>(BleScanService.EXTRA_DEVICE_APPEAR) ?: return
            // Broadcasts arriving after a stop are ignored. A type of -1 means the scale library
            // does not take it for a height device.
            if (!scanning || ScaleBleUtils.getHeightScaleType(result) == -1) return
            // Stops first, so the timeout cannot fire afterwards and no second device gets bound.
            stopScan()
            BindDeviceActivity.bindDevice(result)
            bound = true
            view.startFirstScan()
        }
    }

    companion object {
        private const val SCAN_TIMEOUT = 30_000L
    }
}
