package com.torravel.foreign.measure.view.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.torravel.foreign.base.util.setButtonStyle
import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.wifidevice.wifiview.activity.NativeWifiSacleActivity
import com.dravanex.welmenix.R

/**
 * The tip after the Wi-Fi prompt: the phone is to join the network chosen there (the 2.4 GHz one the
 * scale can use) before the scale is set up; next opens the Wi-Fi scale set-up, which reads the
 * phone's network again.
 */
class PairTipsActivity : BaseActivity() {

    override val resId: Int
        get() = R.layout.activity_pair_tips

    override fun initData() {
        titleBar?.setTitleText(getString(R.string.tips_window))
        val bundle = intent.getBundleExtra(EXTRA_WIFI_TIPS)
        findViewById<TextView>(R.id.pair_tips_tv).text =
            getString(R.string.pair_tips_text, bundle?.getString("match_wifi_name") ?: "")
        findViewById<Button>(R.id.pair_tips_next_btn).apply {
            setButtonStyle(themeColor, Color.WHITE)
            setOnClickListener {
                startActivity(Intent(context, NativeWifiSacleActivity::class.java))
                // Closing here means back from the Wi-Fi set-up skips this tip.
                finish()
            }
        }
    }

    companion object {
        private const val EXTRA_WIFI_TIPS = "WIFI_TIPS"

        /**
         * The bundle is expected to carry "match_wifi_name".
         */
        fun newIntent(context: Context, bundle: Bundle): Intent =
            Intent(context, PairTipsActivity::class.java).putExtra(EXTRA_WIFI_TIPS, bundle)
    }
}
