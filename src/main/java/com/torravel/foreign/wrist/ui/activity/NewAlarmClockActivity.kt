/*
 * Lists the wristband's alarms and lets the user add, edit, switch and swipe-delete them. It sends
 * switch changes to the band as command 2005 with the alarm index, time, week flag and enable
 * state. Each send shows a loading dialog and starts a five-second timeout. A local broadcast for
 * "action_cmd_state" that reports 2005 dismisses the dialog, cancels the timeout and saves the
 * alarm. If no reply arrives in time, the timeout restores the previous switch state. The shared
 * alarmClockData field ties a send to its reply or timeout, and refreshList redraws the adapter
 * from models.
 */
package com.torravel.foreign.wrist.ui.activity

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.core.band.adapter.AlarmAdapter
import app.common.core.band.alarm.AlarmListHelper
import app.core.common.device.cmd.WristBandCmdSender
import app.common.core.band.ui.callback.SwipeItemCallback
import app.common.core.band.ui.presenter.impl.SwipeOnItemListener
import com.torravel.foreign.base.util.log.LogUtils
import com.torravel.foreign.base.util.sp.SpHelper
import com.torravel.foreign.base.util.ToastUtils
import com.torravel.foreign.base.ui.decoration.LinearDivider
import app.common.core.widget.view.swipe.AlarmClockPresenter
import app.common.core.widget.view.swipe.SwipeItemView
import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.wrist.bean.AlarmClockBean
import com.torravel.foreign.wrist.receiver.CmdStateReceiver
import com.dravanex.welmenix.R
import com.dravanex.wrist.model.WristAlarm
import kotlinx.android.synthetic.main.activity_new_alarm_clock.*
import org.jetbrains.anko.dip

class NewAlarmClockActivity : BaseActivity(), AlarmClockPresenter.View, SwipeItemCallback {

    /**
     * Attached to this activity as its View, then used as the RecyclerView touch listener and
     * handed to the adapter.
     */
    val swipeOnItemListener: AlarmClockPresenter = AlarmClockPresenter().apply { attach(this@NewAlarmClockActivity) }

    companion object {
        fun newIntent(context: Context) = Intent(context, NewAlarmClockActivity::class.java)
    }

    lateinit var alarmAdapter: AlarmAdapter
    /**
     * Holds the alarm whose command is in flight; sendAlarmCommand, the 2005 handler and
     * timeOutAction all read it, so it must be set before each send.
     */
    lateinit var alarmClockData: AlarmClockBean

    private val mCMDStateReceiver by lazy { CmdStateReceiver() }
    val presenter: SwipeOnItemListener by lazy { SwipeOnItemListener(this@NewAlarmClockActivity) }

    val models = ArrayList<AlarmClockBean>()
    /**
     * Cap on listed alarms: once models reaches it, the add row is left out; replaced from
     * SpHelper in initData.
     */
    var alarmNum = 10
    /**
     * Serves only to post and cancel timeOutAction; handleMessage adds nothing.
     */
    internal var mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
        }
    }

    /**
     * Runs five seconds after showLoading unless dismissLoading or onDestroy removes it first. It
     * undoes the status change that onSwitchChanged made before sending: a switch turned on with
     * no reply is set back to off and saved.
     */
    val timeOutAction = Runnable {
        ToastUtils.show(this@NewAlarmClockActivity, R.string.wristbandSetFail)
        loadingDialog.dismiss()
        // An alarm no longer listed (deleted, or the placeholder) is left as it is.
        if (models.none { it === alarmClockData }) return@Runnable
        alarmClockData.status = !alarmClockData.status
        alarmClockData.saveModel(alarmClockData.index,alarmClockData)
        for (m in 0 until models.size) {
            if (models[m].index == alarmClockData.index) {
                models[m] = alarmClockData
            }
        }
        refreshList()
    }


    /**
     * A msg of 0 shows no toast; removing the callback is what keeps a reply from being followed
     * by a revert.
     */
    private fun dismissLoading(msg: Int = 0) {
        loadingDialog.dismiss()
        mHandler.removeCallbacks(timeOutAction)
        if (msg != 0)
            ToastUtils.show(context, msg)
    }

    private fun initOwnViews() {
        titleBar?.title = getString(R.string.alarm_clock)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.addOnItemTouchListener(swipeOnItemListener)
        recyclerView.addItemDecoration(
                LinearDivider.DividerBuilder()
                        .setSize(recyclerView.context.dip(20))
                        .drawFirst(true)
                        .drawLast(true)
                        .color(recyclerView.context.resources.getColor(R.color.list_divider_color))
                        .build()
        )
    }

    private fun showLoading() {
        loadingDialog.show()
        // Removing before posting keeps one pending timeout, so a second send within five seconds
        // restarts the window.
        mHandler.removeCallbacks(timeOutAction)
        mHandler.postDelayed(timeOutAction, 5000)
    }

    private fun sendAlarmCommand(bean: AlarmClockBean, checkState: Boolean) {
        showLoading()
        if (!checkState)
            // Clears time on the shared alarmClockData, not on bean; an empty time makes the 2005
            // result handler skip saving. Callers set alarmClockData to bean before calling, so the
            // cleared field belongs to bean.
            alarmClockData.time = ""
        val alarm = WristAlarm()
        // The band numbers alarms from one, so index 0 is sent as 1.
        alarm.numFlag = bean.index + 1
        alarm.minute = bean.minute
        alarm.hour = bean.hour
        alarm.isEnable = checkState
        alarm.weekFlag = bean.weekFlag
        LogUtils.send("switchAlarmClock", "$alarm")
        // The request code 2005 is what the receiver in initData matches on.
        WristBandCmdSender.send(this, 2005, alarm)
    }

    override fun onItemClick(data: AlarmClockBean) {
        // onActivityResult checks neither this request code nor the result code, only the "model"
        // extra.
        startActivityForResult(SetAlarmClockActivity.newIntent(this, data), 200)
    }

    override fun initData() {

        // Set here so the receiver and timeout find an initialized value before any switch is
        // used.
        alarmClockData = AlarmClockBean()
        initOwnViews()
        mCMDStateReceiver.setListener(object : CmdStateReceiver.Listener {
            override fun onResult(requestCode: Int, intent: Intent?) {
                when (requestCode) {
                    2005 -> {
                        dismissLoading()
                        if (!TextUtils.isEmpty(alarmClockData.time)) {
                            // Replacing each entry with the same index keeps the listed model and
                            // the saved one the same object; the adapter is not redrawn here.
                            alarmClockData.saveModel(alarmClockData.index,alarmClockData)
                            for (m in 0 until models.size) {
                                if (models[m].index == alarmClockData.index) {
                                    models[m] = alarmClockData
                                }
                            }
                        }
                    }

                }
            }

            override fun onFailed(requestCode: Int) {
            }
        })
        val intentFilter = IntentFilter("action_cmd_state")
        // Unregistered in onDestroy.
        LocalBroadcastManager.getInstance(context).registerReceiver(mCMDStateReceiver, intentFilter)
        // Starts with an empty list; setData below fills it.
        alarmAdapter = AlarmAdapter(context,ArrayList(),itemClickListener, presenter,swipeOnItemListener)

        recyclerView.adapter = alarmAdapter

        alarmNum = SpHelper.getInstance().getInt("key_alarm_clock_num", 10)

        // Rows are of mixed types: a description String first, then the AlarmClockBean entries,
        // then an optional Float.
        val showList = ArrayList<Any>()
        showList.add(getString(R.string.smartAlarmRemindersDescription))
        AlarmListHelper.arrange(context,models)
        showList.addAll(models)
        // trailing row used for adding an alarm
        if (models.size < alarmNum) {
            showList.add(1.0f)
        }
        alarmAdapter.setData(showList)
    }

    override val ctx: Context
        get() = this

    override val resId: Int
        get() = R.layout.activity_new_alarm_clock

    /**
     * Rebuilds rows in the current models order without calling AlarmListHelper.arrange again.
     */
    fun refreshList() {
        val showList = ArrayList<Any>()
        showList.add(getString(R.string.smartAlarmRemindersDescription))

        showList.addAll(models)
        if (models.size < alarmNum) {
            showList.add(1.0f)
        }
        alarmAdapter.setData(showList)
    }

    /**
     * Creates an 8:00 alarm that is switched off, saves it at once and sends nothing to the band.
     */
    override fun addAlarm() {
        val model = AlarmClockBean()
        model.hour = 8
        model.minute = 0

        if (models.size == 0) {
            model.index = 0
        } else {
            // The new index is the last entry's index plus one, not the list size: indices 0, 1
            // and 4 give 5.
            model.index = models[models.size - 1].index + 1
        }

        model.time = model.allDaysWeekString()
        model.status = false
        model.alarmName = getString(R.string.alarm_clock)
        model.weekFlag = 254
        models.add(model)
        model.saveModel(model.index,model)
        refreshList()
    }

    /**
     * Status changes before the command goes out; timeOutAction flips it back if the band does not
     * answer.
     */
    override fun onSwitchChanged(data: AlarmClockBean, checkState: Boolean) {
        alarmClockData = data
        data.status = checkState
        sendAlarmCommand(data, checkState)
    }

    override fun onSwipeDelete(curSwipeItemView: SwipeItemView?, noticeType: Int) {
        // The swiped view's tag holds the alarm index as text.
        val curTimes = Integer.parseInt(curSwipeItemView?.tag.toString())
        (0..models.size - 1).filter { models[it].index == curTimes }.forEach {
            val ptr = models[it]
            models.remove(ptr)
            if (ptr.status) {
                alarmClockData = ptr
                sendAlarmCommand(ptr, false)
            }
        }
        // Removes the stored entry for that index; commit writes synchronously.
        val editor = SpHelper.getInstance().edit()
        editor.remove("wrist_band_alarm_" + curTimes)
        editor.commit()

        swipeOnItemListener.removeAlarm()
        refreshList()
    }

    override fun handleIntent(intent: Intent) {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            val alarmClockBean: AlarmClockBean? = data.getParcelableExtra("model")
            // The returned bean replaces each entry with the same index, the list is redrawn and
            // the bean is saved under its index.
            if (alarmClockBean != null) {
                for (m in 0 until models.size) {
                    if (models[m].index == alarmClockBean.index) {
                        models[m] = alarmClockBean
                    }
                }
                refreshList()
                alarmClockBean.saveModel(alarmClockBean.index,alarmClockBean)
                for (m in 0 until models.size) {
                    if (models[m].index == alarmClockBean.index) {
                        models[m] = alarmClockBean
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // Cancelling here keeps timeOutAction from touching the dialog or models after the
        // activity is gone.
        mHandler.removeCallbacks(timeOutAction)
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mCMDStateReceiver)
        super.onDestroy()
    }
}
