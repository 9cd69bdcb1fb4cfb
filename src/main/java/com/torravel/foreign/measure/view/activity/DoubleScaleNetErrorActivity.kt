/*
 * Shows a network-error screen for a scale device. createIntent packs a TorraVelDeviceModel under
 * EXTRA_MODEL, and initViews reads it back and styles a setup button that opens the Wi-Fi scale
 * screen.
 */
package com.torravel.foreign.measure.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.widget.Button
import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.measure.model.TorraVelDeviceModel
import com.torravel.foreign.wifidevice.wifiview.activity.NativeWifiSacleActivity
import com.dravanex.welmenix.R
import com.torravel.foreign.base.util.setButtonStyle

class DoubleScaleNetErrorActivity : BaseActivity() {
    private lateinit var torraVelDeviceModel: TorraVelDeviceModel

    override fun initViews() {
        // The !! throws NullPointerException when the intent has no EXTRA_MODEL, so start this
        // activity with an intent built by createIntent.
        this.torraVelDeviceModel = intent.getParcelableExtra<TorraVelDeviceModel>(EXTRA_MODEL)!!

        val setUpBtn = findViewById<Button>(R.id.setup_btn)
        setUpBtn.setButtonStyle(themeColor, Color.WHITE)
        // The Wi-Fi setup screen takes no device model: it pairs the Wi-Fi scale it finds.
        setUpBtn.setOnClickListener { view -> startActivity(Intent(context, NativeWifiSacleActivity::class.java)) }

    }

    override val resId: Int
        get() = R.layout.activity_double_scale_net_error

    companion object {
        const val EXTRA_MODEL = "extra_model"

        @JvmStatic
        fun createIntent(context: Context, torraVelDeviceModel: TorraVelDeviceModel): Intent {
            // The model is stored as a Parcelable extra under the same key that initViews reads
            // back.
            return Intent(context, DoubleScaleNetErrorActivity::class.java).putExtra(EXTRA_MODEL, torraVelDeviceModel)
        }
    }
}
