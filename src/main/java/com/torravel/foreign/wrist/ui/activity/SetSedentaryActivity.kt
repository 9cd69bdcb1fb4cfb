/*
 * Lets the user edit a wristband's sedentary reminder (on/off, reminder interval, start and end
 * times, weekdays) and pushes each change to the band at once. loadModel restores the saved
 * settings into the model and timeStatus, and then styles the views from them. Every edit goes
 * through sendSedentary, which saves the model, converts it to a WristSedentary and sends it.
 * sendSedentary also starts a timeout on handler. A command-state broadcast ends the wait through
 * showResult. If nothing arrives within TIME_OUT_MILLIS, timeOutAction fires and reverts an
 * unconfirmed switch toggle.
 */
package com.torravel.foreign.wrist.ui.activity

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.core.common.device.cmd.WristBandCmdSender
import com.torravel.foreign.base.util.DensityUtils
import com.torravel.foreign.base.util.ToastUtils
import com.torravel.foreign.base.util.log.LogUtils
import com.torravel.foreign.base.util.sp.SpHelper
import com.torravel.foreign.base.util.StringUtils
import app.core.theme.util.SeekBarColors
import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.other.widget.datapicker.TimePickerDialog
import com.torravel.foreign.other.widget.switchbutton.SwitchButton
import com.torravel.foreign.wrist.bean.WristBandSedentary
import com.torravel.foreign.wrist.widget.BubbleSeekBar
import com.torravel.foreign.wrist.receiver.CmdStateReceiver
import com.dravanex.welmenix.R
import com.dravanex.wrist.model.WristSedentary

class SetSedentaryActivity : BaseActivity() {

    /**
     * Set in loadModel, which initView calls first. Every listener reads or writes it, so none may
     * run before loadModel.
     */
    lateinit var model: WristBandSedentary
    /**
     * One 0/1 flag per day, in the order of the day views: index 0 is sunTv and index 6 is satTv.
     * It is the only working copy of the day selection. sendSedentary copies it into
     * model.repeatTime as text and into the week bitmask through weekValue.
     */
    var timeStatus = intArrayOf(0, 0, 0, 0, 0, 0, 0)

    /**
     * Background for a selected day. It is built once and shared by every selected day view, so a
     * change to it shows on all of them.
     */
    val themeColorBg by lazy {
        GradientDrawable().apply {
            setColor(themeColor())
            cornerRadius = DensityUtils.dpToPx(40f).toFloat()
        }
    }

    /**
     * Background for an unselected day: white fill with a 2dp #dddddd stroke.
     */
    val timeBg by lazy { GradientDrawable().apply { setColor(Color.WHITE); cornerRadius = DensityUtils.dpToPx(40f).toFloat(); setStroke(DensityUtils.dpToPx(2f).toInt(), Color.parseColor("#dddddd")) } }

    val viewBgWhite by lazy { GradientDrawable().apply { cornerRadius = DensityUtils.dpToPx(4f).toFloat(); setColor(Color.WHITE) } }

    private val cmdStateReceiver by lazy { CmdStateReceiver() }

    /**
     * Created with no Looper argument, so it runs on the looper of the thread that builds the
     * activity. It is used only to post and remove timeOutAction.
     */
    var handler: Handler = object : Handler() {}
    /**
     * Set to true only by the switch listener and cleared by showResult or timeOutAction. It tells
     * the timeout that model.status holds a value the band has not confirmed.
     */
    private var statusPending = false
    /**
     * Runs when no command result arrives within TIME_OUT_MILLIS. It flips model.status back and
     * resyncs the switch and the settings panel, so the screen matches the state from before the
     * toggle. It inverts status only when a switch toggle is still unconfirmed, not for a day,
     * time or interval change.
     */
    val timeOutAction = object : Runnable {
        override fun run() {
            ToastUtils.show(this@SetSedentaryActivity, R.string.wristbandSetFail)
            progressDialog().dismiss()
            // The toast and dialog dismissal above happen on every timeout; only the status revert
            // below depends on a pending toggle.
            if (!statusPending) return
            statusPending = false
            model.status = !model.status
            this@SetSedentaryActivity.findViewById<SwitchButton>(R.id.switchBtn).setChecked(model!!.status)
            // Saves the reverted status, so the stored settings match the screen again. The day,
            // time and interval values written by the last send stay stored.
            model.saveToPreferences()
            if (model.status) {
                this@SetSedentaryActivity.findViewById<LinearLayout>(R.id.setLly).visibility = View.VISIBLE
            } else {
                this@SetSedentaryActivity.findViewById<LinearLayout>(R.id.setLly).visibility = View.GONE
            }

        }

    }

    companion object {

        /**
         * How long, in milliseconds, a send waits for a command-state broadcast before
         * timeOutAction treats it as failed.
         */
        const val TIME_OUT_MILLIS = 5000L

        fun newIntent(context: Context): Intent = Intent(context, SetSedentaryActivity::class.java)
    }

    override fun getLayoutId(): Int = R.layout.activity_set_sedentary

    override fun initView() {
        // Must come first: it initializes the lateinit model that the visibility check and every
        // listener below read.
        loadModel()

        // Both callbacks go through showResult, which cancels the pending timeout. Success passes
        // 0, so no toast is shown.
        cmdStateReceiver.setOnCmdStateListener(object : CmdStateReceiver.Callback {
            override fun onSuccess(type: Int, intent: Intent?) {
                showResult(0)
            }

            override fun onFailure(retriesToZero: Int) {
                showResult(R.string.wristbandSetFail)
            }

        })
        // Registered with LocalBroadcastManager under "action_cmd_state", so only broadcasts sent
        // inside this app reach the receiver. onDestroy removes it.
        LocalBroadcastManager.getInstance(context).registerReceiver(cmdStateReceiver, IntentFilter("action_cmd_state"))

        if (model.status) {
            this@SetSedentaryActivity.findViewById<LinearLayout>(R.id.setLly).visibility = View.VISIBLE
        } else {
            this@SetSedentaryActivity.findViewById<LinearLayout>(R.id.setLly).visibility = View.GONE
        }

        //开启关闭手环按钮
        this.findViewById<SwitchButton>(R.id.switchBtn).setChangeListener(object : SwitchButton.OnChangeListener {
            override fun onChanged(checked: Boolean) {
                // Model and panel visibility change before the send, so the screen shows the new
                // state while the send is pending.
                model.status = checked
                if (checked) {
                    this@SetSedentaryActivity.findViewById<LinearLayout>(R.id.setLly).visibility = View.VISIBLE
                } else {
                    this@SetSedentaryActivity.findViewById<LinearLayout>(R.id.setLly).visibility = View.GONE
                }
                // Set before sendSedentary, so that a timeout for this send knows to flip status
                // back.
                statusPending = true
                sendSedentary()
                // Also sends a local broadcast built from BraceletSettingActivity.newIntent() so
                // that other local listeners learn of the toggle.
                LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(BraceletSettingActivity.newIntent()))
            }

            override fun onTargetChanged(state: Int, checked: Boolean) {

            }
        })

        //久坐时间设置
        this.findViewById<BubbleSeekBar>(R.id.seekBar).setOnProgressChangedListener(object : BubbleSeekBar.ProgressListener {
            override fun onProgressChanged(progress: Int, progressFloat: Float) {
                // Maps progress onto an interval of 15 to 180 using integer math. For example,
                // progress 50 gives 50*165 = 8250, and 8250/100 = 82, so the value is 97. Progress
                // 0 gives 15 and progress 100 gives 180. Dragging only updates the model and the
                // label; nothing is sent yet.
                var value = progress * 165 / 100 + 15
                model.timeSpace = value
                this@SetSedentaryActivity.findViewById<TextView>(R.id.progressTv).setText(StringUtils.formatString(this@SetSedentaryActivity, R.string.sedentaryReminderTimeDescription, model.timeSpace.toString()))
            }

            override fun onStopTrackingTouch(progress: Int, progressFloat: Float) {
                // One command is sent per drag, when the finger lifts, instead of one for each
                // progress step.
                sendSedentary()
            }

            override fun onStartTrackingTouch(progress: Int, progressFloat: Float) {
            }
        })
        //开始时间
        var start = findViewById<RelativeLayout>(R.id.startRly)
        start.setOnClickListener {
            // Type 1 edits the start time and type 2 the end time; see showTimePicker.
            showTimePicker(model, 1)
        }
        var end = findViewById<RelativeLayout>(R.id.endRly)
        end.setOnClickListener {
            showTimePicker(model, 2)

        }
        //选择每周
        this.findViewById<TextView>(R.id.sunTv).setOnClickListener {
            // Each day view toggles its own timeStatus slot, swaps between the selected and
            // unselected backgrounds, and sets the text color to match. It then sends the full
            // settings at once. The six handlers below do the same for indices 1 to 6.
            if (timeStatus[0] == 0) {
                timeStatus[0] = 1
                this@SetSedentaryActivity.findViewById<TextView>(R.id.sunTv).background = themeColorBg
            } else {
                timeStatus[0] = 0
                this@SetSedentaryActivity.findViewById<TextView>(R.id.sunTv).background = timeBg
            }
            this@SetSedentaryActivity.findViewById<TextView>(R.id.sunTv).setTextColor(if (timeStatus[0] == 1) Color.WHITE else SeekBarColors.textColor(context))
            sendSedentary()

        }
        this.findViewById<TextView>(R.id.monTv).setOnClickListener {
            if (timeStatus[1] == 0) {
                timeStatus[1] = 1
                this@SetSedentaryActivity.findViewById<TextView>(R.id.monTv).background = themeColorBg
            } else {
                timeStatus[1] = 0
                this@SetSedentaryActivity.findViewById<TextView>(R.id.monTv).background = timeBg
            }
            this@SetSedentaryActivity.findViewById<TextView>(R.id.monTv).setTextColor(if (timeStatus[1] == 1) Color.WHITE else SeekBarColors.textColor(context))
            sendSedentary()

        }
        this.findViewById<TextView>(R.id.tuesTv).setOnClickListener {
            if (timeStatus[2] == 0) {
                timeStatus[2] = 1
                this@SetSedentaryActivity.findViewById<TextView>(R.id.tuesTv).background = themeColorBg
            } else {
                timeStatus[2] = 0
                this@SetSedentaryActivity.findViewById<TextView>(R.id.tuesTv).background = timeBg
            }
            this@SetSedentaryActivity.findViewById<TextView>(R.id.tuesTv).setTextColor(if (timeStatus[2] == 1) Color.WHITE else SeekBarColors.textColor(context))
            sendSedentary()

        }
        this.findViewById<TextView>(R.id.wedTv).setOnClickListener {
            if (timeStatus[3] == 0) {
                timeStatus[3] = 1
                this@SetSedentaryActivity.findViewById<TextView>(R.id.wedTv).background = themeColorBg
            } else {
                timeStatus[3] = 0
                this@SetSedentaryActivity.findViewById<TextView>(R.id.wedTv).background = timeBg
            }
            this@SetSedentaryActivity.findViewById<TextView>(R.id.wedTv).setTextColor(if (timeStatus[3] == 1) Color.WHITE else SeekBarColors.textColor(context))
            sendSedentary()
        }
        this.findViewById<TextView>(R.id.thusTv).setOnClickListener {
            if (timeStatus[4] == 0) {
                timeStatus[4] = 1
                this@SetSedentaryActivity.findViewById<TextView>(R.id.thusTv).background = themeColorBg
            } else {
                timeStatus[4] = 0
                this@SetSedentaryActivity.findViewById<TextView>(R.id.thusTv).background = timeBg
            }
            this@SetSedentaryActivity.findViewById<TextView>(R.id.thusTv).setTextColor(if (timeStatus[4] == 1) Color.WHITE else SeekBarColors.textColor(context))
            sendSedentary()
        }
        this.findViewById<TextView>(R.id.friTv).setOnClickListener {
            if (timeStatus[5] == 0) {
                timeStatus[5] = 1
                this@SetSedentaryActivity.findViewById<TextView>(R.id.friTv).background = themeColorBg
            } else {
                timeStatus[5] = 0
                this@SetSedentaryActivity.findViewById<TextView>(R.id.friTv).background = timeBg
            }
            this@SetSedentaryActivity.findViewById<TextView>(R.id.friTv).setTextColor(if (timeStatus[5] == 1) Color.WHITE else SeekBarColors.textColor(context))
            sendSedentary()
        }
        this.findViewById<TextView>(R.id.satTv).setOnClickListener {
            if (timeStatus[6] == 0) {
                timeStatus[6] = 1
                this@SetSedentaryActivity.findViewById<TextView>(R.id.satTv).background = themeColorBg
            } else {
                timeStatus[6] = 0
                this@SetSedentaryActivity.findViewById<TextView>(R.id.satTv).background = timeBg
            }
            this@SetSedentaryActivity.findViewById<TextView>(R.id.satTv).setTextColor(if (timeStatus[6] == 1) Color.WHITE else SeekBarColors.textColor(context))
            sendSedentary()
        }
    }

    /**
     * Restores the model from preferences and then styles every view from it. It falls back to
     * WristBandSedentary.defaultValue() when the key is missing, when the string is empty, or when
     * parseModel returns null.
     */
    private fun loadModel() {
        //读取手环设置
        val s = SpHelper.getInstance().getString("key_wrist_band_set_sedentary", null)
        if (StringUtils.isNotEmpty(s)) {
            if (parseModel(s!!) != null) {
                model = parseModel(s)!!
            } else {
                model = WristBandSedentary.defaultValue()
            }
        } else {
            model = WristBandSedentary.defaultValue()
        }
        //设置周
        val week = model.repeatTime.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // Only as many slots as there are pieces get overwritten. With fewer than seven pieces,
        // the remaining slots keep their earlier values.
        for (i in week.indices) {
            timeStatus[i] = week[i].toInt()
        }
        //标题栏
        titleBar?.setTitle(getString(R.string.wristbandSetSedentaryReminder))

        with(this@SetSedentaryActivity.findViewById<TextView>(R.id.progressTv)) {
            setTextColor(themeColor())
            textSize = 18f
            setText(StringUtils.formatString(this@SetSedentaryActivity, R.string.sedentaryReminderTimeDescription, model.timeSpace.toString()))
        }
        with(this@SetSedentaryActivity.findViewById<SwitchButton>(R.id.switchBtn)) {
            setChecked(model!!.status)
            setThemeColor(themeColor())
        }
        with(this@SetSedentaryActivity.findViewById<BubbleSeekBar>(R.id.seekBar)) {
            setBgColor(SeekBarColors.bgColor(context))
            setThemeColor(themeColor())
            // Inverse of the mapping in onProgressChanged, in float math. A timeSpace of 15 gives
            // 0 and 180 gives 100. A timeSpace of 97 gives 82*100/165 ≈ 49.7.
            setProgress((model.timeSpace.toFloat() - 15) * 100 / 165)
        }

        with(this@SetSedentaryActivity.findViewById<LinearLayout>(R.id.startLly)) { background = viewBgWhite }
        with(this@SetSedentaryActivity.findViewById<TextView>(R.id.startTv)) {
            setTextColor(SeekBarColors.textColor(context))
            text = model!!.startTimeText()
        }
        with(this@SetSedentaryActivity.findViewById<TextView>(R.id.endTv)) {
            setTextColor(SeekBarColors.textColor(context))
            text = model!!.endTimeText()
        }


        // Applies the same selected or unselected styling that the click handlers use, so a
        // restored day looks the same as one toggled by hand.
        with(this@SetSedentaryActivity.findViewById<TextView>(R.id.sunTv)) {
            background = if (timeStatus[0] == 1) themeColorBg else timeBg
            setTextColor(if (timeStatus[0] == 1) Color.WHITE else SeekBarColors.textColor(context))
            textSize = 16f
            text = resources.getText(R.string.HistoryViewController_calendar_Sun)
            gravity = Gravity.CENTER
        }
        with(this@SetSedentaryActivity.findViewById<TextView>(R.id.monTv)) {
            background = if (timeStatus[1] == 1) themeColorBg else timeBg
            setTextColor(if (timeStatus[1] == 1) Color.WHITE else SeekBarColors.textColor(context))
            textSize = 16f
            text = resources.getText(R.string.HistoryViewController_calendar_Mon)
            gravity = Gravity.CENTER
        }
        with(this@SetSedentaryActivity.findViewById<TextView>(R.id.tuesTv)) {
            background = if (timeStatus[2] == 1) themeColorBg else timeBg
            setTextColor(if (timeStatus[2] == 1) Color.WHITE else SeekBarColors.textColor(context))
            textSize = 16f
            text = resources.getText(R.string.HistoryViewController_calendar_Tues)
            gravity = Gravity.CENTER
        }
        with(this@SetSedentaryActivity.findViewById<TextView>(R.id.wedTv)) {
            background = if (timeStatus[3] == 1) themeColorBg else timeBg
            setTextColor(if (timeStatus[3] == 1) Color.WHITE else SeekBarColors.textColor(context))
            textSize = 16f
            text = resources.getText(R.string.HistoryViewController_calendar_Wed)
            gravity = Gravity.CENTER
        }
        with(this@SetSedentaryActivity.findViewById<TextView>(R.id.thusTv)) {
            background = if (timeStatus[4] == 1) themeColorBg else timeBg
            setTextColor(if (timeStatus[4] == 1) Color.WHITE else SeekBarColors.textColor(context))
            textSize = 16f
            text = resources.getText(R.string.HistoryViewController_calendar_Thur)
            gravity = Gravity.CENTER
        }
        with(this@SetSedentaryActivity.findViewById<TextView>(R.id.friTv)) {
            background = if (timeStatus[5] == 1) themeColorBg else timeBg
            setTextColor(if (timeStatus[5] == 1) Color.WHITE else SeekBarColors.textColor(context))
            textSize = 16f
            text = resources.getText(R.string.HistoryViewController_calendar_Fri)
            gravity = Gravity.CENTER
        }
        with(this@SetSedentaryActivity.findViewById<TextView>(R.id.satTv)) {
            background = if (timeStatus[6] == 1) themeColorBg else timeBg
            setTextColor(if (timeStatus[6] == 1) Color.WHITE else SeekBarColors.textColor(context))
            textSize = 16f
            text = resources.getText(R.string.HistoryViewController_calendar_Sat)
            gravity = Gravity.CENTER
        }
    }

    /**
     * Ends a pending send. It dismisses the dialog, cancels timeOutAction so the revert cannot run
     * later, and clears statusPending. A msg of 0 means success, and no toast is shown.
     */
    private fun showResult(msg: Int = 0) {
        progressDialog().dismiss()

        handler.removeCallbacks(timeOutAction)
        statusPending = false

        if (msg != 0) {
            ToastUtils.show(context, msg)
        }

    }

    /**
     * A chosen time updates the model, refreshes the matching label and sends immediately. A type
     * other than 1 or 2 changes nothing and sends nothing.
     */
    fun showTimePicker(model: WristBandSedentary, type: Int) {
        TimePickerDialog.Builder()
                .setTimeChooseListener(object : TimePickerDialog.TimeChooseListener {
                    override fun onTimeChoose(hour: Int, minute: Int) {
                        when (type) {
                            1 -> {
                                model.startHour = hour
                                model.startMinute = minute
                                this@SetSedentaryActivity.findViewById<TextView>(R.id.startTv).text = model.startTimeText()
                                sendSedentary()
                            }
                            2 -> {
                                model.endHour = hour
                                model.endMinute = minute
                                this@SetSedentaryActivity.findViewById<TextView>(R.id.endTv).text = model.endTimeText()
                                sendSedentary()
                            }
                        }
                    }
                })
                .setThemeColor(themeColor())
                .setContext(this)
                .build()
                .show()
    }

    /**
     * Each send shows the progress dialog and posts a fresh timeout. Earlier posts are removed
     * first, so only one copy is ever pending; showResult also clears it.
     */
    private fun startTimeout() {
        progressDialog().show()
        handler.removeCallbacks(timeOutAction)
        handler.postDelayed(timeOutAction, TIME_OUT_MILLIS)
    }

    /**
     * Every change made on this screen reaches the band through here. The timeout starts before
     * the send, so a result that arrives quickly still finds it and can cancel it. repeatTime is
     * rebuilt from timeStatus, and the model is saved before sending. As a result, the stored
     * settings already hold the new values even if the band never answers. On a timeout, only
     * status is rolled back.
     */
    fun sendSedentary() {
        startTimeout()
        model.repeatTime = encodeTimeStatus()
        model.saveToPreferences()
        val sedentary = toWristSedentary(model)
        LogUtils.d(SetSedentaryActivity::class.java.simpleName, sedentary.toString())
        // The WristSedentary goes out with command type 2004. Its answer comes back through
        // cmdStateReceiver.
        WristBandCmdSender.send(this@SetSedentaryActivity, 2004, sedentary)
    }

    /**
     * Copies the model field by field. The week comes from weekValue's bitmask, not from the
     * repeatTime text.
     */
    private fun toWristSedentary(model: WristBandSedentary): WristSedentary {
        val sedentary = WristSedentary()
        sedentary.setEnable(model.status)
        sedentary.setTimeSpace(model.timeSpace)
        sedentary.setStartHour(model.startHour)
        sedentary.setStartMinute(model.startMinute)
        sedentary.setEndHour(model.endHour)
        sedentary.setEndMinute(model.endMinute)
        sedentary.setWeekFlag(weekValue())
        return sedentary
    }

    // Sunday maps to bit 7, Monday to Saturday map to bits 1 to 6
    private fun weekValue(): Int {
        // Example: Monday to Friday (indices 1 to 5) gives 2+4+8+16+32 = 62. Adding Sunday adds
        // 128, for 190. Bit 0 is never set.
        var value = 0
        for ((index, status) in timeStatus.withIndex()) {
            if (index == 0) {
                if (status == 1) {
                    value += Math.pow(2.0, 7.0).toInt()
                }
            } else if (status == 1) {
                value += Math.pow(2.0, index.toDouble()).toInt()
            }
        }
        return value
    }

    /**
     * Writes the seven flags joined by commas, with no trailing comma; for example, Sunday and
     * Saturday only give "1,0,0,0,0,0,1". loadModel reads this format back into timeStatus.
     */
    fun encodeTimeStatus(): String {
        val sb = StringBuffer()
        for (i in 0 until timeStatus.size) {
            sb.append(timeStatus[i])
            if (i != 6) {
                sb.append(",")
            }
        }
        return sb.toString()
    }

    /**
     * Splits on ";" and builds a model only when there are exactly seven fields; any other count
     * returns null. The first field becomes a Boolean ("true" in any case, otherwise false). The
     * next five go through toInt, which throws NumberFormatException on a non-integer. The last
     * field is passed through as text.
     */
    fun parseModel(item: String): WristBandSedentary? {
        val split = item.split(";")
        if (split.size == 7) {
            return WristBandSedentary(
                    split[0].toBoolean(),
                    split[1].toInt(),
                    split[2].toInt(),
                    split[3].toInt(),
                    split[4].toInt(),
                    split[5].toInt(),
                    split[6]
            )
        }
        return null
    }

    /**
     * Unregisters the receiver registered in initView. Pending timeOutAction posts on handler are
     * removed here as well.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Removes the callback so timeOutAction cannot run against a destroyed activity.
        handler.removeCallbacks(timeOutAction)
        LocalBroadcastManager.getInstance(context).unregisterReceiver(cmdStateReceiver)
    }
}
