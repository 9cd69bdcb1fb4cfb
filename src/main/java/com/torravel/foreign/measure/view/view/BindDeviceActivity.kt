package com.torravel.foreign.measure.view.view

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.shared.ble.PrerequisiteChecker
import com.dravanex.oversea.repository.BindDeviceRepositoryImpl
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.user.bean.BindDeviceBean
import com.dravanex.oversea.util.DateUtils
import com.dravanex.oversea.util.SyncUtils
import com.dravanex.qnble.scanner.BleScanService
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.scale.utils.ScaleBleUtils
import com.dravanex.welmenix.R
import com.torravel.foreign.base.util.DrawableUtils
import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.measure.view.activity.OpenGpsSwitchActivity
import com.torravel.foreign.measure.view.activity.OpenLocationPermissionActivity
import java.util.Date

/**
 * 绑定蓝牙秤: scans through the QN scanner (BleScanService) and binds the first scale the scale
 * library recognises (ScaleBleUtils) to the signed-in account, in the app's bound-device table,
 * then sends it to the cloud with the bound-device sync. What the scan lacks opens its fix-it
 * screen first (Bluetooth off: PairExceptionActivity; no location permission, location off: their
 * screens); a later return with it still lacking closes this screen.
 */
class BindDeviceActivity : BaseActivity() {

    /** True when a device is added from inside the app; false for a new user's first device. */
    private var isAddDevice = false

    /** Where the bind was asked from: 1 = a baby's page, 0 = anywhere else. */
    private var fromType = 0

    /**
     * True from startScan until stopScan, so a second stop does nothing and appearances after a
     * stop are not bound.
     */
    private var scanning = false
    /**
     * False only during the first onResume; on a later resume a prerequisite still missing closes
     * this screen instead of reopening its fix-it screen.
     */
    private var hasResumed = false
    /**
     * Set once a scale is bound; from then on the button confirms, and onResume neither checks nor
     * scans.
     */
    private var boundDevice: BindDeviceBean? = null

    private lateinit var stateTv: TextView
    private lateinit var deviceTv: TextView
    private lateinit var actionBtn: Button

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Runs when SCAN_TIMEOUT passes with no recognised scale; the button then offers a new search.
     */
    private val scanTimeout = Runnable {
        stopScan()
        showNotFound()
    }

    override val resId: Int
        get() = R.layout.activity_bind_device

    override fun handleIntent(intent: Intent) {
        isAddDevice = intent.getBooleanExtra(EXTRA_IS_ADD_DEVICE, false)
        fromType = intent.getIntExtra(EXTRA_FROM_TYPE, 0)
    }

    override fun initViews() {
        stateTv = findViewById(R.id.bindStateTv)
        deviceTv = findViewById(R.id.bindDeviceTv)
        actionBtn = findViewById(R.id.bindActionBtn)
        titleBar?.setTitleText(getString(R.string.add_device_text))
        actionBtn.setOnClickListener {
            if (boundDevice != null) {
                // Hands fromType back so the caller knows where the bind was asked from.
                setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_FROM_TYPE, fromType))
                finish()
            } else {
                startScan()
            }
        }
    }

    override fun initThemeColor() {
        titleBar?.setThemeColor(themeColor())
        actionBtn.background = DrawableUtils.createButtonBackground(themeColor())
    }

    override fun onResume() {
        super.onResume()
        // Only while nothing is bound and no scan runs, so a resume during a scan does not start a
        // second one.
        if (boundDevice == null && !scanning) {
            when (PrerequisiteChecker.check(this)) {
                PrerequisiteChecker.BLUETOOTH_OFF, PrerequisiteChecker.BLUETOOTH_UNAVAILABLE ->
                    if (hasResumed) finish() else startActivity(PairExceptionActivity.newIntent(this, isAddDevice))
                PrerequisiteChecker.LOCATION_PERMISSION ->
                    if (hasResumed) finish() else startActivity(OpenLocationPermissionActivity.newLocationPermissionIntent(this))
                PrerequisiteChecker.GPS_OFF ->
                    if (hasResumed) finish() else startActivity(OpenGpsSwitchActivity.newGpsSwitchIntent(this))
                else -> startScan()
            }
        }
        // Set after the check, so only the first resume opens a fix-it screen.
        hasResumed = true
    }

    private fun startScan() {
        scanning = true
        showSearching()
        // The receiver is registered before the scan starts, so an early appearance is not missed.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(appearReceiver, IntentFilter(BleScanService.ACTION_DEVICE_APPEAR))
        BleScanService.startScan(this, SCAN_ID, false)
        handler.postDelayed(scanTimeout, SCAN_TIMEOUT)
    }

    private fun stopScan() {
        // Reached from the timeout, from bind and from onDestroy; the early return keeps teardown
        // to once per scan.
        if (!scanning) return
        scanning = false
        handler.removeCallbacks(scanTimeout)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(appearReceiver)
        BleScanService.stopScan(this, SCAN_ID)
    }

    private val appearReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val result = intent.getParcelableExtra<ScanResult>(BleScanService.EXTRA_DEVICE_APPEAR) ?: return
            // Unrecognised devices are ignored and the scan goes on; only the first recognised
            // scale of a scan is bound.
            if (scanning && ScaleBleUtils.isQNScale(result)) bind(result)
        }
    }

    private fun bind(result: ScanResult) {
        // The scan stops first, so no further scale is bound by this screen.
        stopScan()
        val device = bindDevice(result)
        boundDevice = device
        stateTv.setText(R.string.add_success)
        deviceTv.text = getString(R.string.bind_device_found, device.scaleName, device.mac)
        deviceTv.visibility = View.VISIBLE
        actionBtn.setText(R.string.sure)
        actionBtn.visibility = View.VISIBLE
    }

    private fun showSearching() {
        stateTv.setText(R.string.systerm_bluetooth_search)
        deviceTv.visibility = View.GONE
        actionBtn.visibility = View.GONE
    }

    private fun showNotFound() {
        stateTv.setText(R.string.no_scan_device)
        actionBtn.setText(R.string.re_search)
        actionBtn.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        stopScan()
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_IS_ADD_DEVICE = "extra_is_add_device"
        const val EXTRA_FROM_TYPE = "extra_from_type"
        private const val SCAN_ID = "bind_device_activity_scan"
        private const val SCAN_TIMEOUT = 30_000L

        /** The companion itself, for callers that reach the intent factories as `launcher`. */
        val launcher: Companion
            get() = this

        /**
         * Sets only isAddDevice; fromType is then absent and reads as 0.
         */
        @JvmStatic
        fun getCallIntent(context: Context, isAddDevice: Boolean): Intent =
            Intent(context, BindDeviceActivity::class.java).putExtra(EXTRA_IS_ADD_DEVICE, isAddDevice)

        fun createIntent(context: Context, isAddDevice: Boolean): Intent = getCallIntent(context, isAddDevice)

        /**
         * This overload always marks the bind as an add from inside the app.
         */
        fun createIntent(context: Context, fromType: Int): Intent =
            getCallIntent(context, true).putExtra(EXTRA_FROM_TYPE, fromType)

        fun createIntent(context: Context): Intent = createIntentForDefault(context)

        fun createIntentForDefault(context: Context): Intent = getCallIntent(context, false)

        fun getIntent(context: Context): Intent = createIntentForDefault(context)

        /** Binds a scanned device to the signed-in account (a manual bind, not yet uploaded) and sends it. */
        @JvmStatic
        fun bindDevice(result: ScanResult): BindDeviceBean {
            val device = BindDeviceBean()
            // The signed-in account's id, as kept in storage.
            device.userId = StorageRepositoryImpl.getStringValue("login_userId", "", "")
            device.mac = result.mac
            device.scaleName = result.localName
            device.internalModel = ScaleBleUtils.decodeInternalModel(result)
            // Seconds, not milliseconds.
            device.createAt = DateUtils.getTimeStampToSec(Date())
            // 1 marks a manual bind; isUpload 0 leaves it for the sync to send.
            device.deviceBindType = 1
            device.isUpload = 0
            // Saved locally before the sync, so the sync finds the new row.
            BindDeviceRepositoryImpl.saveBindDevice(device)
            SyncUtils.syncBindDevice(null)
            return device
        }
    }
}
