/*
 * Shows a screen offering two ways forward for a scanned scale device: managing scale users or
 * using the scale temporarily. newIntent packs a user count and a ScanDevice into the launch
 * intent, and initData reads them back. initData also registers a local broadcast receiver that
 * closes the screen on request, and onDestroy unregisters it. Both buttons are styled from
 * themeColor in initTheme.
 */
package com.torravel.foreign.user.view.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.torravel.foreign.base.config.AppConfig
import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.measure.view.view.TemporaryActivity
import com.torravel.foreign.system.model.ble.ScanDevice
import com.dravanex.welmenix.R
import com.torravel.foreign.base.util.DrawableUtils
import kotlinx.android.synthetic.main.activity_scaleuser_insufficient.*

class ScaleUserInsufficientActivity : BaseActivity() {
    // Holds 8 until initData reads the launch extra, and stays 8 when that extra is absent.
    private var scaleUserNumber = defaultScaleUserNumber;
    private var scanDevice: ScanDevice? = null;
    // Stays empty when no ScanDevice was passed or the device has no mac.
    private var mac = "";

    override val resId: Int
        get() = R.layout.activity_scaleuser_insufficient

    private fun initOwnTitleBar() {
        this.getTitleBar()?.let {
            it.setBackAction {
                finish();
            }
        }

    }

    override fun initData() {
        super.initData()
        // This registration is paired with the unregister in onDestroy, so the receiver lives only
        // as long as the screen.
        var intentFilter = IntentFilter()
        intentFilter.addAction("broadcast_scale_user_insufficient_finish_action")
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver,intentFilter)

        intent?.let {
            scaleUserNumber = it.getIntExtra(extraScaleUserNumber, defaultScaleUserNumber);
            scanDevice = it.getParcelableExtra<ScanDevice>(extraScanDevice)
            mac = scanDevice?.mac ?: ""
        }

        initOwnTitleBar()
        scaleManageBtn.setOnClickListener {
            launchActivity(ManageScaleUserActivity.createIntent(this, scaleUserNumber,mac))
        }

        // Only the manage button depends on this flag. The temporary-use button is always shown.
        if (AppConfig.isManageScaleUserEnabled()) {
            scaleManageBtn.visibility = View.VISIBLE
        } else {
            //隐藏管理体脂用户
            scaleManageBtn.visibility = View.GONE
        }

        temporaryUseBtn.setOnClickListener {
            // The scanned device travels to listeners under the broadcast_temporary_use_data key.
            // The broadcast is sent before TemporaryActivity opens.
            val landIntent = Intent("broadcast_temporary_use");
            landIntent.putExtra("broadcast_temporary_use_data", scanDevice)
            LocalBroadcastManager.getInstance(this)
                    .sendBroadcast(landIntent);
            navigateTo(TemporaryActivity.newIntent(this))
            overridePendingTransition(R.anim.bottom_enter, R.anim.anim_default_none);
        }

    }

    override fun initTheme() {
        super.initTheme()
        // The manage button is filled with the theme colour and white text, while the temporary
        // button is outlined with a stroke width of 2 and theme-coloured text.
        scaleManageBtn.background =DrawableUtils.createSolid(themeColor)
        scaleManageBtn.setTextColor(Color.WHITE)

        temporaryUseBtn.background = DrawableUtils.createStroke(themeColor,2)
        temporaryUseBtn.setTextColor(themeColor)

    }

    // A null intent, or any action other than the finish action, leaves the screen open.
    private val finishReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                when (intent.action) {
                    "broadcast_scale_user_insufficient_finish_action" ->{
                        finish()
                    }
                }
            }

        }
    }

    override fun onDestroy() {
        // This uses the same action as the temporary-use button but carries no device extra, so
        // listeners get it with no data.
        val landIntent = Intent("broadcast_temporary_use");
        LocalBroadcastManager.getInstance(context).sendBroadcast(landIntent)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver)
        super.onDestroy()
    }

    companion object {
        const val defaultScaleUserNumber: Int = 8;
        private const val extraScaleUserNumber = "extra_scale_user_number"
        private const val extraScanDevice = "extra_scan_device"


        /**
         * The extra keys used here must match those read in initData, or the values fall back to 8
         * and null.
         */
        fun newIntent(context: Context, scaleUserNumber: Int,scanDevice: ScanDevice): Intent {
            val intent = Intent(context, ScaleUserInsufficientActivity::class.java)
            intent.putExtra(extraScaleUserNumber, scaleUserNumber)
            intent.putExtra(extraScanDevice, scanDevice)
            return intent;
        }


    }

}
