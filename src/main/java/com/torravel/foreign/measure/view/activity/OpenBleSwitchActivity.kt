/*
 * Asks the user to turn Bluetooth back on, and closes itself as soon as the adapter reports it is
 * turning on or is on. initData registers a receiver for adapter state changes and makes the
 * button request that the adapter be enabled. onDestroy unregisters that same receiver, so
 * registration and unregistration must stay paired. initThemeColor recolors the illustration and
 * the button with the theme color.
 */
package com.torravel.foreign.measure.view.activity

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.widget.Button
import android.widget.ImageView
import app.ble.device.util.getBleAdapter
import com.torravel.foreign.base.util.DrawableUtils
import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.other.image.ImageUtils
import com.dravanex.welmenix.R
import kotlin.jvm.JvmStatic
import org.jetbrains.anko.imageBitmap

class OpenBleSwitchActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent {
            return Intent(context, OpenBleSwitchActivity::class.java)
        }
    }

    override val resId: Int
        get() {
            return R.layout.activity_open_ble_switch
        }

    override fun initData() {
        //设置返回键
        val bar = getTitleBar()
        bar?.setBackAction { finish() }

        // 监听蓝牙开关广播
        val bluetoothFilter = IntentFilter()
        bluetoothFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        // The receiver stays registered for the activity's lifetime and is removed in onDestroy.
        registerReceiver(broadCaseReceiver, bluetoothFilter)

        //重新打开蓝牙
        val openBleBtn = findViewById<Button>(R.id.openBleBtn)
        openBleBtn.setOnClickListener {
            val bleAdapter = getBleAdapter(getContext())

            // enable() only starts the switch-on, so the screen does not close here but when the
            // receiver later sees STATE_TURNING_ON or STATE_ON; with a null adapter the tap does
            // nothing.
            bleAdapter?.enable()
        }
    }

    override fun initThemeColor() {
        val openBleImageView = findViewById<ImageView>(R.id.BleImageview)
        openBleImageView.imageBitmap = ImageUtils.replaceColorPixExceptWhite(BitmapFactory.decodeResource(resources, R.drawable.img_ble_bg), getThemeColor())

        val openBleBtn = findViewById<Button>(R.id.openBleBtn)
        openBleBtn.background = DrawableUtils.getBtnBg(getThemeColor())

    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(broadCaseReceiver)
    }

    // 开启/关闭蓝牙广播
    private val broadCaseReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) {
                return
            }
            when (intent.action) {
                BluetoothAdapter.ACTION_STATE_CHANGED -> {
                    // A missing extra yields -1, which matches no state, so the activity stays
                    // open; finishing already on TURNING_ON spares the user waiting for startup to
                    // complete.
                    val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)
                    if (state == BluetoothAdapter.STATE_TURNING_ON || state == BluetoothAdapter.STATE_ON) {
                        this@OpenBleSwitchActivity.finish()
                    }
                }
            }
        }
    }
}
