package com.torravel.foreign.wrist.dfu

import android.content.Context
import android.content.Intent
import android.widget.ProgressBar
import android.widget.TextView
import com.dravanex.welmenix.R
import com.torravel.foreign.base.util.log.LogUtils
import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.wrist.receiver.WristReceiver
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter
import no.nordicsemi.android.dfu.DfuServiceInitiator
import no.nordicsemi.android.dfu.DfuServiceListenerHelper
import java.io.File
import java.net.URL

/**
 * The band's firmware update: the firmware zip is downloaded from its address, then handed to the
 * Nordic DFU service (WristOTAService) for the band in its DFU bootloader ([EXTRA_MAC],
 * advertising as [EXTRA_NAME]); the screen shows the update's progress and closes once the band
 * is back.
 */
class WristUpdateActivity : BaseActivity() {

    companion object {
        private const val TAG = "WristUpdateActivity"
        const val EXTRA_VERSION = "extra_version"
        const val EXTRA_MAC = "extra_mac"
        const val EXTRA_NAME = "extra_name"
        const val EXTRA_URL = "extra_url"
        const val EXTRA_START = "extra_start"

        fun newIntent(context: Context, version: String, mac: String, name: String, url: String, start: Boolean): Intent =
            Intent(context, WristUpdateActivity::class.java).putExtra(EXTRA_VERSION, version).putExtra(EXTRA_MAC, mac)
                .putExtra(EXTRA_NAME, name).putExtra(EXTRA_URL, url).putExtra(EXTRA_START, start)
    }

    private val wristReceiver: WristReceiver = WristUpdateReceiverFactory()
    private lateinit var progressPb: ProgressBar
    private lateinit var stateTv: TextView

    private val progressListener = object : DfuProgressListenerAdapter() {
        override fun onProgressChanged(deviceAddress: String, percent: Int, speed: Float, avgSpeed: Float, currentPart: Int, partsTotal: Int) {
            progressPb.progress = percent
            // Shows the percentage inside the "updating" text.
            stateTv.text = getString(R.string.wristband_update_updating, percent)
        }

        override fun onDfuCompleted(deviceAddress: String) {
            // Setting 100 is what lets onConnectState tell that the update finished.
            progressPb.progress = 100
            stateTv.setText(R.string.wristband_update_done)
        }

        override fun onError(deviceAddress: String, error: Int, errorType: Int, message: String?) {
            stateTv.setText(R.string.wristband_update_failed)
        }
    }

    override val resId: Int
        get() = R.layout.activity_wrist_update

    override val ctx: Context
        get() = this

    override fun initData() {
        titleBar?.setTitle(intent.getStringExtra(EXTRA_VERSION))
        progressPb = findViewById(R.id.wrist_update_pb)
        stateTv = findViewById(R.id.wrist_update_state_tv)
        // Registered before any download starts, so no progress is missed; onDestroy removes it.
        DfuServiceListenerHelper.registerProgressListener(this, progressListener)
        wristReceiver.setListener(object : WristReceiver.Listener {
            override fun onConnectState(connected: Boolean) {
                // The screen closes only when the band comes back after a completed update. A link
                // during or before the update leaves it open.
                if (connected && progressPb.progress == 100) finish()
            }
        }).register(this)
        // Without EXTRA_START, the screen only shows its state and nothing is downloaded.
        if (intent.getBooleanExtra(EXTRA_START, false)) download()
    }

    /** Downloads the firmware into the cache, then starts the update. */
    private fun download() {
        stateTv.setText(R.string.wristband_update_downloading)
        val url = intent.getStringExtra(EXTRA_URL) ?: return
        // A fixed name in the cache, so each download overwrites the last.
        val file = File(cacheDir, "wrist_firmware.zip")
        // The download runs on an io thread. Its result comes back on the main thread, so startDfu
        // and the failure text touch views there.
        Observable.fromCallable { URL(url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }; file }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ startDfu(it) }, {
                LogUtils.e(TAG, "firmware download failed: $it")
                stateTv.setText(R.string.wristband_update_failed)
            })
    }

    private fun startDfu(firmware: File) {
        // On Android 8 and later, the DFU service's notification needs this channel.
        DfuServiceInitiator.createDfuNotificationChannel(this)
        // EXTRA_MAC must be present; !! throws when it is missing. The bond is not kept after the
        // update.
        DfuServiceInitiator(intent.getStringExtra(EXTRA_MAC)!!)
            .setDeviceName(intent.getStringExtra(EXTRA_NAME))
            .setKeepBond(false)
            .setZip(firmware.absolutePath)
            .start(this, WristOTAService::class.java)
    }

    override fun onDestroy() {
        // Both listeners are removed so no view is touched after the screen is gone.
        DfuServiceListenerHelper.unregisterProgressListener(this, progressListener)
        wristReceiver.unregister(this)
        super.onDestroy()
    }
}
