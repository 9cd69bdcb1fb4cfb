package com.torravel.foreign.wrist.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import app.core.common.device.cmd.WristBandCmdSender
import com.dravanex.welmenix.R
import com.dravanex.wrist.model.WristGoal
import com.torravel.foreign.base.util.ToastUtils
import com.torravel.foreign.base.util.sp.SpHelper
import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.wrist.receiver.WristReceiver

/**
 * The band's daily step goal ("key_wrist_sport_goal", 10000 by default; command 2007 with a
 * WristGoal, as the main screen sends it): sent to the band, stored once the band took it.
 */
class WristSetGoalActivity : BaseActivity() {

    companion object {
        const val CMD_GOAL = 2007
        private const val KEY = "key_wrist_sport_goal"

        fun newIntent(context: Context): Intent = Intent(context, WristSetGoalActivity::class.java)
    }

    private val handler = WristSetGoalHandler()
    private val wristReceiver: WristReceiver = WristSetGoalReceiverProvider()
    private lateinit var stepsEt: EditText
    /**
     * The goal last sent. It is stored on success rather than the field's text at that moment.
     */
    private var sent = 0

    private val timeOutAction = Runnable { ToastUtils.show(this, R.string.wristbandSetFail) }

    override val resId: Int
        get() = R.layout.activity_wrist_set_goal

    override val ctx: Context
        get() = this

    override fun initData() {
        titleBar?.setTitle(getString(R.string.wristband_set_goal))
        stepsEt = findViewById(R.id.wrist_set_goal_et)
        stepsEt.setText(SpHelper.getInstance().getInt(KEY, 10000).toString())
        wristReceiver.setListener(object : WristReceiver.Listener {
            override fun onCmdState(cmd: Int, success: Boolean) {
                // Only goal answers (2007) end this screen; other commands' states are ignored.
                if (cmd != CMD_GOAL) return
                // An answer arrived, so the 5-second timeout toast is cancelled.
                handler.removeCallbacks(timeOutAction)
                if (success) {
                    // commit writes synchronously, so the goal is stored before the screen
                    // finishes.
                    SpHelper.getInstance().edit().putInt(KEY, sent).commit()
                    finish()
                } else {
                    ToastUtils.show(this@WristSetGoalActivity, R.string.wristbandSetFail)
                }
            }
        }).register(this)
        findViewById<View>(R.id.wrist_set_goal_save_btn).setOnClickListener {
            // Empty, non-numeric or out-of-Int-range input does nothing: no send and no timeout.
            val steps = stepsEt.text.toString().toIntOrNull() ?: return@setOnClickListener
            sent = steps
            handler.postDelayed(timeOutAction, 5000)
            WristBandCmdSender.sendData(this, CMD_GOAL, WristGoal().apply { sportGoal = steps })
        }
    }

    override fun onDestroy() {
        // The timeout is dropped so it cannot toast after the screen is gone.
        handler.removeCallbacks(timeOutAction)
        wristReceiver.unregister(this)
        super.onDestroy()
    }
}
