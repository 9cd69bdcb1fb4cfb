package com.torravel.foreign.wrist.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TimePicker
import app.core.common.device.cmd.WristBandCmdSender
import com.dravanex.welmenix.R
import com.dravanex.wrist.model.WristAlarm
import com.torravel.foreign.base.util.ToastUtils
import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.wrist.bean.AlarmClockBean
import com.torravel.foreign.wrist.receiver.WristReceiver

/**
 * One alarm's time: sent to the band (command 2005, the alarm's slot its index + 1, switched on);
 * once the band took it the alarm goes back to the alarm list ("model").
 */
class SetAlarmClockActivity : BaseActivity() {

    companion object {
        const val CMD_ALARM = 2005
        private const val EXTRA_MODEL = "model"

        fun newIntent(context: Context, model: AlarmClockBean): Intent =
            Intent(context, SetAlarmClockActivity::class.java).putExtra(EXTRA_MODEL, model)
    }

    private val handler = SetAlarmClockHandler()
    private val wristReceiver: WristReceiver = SetAlarmClockReceiverProvider()
    private lateinit var model: AlarmClockBean
    private lateinit var timePicker: TimePicker

    private val timeOutAction = Runnable { ToastUtils.show(this, R.string.wristbandSetFail) }

    override val resId: Int
        get() = R.layout.activity_set_alarm_clock

    override val ctx: Context
        get() = this

    override fun initData() {
        // Without the extra, a fresh AlarmClockBean is edited, so the screen still opens.
        model = intent.getParcelableExtra(EXTRA_MODEL) ?: AlarmClockBean()
        titleBar?.setTitle(model.alarmName ?: getString(R.string.alarm_clock))
        timePicker = findViewById(R.id.set_alarm_time_tp)
        // TimePicker's hour is always 0..23; the 24-hour view shows it as stored.
        timePicker.setIs24HourView(true)
        timePicker.hour = model.hour
        timePicker.minute = model.minute
        wristReceiver.setListener(object : WristReceiver.Listener {
            override fun onCmdState(cmd: Int, success: Boolean) {
                // Only alarm answers (2005) end this screen; other commands' states are ignored.
                if (cmd != CMD_ALARM) return
                handler.removeCallbacks(timeOutAction)
                if (success) {
                    // The updated model goes back under the same "model" key that newIntent used.
                    setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_MODEL, model))
                    finish()
                } else {
                    ToastUtils.show(this@SetAlarmClockActivity, R.string.wristbandSetFail)
                }
            }
        }).register(this)
        findViewById<View>(R.id.set_alarm_save_btn).setOnClickListener {
            // The model is changed before the band answers. It is returned only on success; after
            // a failure or timeout it keeps the new time while the screen stays open.
            model.hour = timePicker.hour
            model.minute = timePicker.minute
            // Saving always switches the alarm on, matching isEnable below.
            model.status = true
            handler.postDelayed(timeOutAction, 5000)
            WristBandCmdSender.sendData(this, CMD_ALARM, WristAlarm().apply {
                // The slot is the list index plus one: the first alarm (index 0) goes as 1.
                numFlag = model.index + 1
                hour = model.hour
                minute = model.minute
                isEnable = true
                // Repeat days pass through unchanged; this screen does not edit them.
                weekFlag = model.weekFlag
            })
        }
    }

    override fun onDestroy() {
        handler.removeCallbacks(timeOutAction)
        wristReceiver.unregister(this)
        super.onDestroy()
    }
}
