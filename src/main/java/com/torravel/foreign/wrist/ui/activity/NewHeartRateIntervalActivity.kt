package com.torravel.foreign.wrist.ui.activity

import android.content.Context
import android.content.Intent
import android.widget.EditText
import app.core.common.device.cmd.WristBandCmdSender
import com.dravanex.welmenix.R
import com.torravel.foreign.base.util.ToastUtils
import com.torravel.foreign.base.util.sp.SpHelper
import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.wrist.receiver.WristReceiver

/**
 * The maximum heart rate the band's heart-rate zones are measured against
 * ("key_define_heart_rate_interval_value", 150 by default; command 2013): sent to the band, stored
 * once the band took it.
 */
class NewHeartRateIntervalActivity : BaseActivity() {

    companion object {
        const val CMD_HEART_RATE_INTERVAL = 2013
        private const val KEY = "key_define_heart_rate_interval_value"

        fun newIntent(context: Context): Intent = Intent(context, NewHeartRateIntervalActivity::class.java)
    }

    private val handler = NewHeartRateIntervalHandler()
    private val wristReceiver: WristReceiver = NewHeartRateIntervalReceiverProvider()
    private lateinit var valueEt: EditText
    /**
     * The value last sent. It is stored on success instead of the text field's current content,
     * which may have changed since.
     */
    private var sent = 0

    /**
     * Shown when the band has not answered within 5 seconds of a save.
     */
    private val timeOutAction = Runnable { ToastUtils.show(this, R.string.wristbandSetFail) }

    override val resId: Int
        get() = R.layout.activity_heart_rate_interval

    override val ctx: Context
        get() = this

    override fun initData() {
        titleBar?.setTitle(getString(R.string.wristband_heart_rate_interval))
        valueEt = findViewById(R.id.heart_rate_interval_et)
        valueEt.setText(SpHelper.getInstance().getInt(KEY, 150).toString())
        wristReceiver.setListener(object : WristReceiver.Listener {
            override fun onCmdState(cmd: Int, success: Boolean) {
                // The receiver reports every command's state; only answers to 2013 belong to this
                // screen.
                if (cmd != CMD_HEART_RATE_INTERVAL) return
                // An answer arrived, so the timeout toast must not also fire.
                handler.removeCallbacks(timeOutAction)
                if (success) {
                    // commit writes synchronously, so the value is stored before the screen
                    // finishes.
                    SpHelper.getInstance().edit().putInt(KEY, sent).commit()
                    finish()
                } else {
                    ToastUtils.show(this@NewHeartRateIntervalActivity, R.string.wristbandSetFail)
                }
            }
        }).register(this)
        findViewById<android.view.View>(R.id.heart_rate_interval_save_btn).setOnClickListener {
            // Empty, non-numeric or out-of-Int-range input does nothing: no send and no timeout.
            val value = valueEt.text.toString().toIntOrNull() ?: return@setOnClickListener
            sent = value
            handler.postDelayed(timeOutAction, 5000)
            WristBandCmdSender.sendInt(this, CMD_HEART_RATE_INTERVAL, value)
        }
    }

    override fun onDestroy() {
        // The pending timeout is dropped so it cannot toast after the screen is gone. The receiver
        // is unregistered before super.onDestroy.
        handler.removeCallbacks(timeOutAction)
        wristReceiver.unregister(this)
        super.onDestroy()
    }
}
