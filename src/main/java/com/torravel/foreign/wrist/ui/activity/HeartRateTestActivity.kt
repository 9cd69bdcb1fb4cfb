/*
 * Shows a two-option screen for the band's heart-rate detection mode, with index 0 for automatic
 * and 1 for manual, and keeps the choice in shared preferences under key_heart_rate_detection. A
 * tap updates the check marks, sends command 2009 to the band, stores the new index and starts a
 * five-second timeout behind a loading dialog. A local broadcast on action_cmd_state, handled by
 * mCMDStateReceiver, cancels that timeout and tells the settings screen to refresh. If no such
 * broadcast comes, timeOutAction puts the previous index back in both views and preferences.
 */
package com.torravel.foreign.wrist.ui.activity

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Message
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.core.common.device.cmd.WristBandCmdSender
import app.core.common.band.heartrate.presenter.impl.HeartRateTestPresenter
import app.core.common.band.heartrate.view.HeartRateTestView
import com.torravel.foreign.base.util.sp.SpHelper
import com.torravel.foreign.base.util.ToastUtils
import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.other.image.ImageUtils
import com.torravel.foreign.wrist.receiver.CmdStateReceiver
import com.dravanex.welmenix.R
import kotlinx.android.synthetic.main.activity_heart_rate_test.*

class HeartRateTestActivity : BaseActivity(), HeartRateTestView {
    // curIndex holds the last index shown, whether it came from a tap or from checkIndex;
    // prevIndex holds the stored index as it was just before the last tap overwrote it.
    var curIndex = 0
    private var prevIndex = 0
    private val presenter by lazy { HeartRateTestPresenter(this) }

    override fun handleIntent(intent: Intent) {

    }

    companion object {
        fun getIntent(context: Context) = Intent(context, HeartRateTestActivity::class.java)
    }

    override val resId: Int
        get() = R.layout.activity_heart_rate_test

    override val ctx: Context
        get() = this

    override fun initData() = registerCmdReceiver()

    // initOwnViews runs first, so the views are wired before the receiver is registered and
    // presenter.start is called.
    override fun registerCmdReceiver() {
        initOwnViews()
        mCMDStateReceiver.setListener(object : CmdStateReceiver.Listener {
            // Any command code that arrives here counts as confirmation: the loading dialog
            // closes, the pending timeout is dropped, and the settings screen gets a refresh
            // broadcast.
            override fun onCmdReceived(cmd: Int, intent: Intent?) {
                showResultMessage()
                LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(BraceletSettingActivity.getBroadcastAction()))
            }

            override fun onCmdFailed(cmd: Int) {

            }
        })
        LocalBroadcastManager.getInstance(context).registerReceiver(mCMDStateReceiver, IntentFilter("action_cmd_state"))
        presenter.start()
    }

    private val mCMDStateReceiver: CmdStateReceiver by lazy { CmdStateReceiver() }

    private fun initOwnViews() {
        titleBar?.apply { setTitle(context.resources.getString(R.string.wristbandSetHeartRateTest)) }
        auto_choose_rl.setOnClickListener { onItemClicked(0, true) }
        manual_choose_rl.setOnClickListener { onItemClicked(1, true) }

        // Both check-mark images are built from the same red circle drawable, recoloured with
        // themeColor.
        auto_choose_iv.setImageBitmap(ImageUtils.replaceColorPix(auto_choose_iv.context
                , R.drawable.system_persinalize_themecolor_cricle_red, themeColor))
        manual_choose_iv.setImageBitmap(ImageUtils.replaceColorPix(manual_choose_iv.context
                , R.drawable.system_persinalize_themecolor_cricle_red, themeColor))
    }

    internal var mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
        }
    }

    // startTimeout posts this, and showResultMessage or onDestroy removes it, so it runs only when
    // no confirmation arrives within 5000 ms.
    val timeOutAction = Runnable {
        ToastUtils.show(this@HeartRateTestActivity, R.string.wristbandSetFail)
        loadingDialog.dismiss()
        // No confirmation in time: the mode stored before the last click is restored.
        val wantTo = prevIndex
        // A value of 0 shows the automatic check mark; any other value shows the manual one.
        if (wantTo == 0) {
            auto_choose_iv.visibility = View.VISIBLE
            manual_choose_iv.visibility = View.GONE
        } else {
            auto_choose_iv.visibility = View.GONE
            manual_choose_iv.visibility = View.VISIBLE
        }
        val sp = SpHelper.getInstance()
        sp.edit().putInt("key_heart_rate_detection", wantTo).apply()
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(BraceletSettingActivity.getBroadcastAction()))
    }

    // isSendCmd defaults to false, so checkIndex only redraws the check marks; the two row
    // listeners pass true.
    private fun onItemClicked(index: Int, isSendCmd: Boolean = false) {
        curIndex = index
        val isAuto = index == 0
        if (isAuto) {
            auto_choose_iv.visibility = View.VISIBLE
            manual_choose_iv.visibility = View.GONE
        } else {
            auto_choose_iv.visibility = View.GONE
            manual_choose_iv.visibility = View.VISIBLE
        }
        // Example: the stored value is 0 and the user taps manual. The timeout starts, command
        // 2009 goes out with false, prevIndex becomes 0, and then 1 is stored. The read must come
        // before the write, or prevIndex would equal the new index.
        if (isSendCmd) {
            startTimeout()
            WristBandCmdSender.sendCmd(this@HeartRateTestActivity, 2009, isAuto)
            val sp = SpHelper.getInstance()
            prevIndex = sp.sharedPreferences.getInt("key_heart_rate_detection", 0)
            sp.edit().putInt("key_heart_rate_detection", index).apply()
        }
    }

    // A msg of 0 shows no toast; the one caller passes nothing, so confirmation is silent.
    private fun showResultMessage(msg: Int = 0){
        loadingDialog.dismiss()
        mHandler.removeCallbacks(timeOutAction)
        if(msg != 0) ToastUtils.show(context, msg)
    }

    private fun startTimeout() {
        loadingDialog.show()
        mHandler.postDelayed(timeOutAction, 5000)
    }

    override fun checkIndex(index: Int) {
        onItemClicked(index)
    }

    // Unregistering the receiver and removing the pending timeout stop either from touching this
    // activity's views after it is destroyed.
    override fun onDestroy() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mCMDStateReceiver)
        mHandler.removeCallbacks(timeOutAction)
        super.onDestroy()
    }
}
