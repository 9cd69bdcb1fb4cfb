/*
 * Shows a tip dialog for the scale whose MAC comes in through newIntent, with one button that just
 * closes it and one that opens NativeWifiSacleActivity. A checkbox row toggles an in-memory flag,
 * and both buttons then call saveDoubleScaleTip, which stores the choice per MAC and per current
 * user only when the flag is set. initViews needs a logged-in user and a device found for that
 * MAC, or its non-null assertions throw.
 */
package com.torravel.foreign.measure.view.dialog

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import core.data.measure.domain.ble.BleCase
import com.torravel.foreign.base.util.sp.SpHelper
import com.torravel.foreign.base.util.DrawableUtils
import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.base.util.setButtonStyle

import com.torravel.foreign.wifidevice.wifiview.activity.NativeWifiSacleActivity
import com.torravel.foreign.user.model.UserManager
import com.dravanex.welmenix.R

class DoubleScaleTipsDialogActivity : BaseActivity() {

    lateinit var root: RelativeLayout
    lateinit var checkLl: LinearLayout
    lateinit var checkIv: ImageView
    lateinit var nextTimeBtn: Button
    lateinit var settingBtn: Button

    /**
     * Starts unchecked, so leaving without tapping the row stores nothing.
     */
    private var isCheckNoMoreWarn = false
    private val mBleCase: BleCase by lazy { BleCase() }

    override val resId: Int
        get() = R.layout.activity_double_scale_desc

    override fun initViews() {

        // Set only by newIntent; a missing extra throws here before any view is bound.
        val deviceId = intent.getStringExtra(KEY_MAC)!!
        val model = mBleCase.getDeviceByMac(deviceId, UserManager.getCurrentUser()!!.serverId)!!

        root = findViewById(R.id.root)
        root.background = DrawableUtils.createRoundDrawable(Color.WHITE, 30f, 30f, 30f, 30f)

        checkLl = findViewById(R.id.check_ll)
        checkIv = findViewById(R.id.check_iv)

        nextTimeBtn = findViewById(R.id.nextTimeBtn)
        nextTimeBtn.setButtonStyle(
            Color.WHITE,
            resources.getColor(R.color.color_gray_333333),
            16f,
            resources.getColor(R.color.color_gray_999999)
        )

        // finish does not stop the rest of this listener, so the save still runs after the close.
        nextTimeBtn.setOnClickListener {
            exitWithAnimation()
            saveDoubleScaleTip(deviceId)
        }

        settingBtn = findViewById(R.id.settingBtn)
        settingBtn.setButtonStyle(
            getThemeColor(),
            Color.WHITE,
            16f,
            getThemeColor()
        )

        settingBtn.setOnClickListener {
            val intent = Intent(context, NativeWifiSacleActivity::class.java)
            navigate(intent)
            saveDoubleScaleTip(deviceId)
        }


        // The icon follows the flag's old value before the flip: false shows the check icon and
        // becomes true.
        checkLl.setOnClickListener {
            if (isCheckNoMoreWarn) {
                checkIv.background = resources.getDrawable(R.drawable.un_check)
            } else {
                checkIv.background = resources.getDrawable(R.drawable.check)
            }
            isCheckNoMoreWarn = !isCheckNoMoreWarn
        }
    }

    /**
     * Both the close button and Back leave this way, with no enter animation and a fade-out exit.
     */
    private fun exitWithAnimation() {
        finish()
        overridePendingTransition(0, R.anim.alpha_out)
    }

    private fun saveDoubleScaleTip(mac: String?) {
        // Only a true flag is written, so an earlier stored true is never cleared here; the key
        // ends in the MAC, giving each scale its own setting.
        if (isCheckNoMoreWarn == true) {
            val userId = UserManager.getCurrentUser()!!.serverId
            SpHelper.putBoolean("key_double_scale_desc" + mac, isCheckNoMoreWarn!!, userId, 1)
        }
    }

    companion object {

        /**
         * mac地址
         */
        private const val KEY_MAC = "key_mac"

        fun newIntent(context: Context, mac: String): Intent {
            return Intent(context, DoubleScaleTipsDialogActivity::class.java).apply {
                putExtra(KEY_MAC, mac)
            }
        }
    }

    /**
     * Back skips saveDoubleScaleTip, so a ticked box is not stored when leaving this way.
     */
    override fun onBackPressed() {
        exitWithAnimation()
    }
}
