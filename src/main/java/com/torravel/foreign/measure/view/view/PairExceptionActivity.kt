/*
 * Shows a full-screen page while Bluetooth is off and closes it once the adapter reports it is on.
 * initData sets up the title bar, the settings link and a theme-tinted icon, then registers a
 * receiver for adapter state changes, which onDestroy unregisters. The back button, the system
 * back key and the receiver each finish the page with the same fade-out transition.
 */
package com.torravel.foreign.measure.view.view

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.other.image.ImageUtils
import com.dravanex.welmenix.R

import org.jetbrains.anko.imageBitmap
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.textColor

/**
 * 蓝牙未开启时显示的页面，蓝牙打开后自动关闭
 */
class PairExceptionActivity : BaseActivity() {
    companion object {
        const val FLAG_SHOW_BACK = "flag_show_back"

        /**
         * The flag defaults to false, so callers that leave it out get a page with no back button;
         * initOwnView reads it back under the same key.
         */
        fun newIntent(context: Context, isShowBackIv: Boolean = false) =
                Intent(context, PairExceptionActivity::class.java).putExtra(FLAG_SHOW_BACK, isShowBackIv)
    }
    override fun initData() {
        initOwnView()
        val filter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        // Registered here and unregistered in onDestroy, so these two calls must stay paired.
        registerReceiver(mBluetoothReceiver, filter)

    }

    private lateinit var tvOpenBleTv: TextView
    private lateinit var bleIv: ImageView

    fun initOwnView() {
        // Forces the window to fill the whole screen in both directions.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        val showBack = intent.getBooleanExtra(FLAG_SHOW_BACK, false)
        titleBar?.let {
            if (showBack) {
                it.backBtn.imageResource = R.drawable.icon_back_x
                it.backBtn.setOnClickListener {
                    finish()
                    overridePendingTransition(R.anim.anim_default_none, R.anim.alpha_out)
                }
            } else it.backBtn.visibility = View.GONE
        }

        tvOpenBleTv = findViewById(R.id.tv_open_ble)
        tvOpenBleTv.textColor = themeColor()
        tvOpenBleTv.setOnClickListener {
            //打开系统设置
            launchActivity(Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS))
        }

        bleIv = findViewById(R.id.ble_iv)
        val bg = BitmapFactory.decodeResource(resources,R.drawable.icon_bluetooth_big)
        // The decoded bitmap and the theme colour go to ImageUtils, so the icon follows the theme
        // colour, as the text above does.
        bleIv.imageBitmap = ImageUtils.replaceColorPixExceptWhite(bg, themeColor())
    }


    private val mBluetoothReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent ?: return
            when (intent.action) {
                BluetoothAdapter.ACTION_STATE_CHANGED -> {
                    //蓝牙打开成功
                    when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)) {
                        BluetoothAdapter.STATE_ON -> {
                            finish()
                            overridePendingTransition(R.anim.anim_default_none, R.anim.alpha_out)
                        }
                    }
                }
            }
        }
    }

    /**
     * Closes the page even when FLAG_SHOW_BACK hid the title-bar back button.
     */
    override fun onBackPressed() {
        finish()
        overridePendingTransition(R.anim.anim_default_none, R.anim.alpha_out);
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(mBluetoothReceiver)
    }

    /**
     * This layout must contain tv_open_ble and ble_iv, which initOwnView looks up.
     */
    override val resId: Int
        get() = R.layout.layout_ble_unable

}
