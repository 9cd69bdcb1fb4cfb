/*
 * Shows two device switches and two action rows. Toggling a switch shows a loading dialog, arms a
 * five-second timeout and asks the presenter to send the setting. A local broadcast receiver for
 * "action_cmd_state" ends the wait on a reply or an error. On an error or a timeout, applyResult
 * flips the stored preference for the affected setting and moves the switch to match. The index
 * field records which switch was toggled last, so the timeout can map it to result code 2011 or
 * 2012. initData registers the receiver before starting the presenter, and onDestroy releases it.
 */
package com.torravel.foreign.wrist.ui.activity

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Message
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.torravel.foreign.base.util.sp.SpHelper
import com.torravel.foreign.base.util.ToastUtils
import app.core.common.device.cmd.WristBandCmdSender
import com.band.sdk.wrist.setting.presenter.impl.SetMorePresenter
import com.band.sdk.wrist.setting.view.SetMoreView
import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.other.widget.dialog.BaseDialog
import com.torravel.foreign.other.widget.dialog.MessageDialog
import com.torravel.foreign.other.widget.switchbutton.SwitchButton
import com.torravel.foreign.wrist.receiver.CmdStateReceiver
import com.dravanex.welmenix.R
import kotlinx.android.synthetic.main.activity_set_more.*

/**
 * 设置页面
 */

class SetMoreActivity : BaseActivity(), SetMoreView {
    override val ctx: Context
        get() = this

    companion object {
        const val ANTI_LOST_INDEX = 0
        const val FIND_PHONE_INDEX = 1


        fun newIntent(context: Context): Intent {
            val intent = Intent(context, SetMoreActivity::class.java)
            return intent
        }
    }

    public override fun handleIntent(intent: Intent) {
    }


    // Expects an array of at least two entries, read at ANTI_LOST_INDEX and FIND_PHONE_INDEX; a
    // shorter array throws.
    override fun restoreSwitches(states: BooleanArray) {
        sw_anti_lost.setChecked(states[ANTI_LOST_INDEX])
        sw_find_phone.setChecked(states[FIND_PHONE_INDEX])
    }

    override val resId: Int
        get() = R.layout.activity_set_more

    // Lazy, so the presenter is built on first access, at latest by presenter.start in initData.
    private val presenter: SetMorePresenter by lazy { SetMorePresenter(this) }
    // Last toggled switch, -1 until the first toggle. timeOutAction reads it only when it fires,
    // so a second toggle before then decides which setting gets flipped.
    private var index = -1
    private val cmdStateReceiver: CmdStateReceiver by lazy { CmdStateReceiver() }

    override fun initData() {

        initOwnViews()
        // Any reply ends the wait silently. An error ends it with a failure toast and passes the
        // error code to applyResult, which acts only on 2011, 2012 or 1007.
        cmdStateReceiver.setListener(object : CmdStateReceiver.Listener {
            override fun onReceive(opCode: Int, data: Intent?) {
                finishCommand()
            }

            override fun onError(errCode: Int) {

                finishCommand(R.string.wristbandSetFail)
                applyResult(errCode)//执行设置的结果
            }
        })
        // The action string must equal the one the command sender broadcasts;
        // LocalBroadcastManager delivers only within this app.
        val filter = IntentFilter("action_cmd_state")
        LocalBroadcastManager.getInstance(context).registerReceiver(cmdStateReceiver, filter)
        presenter.start()
    }


    override fun onDestroy() {

        // Unregistered here to match the registration in initData; the receiver would otherwise
        // keep this activity reachable. A pending timeout is dropped too.
        mHandler.removeCallbacks(timeOutAction)
        LocalBroadcastManager.getInstance(context).unregisterReceiver(cmdStateReceiver)
        super.onDestroy()

    }

    private fun initOwnViews() {
        titleBar?.apply {
            setTitle(context.resources.getString(R.string.wristbandSetMore))
        }

        sw_anti_lost.apply {
            setThemeColor(themeColor())
            setChangeListener(object : SwitchButton.OnChangeListener {
                override fun onTargetChanged(index: Int, isChecked: Boolean) {

                }

                // startTimeout runs before index is set, but the timeout fires later on the
                // handler, so it sees this index.
                override fun onChanged(isChecked: Boolean) {
                    startTimeout()
                    this@SetMoreActivity.index = ANTI_LOST_INDEX
                    presenter.onSwitch(ANTI_LOST_INDEX, isChecked)
                }
            })
        }
        sw_find_phone.apply {
            setThemeColor(themeColor())
            setChangeListener(object : SwitchButton.OnChangeListener {
                override fun onTargetChanged(index: Int, isChecked: Boolean) {

                }

                override fun onChanged(isChecked: Boolean) {
                    startTimeout()
                    this@SetMoreActivity.index = FIND_PHONE_INDEX
                    presenter.onSwitch(FIND_PHONE_INDEX, isChecked)
                }
            })
        }
        rl_heart_rate.setOnClickListener {
            startActivity(NewHeartRateIntervalActivity.newIntent(context))
        }
        // Asks for confirmation first; setContext is applied last on the builder, just before
        // create.
        rl_reboot.setOnClickListener {
            MessageDialog.Builder().apply {
                setMessage(this@SetMoreActivity.context.resources.getString(R.string.rebootDeviceAlerts))
                setButtons(this@SetMoreActivity.context.resources.getString(R.string.cancel), this@SetMoreActivity.context.resources.getString(R.string.wristbandSetRebootTheDevice))
                setClickListener(object : BaseDialog.ButtonClickListener {
                    override fun onClick() {

                        // On confirm, sets key_cur_device_update_suc with a synchronous commit,
                        // then sends result code 1007. If that code comes back as an error,
                        // applyResult shows a failure toast for it.
                        val mSpEditor = SpHelper.getInstance().edit()
                        mSpEditor.putBoolean("key_cur_device_update_suc", true)
                        mSpEditor.commit()
                        WristBandCmdSender.setResult(this@SetMoreActivity, 1007, true)
                    }

                })
                setContext(this@SetMoreActivity.context)
            }.create().show()
        }
    }


    internal var mHandler: Handler = ActivityHandler()

    // Has no message handling of its own; it only posts and removes timeOutAction on the thread
    // that created it.
    private class ActivityHandler : Handler() {

        override fun handleMessage(msg: Message) {

            super.handleMessage(msg)
        }

    }

    val timeOutAction: Runnable = object : Runnable {
        // Runs only if neither a reply nor an error arrived within 5000 ms. It maps index 0 to
        // 2011 and 1 to 2012, so a timed-out find-phone toggle calls applyResult(2012); -1 matches
        // no branch.
        override fun run() {
            ToastUtils.show(this@SetMoreActivity, R.string.wristbandSetFail)
            loadingDialog.dismiss()
            //根据返回结果执行相应的操作
            applyResult(when (index) { ANTI_LOST_INDEX -> 2011; FIND_PHONE_INDEX -> 2012; else -> index })
        }
    }


    private fun startTimeout() {
        //防止未返回数据导致界面锁死
        loadingDialog.show()
        // Each toggle replaces the pending timeout, so only one copy is ever pending;
        // finishCommand's removeCallbacks drops it on a reply or error.
        mHandler.removeCallbacks(timeOutAction)
        mHandler.postDelayed(timeOutAction, 5000)
    }


    // hintRes 0 means no toast; any nonzero value is shown as a string resource.
    private fun finishCommand(hintRes: Int = 0) {
        loadingDialog.dismiss()
        mHandler.removeCallbacks(timeOutAction)
        if (hintRes != 0) {
            ToastUtils.show(context, hintRes)
        }

    }

    /**
     * 根据返回结果执行相应的操作
     */
    private fun applyResult(index: Int) {

        // Both values are read before editing, so each branch writes the negation of what was
        // stored. For example, with key_set_find_phone false, code 2012 stores true and checks the
        // switch.
        val isAntilost = SpHelper.getInstance().sharedPreferences.getBoolean("key_set_anti_lost_reminder", false)
        val isFindPhone = SpHelper.getInstance().sharedPreferences.getBoolean("key_set_find_phone", false)
        val editor = SpHelper.getInstance().edit()
        when (index) {

            2011 -> {
                editor.putBoolean("key_set_anti_lost_reminder", !isAntilost)
                sw_anti_lost.setChecked(!isAntilost)
            }
            2012 -> {
                editor.putBoolean("key_set_find_phone", !isFindPhone)
                sw_find_phone.setChecked(!isFindPhone)
            }
            // 1007 only shows a toast; nothing is stored, though the commit below still runs on an
            // empty edit.
            1007 -> {
                ToastUtils.show(context, R.string.wristbandSetFail)
            }
        }
        editor.commit()

    }
}
