package com.torravel.foreign.wrist.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.core.common.device.cmd.WristBandCmdSender
import com.dravanex.welmenix.R
import com.torravel.foreign.base.util.ToastUtils
import com.torravel.foreign.base.util.sp.SpHelper
import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.other.widget.switchbutton.SwitchButton
import com.torravel.foreign.wrist.receiver.WristReceiver

/**
 * The wristband's settings: a row for each settings screen, and the raise-to-wake switch
 * ("key_wrist_recognition", command 2010) sent to the band; a switch the band did not take in time
 * or refused goes back. The screens it opens tell it to show the settings again ([action]).
 */
class BraceletSettingActivity : BaseActivity() {

    companion object {
        const val action = "action_bracelet_setting_refresh"
        const val CMD_RECOGNITION = 2010
        private const val TIME_OUT_MILLIS = 5000L

        fun getBroadcastAction(): String = action

        /** The refresh broadcast's action (the form SetSedentaryActivity sends it in). */
        fun newIntent(): String = action

        fun newIntent(context: Context): Intent = Intent(context, BraceletSettingActivity::class.java)
    }

    private val handler = BraceletSettingActivityHandler()
    private val wristReceiver: WristReceiver = BraceletSettingReceiverFactory()
    private lateinit var recognitionSw: SwitchButton

    private val refreshReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = showSettings()
    }

    /**
     * No answer in time counts as a refusal.
     */
    private val timeOutAction = Runnable { recognitionDone(false) }

    override val resId: Int
        get() = R.layout.activity_bracelet_setting

    override val ctx: Context
        get() = this

    override fun initData() {
        titleBar?.setTitle(getString(R.string.TabBar_wristband))
        // Each intent is built when its row is clicked.
        open(R.id.bracelet_alarm_tv) { NewAlarmClockActivity.newIntent(this) }
        open(R.id.bracelet_sedentary_tv) { SetSedentaryActivity.newIntent(this) }
        open(R.id.bracelet_reminder_tv) { SmartReminderActivity.newIntent(this) }
        open(R.id.bracelet_heart_test_tv) { HeartRateTestActivity.getIntent(this) }
        open(R.id.bracelet_goal_tv) { WristSetGoalActivity.newIntent(this) }
        open(R.id.bracelet_more_tv) { SetMoreActivity.newIntent(this) }
        recognitionSw = findViewById(R.id.bracelet_recognition_sw)
        recognitionSw.setThemeColor(themeColor())
        recognitionSw.setChangeListener(object : SwitchButton.OnChangeListener {
            override fun onChanged(checked: Boolean) {
                // The setting is saved before the band answers; recognitionDone flips it back if
                // the band refuses.
                SpHelper.getInstance().edit().putBoolean("key_wrist_recognition", checked).commit()
                // The timeout is posted before the command is sent, so even an immediate answer
                // finds it to remove. removeCallbacks drops every pending timeout, including those
                // from quick repeated toggles.
                handler.postDelayed(timeOutAction, TIME_OUT_MILLIS)
                WristBandCmdSender.sendBoolean(this@BraceletSettingActivity, CMD_RECOGNITION, checked)
            }

            override fun onTargetChanged(targetId: Int, checked: Boolean) {
            }
        })
        wristReceiver.setListener(object : WristReceiver.Listener {
            override fun onCmdState(cmd: Int, success: Boolean) {
                // Answers to other commands are ignored.
                if (cmd == CMD_RECOGNITION) recognitionDone(success)
            }
        }).register(this)
        // The refresh broadcast must be sent through LocalBroadcastManager to reach this screen.
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, IntentFilter(action))
        showSettings()
    }

    private fun open(id: Int, intent: () -> Intent) {
        findViewById<View>(id).setOnClickListener { startActivity(intent()) }
    }

    private fun showSettings() {
        // On when never set.
        recognitionSw.setChecked(SpHelper.getInstance().getBoolean("key_wrist_recognition", true))
    }

    /** The band's answer to the switch (or none in time): a refused switch goes back. */
    private fun recognitionDone(success: Boolean) {
        handler.removeCallbacks(timeOutAction)
        if (!success) {
            val sp = SpHelper.getInstance()
            // Inverts whatever is stored now, undoing the last change.
            sp.edit().putBoolean("key_wrist_recognition", !sp.getBoolean("key_wrist_recognition", true)).commit()
            ToastUtils.show(this, R.string.wristbandSetFail)
            showSettings()
        }
    }

    override fun onDestroy() {
        // A pending timeout would otherwise run after the screen is gone.
        handler.removeCallbacks(timeOutAction)
        wristReceiver.unregister(this)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver)
        super.onDestroy()
    }
}
