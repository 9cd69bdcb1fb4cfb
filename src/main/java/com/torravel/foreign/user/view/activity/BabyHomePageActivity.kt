/*
 * Shows one baby user's latest weight and its time, plus the change from the previous record, and
 * offers actions for measuring, editing the profile, manual entry and charts. initData must run
 * first: it reads the baby id from the launching intent, loads that user into mBabyUser, makes it
 * UserManager's current user, registers the local broadcast receiver, then draws the title bar and
 * the weight area. The receiver later reloads the user, redraws after history deletion, or redraws
 * from the store after new measurement data. onDestroy reverses initData by clearing the current
 * user and unregistering the receiver.
 */
package com.torravel.foreign.user.view.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Handler
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.torravel.foreign.base.util.DateUtils
import com.torravel.foreign.base.util.log.LogUtils
import com.torravel.foreign.base.util.UnitConverter
import com.torravel.foreign.base.util.DrawableUtils
import core.data.measure.domain.store.MeasuredDataStore
import app.core.ui.text.setSizedText
import app.core.ui.text.setStLbText
import app.core.ui.text.setTextWithUnit
import app.core.ui.text.setWeightText
import app.core.ui.widget.popup.menu.TitleMenuPopup

import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.measure.model.MeasuredDataModel
import com.torravel.foreign.measure.view.activity.AddDataActivity
import com.torravel.foreign.user.model.UserModel
import com.torravel.foreign.user.model.UserManager
import com.dravanex.welmenix.R

import java.util.Date

class BabyHomePageActivity : BaseActivity(), View.OnClickListener {
    /**
     * Set in initData before anything reads it, and replaced when a profile-update broadcast
     * arrives; if no user matches the id it holds a blank UserModel instead.
     */
    lateinit var mBabyUser: UserModel

    /**
     * Handler() with no argument binds to the looper of the thread that first touches it; the
     * first access is inside the receiver, which LocalBroadcastManager calls on the main thread.
     */
    private val mHandler: Handler by lazy { Handler() }

    //处理宝宝资料更新、历史数据删除和新测量数据的广播
    private val mReceive = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) return

            when (intent.action) {

                "action_baby_update_completed" -> {
                    // A missing extra gives id 0, and an unknown id falls back to a blank
                    // UserModel; redrawing the title bar picks up the new nickname and rebuilds
                    // the menu action with the new user.
                    val id = intent.getLongExtra(EXTRA_BABY_ID, 0)
                    mBabyUser = UserManager.findById(id) ?: UserModel()
                    initOwnTitleBar()
                }

                "action_delete_history_data" -> {
                    // Passing null makes updateWithData read the latest stored record again, so
                    // the screen shows the new latest record or the empty state.
                    updateWithData(null)
                }
                "broadcast_baby_measure_data_update" -> {
                    //收到新的宝宝测量数据
                    val data = intent.getParcelableExtra<MeasuredDataModel>("extra_baby_measure_data")

                    // The received record only triggers the refresh; its content is not shown,
                    // because the delayed task reads the store's last record for the current user
                    // instead.
                    data?.run {
                        LogUtils.log("BabyHomePageActivity", "刷新数据")
                        //延时1.5s
                        mHandler.postDelayed({
                            // mBabyUser is read when the task runs, 1.5 s after the broadcast, not
                            // when it was posted.
                            val lastData = MeasuredDataStore.getLastData(mBabyUser.serverId)
                            updateWithData(lastData)
                        }, DELAY_TIME)
                    }
                }
            }
        }
    }

    override fun initData() {
        super.initData()
        val intentFilter = IntentFilter().apply {
            addAction("action_baby_update_completed")
            addAction("broadcast_baby_measure_data_update")
            addAction("action_delete_history_data")
        }

        LocalBroadcastManager.getInstance(this)
                .registerReceiver(mReceive, intentFilter)

        // Uses the same id lookup and blank-user fallback as the update broadcast.
        val id = intent.getLongExtra(EXTRA_BABY_ID, 0)
        UserManager.let {
            mBabyUser = it.findById(id) ?: UserModel()
            // Other screens can read this user from UserManager while this page is open; onDestroy
            // sets it back to null.
            it.setCurrentUser(mBabyUser)
        }
        initOwnTitleBar()
        updateWithData(null)

        findViewById<Button>(R.id.measuringBtn).setOnClickListener(this)

    }

    override fun initViews() {
        super.initViews()
        // The button and the header share themeColor with the title bar set up in initOwnTitleBar.
        findViewById<Button>(R.id.measuringBtn).background = DrawableUtils.createButtonBackground(themeColor)
        findViewById<LinearLayout>(R.id.babyHeaderLly).setBackgroundColor(themeColor)
    }

    override val resId: Int
        get() = R.layout.activity_baby_home_page

    override fun onClick(v: View) {
        when (v.id) {

            R.id.measuringBtn -> {
                // The measurement screen is keyed by serverId, the same key the store uses to look
                // up this baby's records.
                launchActivity(BabyMeasureActivity.newIntent(this, mBabyUser.serverId))
            }
        }
    }

    private fun initOwnTitleBar() {
        titleBar?.setTintColor(Color.WHITE)
        titleBar?.setBackgroundColor(themeColor)
        titleBar?.setTitleText(mBabyUser.nickName)
        titleBar?.titleTv?.setTextColor(Color.WHITE)
        titleBar?.setRightIcon(R.drawable.measure_add_device)
        // The menu list and popup are rebuilt on every tap, so the labels follow the current
        // resources.
        titleBar?.setRightClickAction {
            val list = ArrayList<Pair<Int, String>>()
            list.add(Pair(R.drawable.baby_edit_icon,
                    context.resources.getString(R.string.user_modify_user_info)))
            list.add(Pair(R.drawable.measure_fragment_hand_measure,
                    context.resources.getString(R.string.detection_manually)))
            list.add(Pair(R.drawable.baby_chart_icon,
                    context.resources.getString(R.string.TabBar_charts)))

            val rightMenu = TitleMenuPopup(context, themeColor, list, "")
            // Items are matched by their label text against the same three strings, so the labels
            // must stay distinct; a label that matches none does nothing.
            rightMenu.setOnItemClickListener { s ->

                if (s == context.resources.getString(R.string.user_modify_user_info)) {
                    launchActivity(BabyEditActivity.createIntent(this, mBabyUser.serverId))
                } else if (s == context.resources.getString(R.string.detection_manually)) {
                    launchActivity(AddDataActivity.newIntent(this))
                } else if (s == context.resources.getString(R.string.TabBar_charts)) {
                    launchActivity(FriendChartActivity.newIntent(this, mBabyUser))
                }
            }

            // The popup is anchored to the title bar's right icon set just above.
            titleBar?.let { rightMenu.showAt(it.rightIv) }
        }
    }

    /**
     * Draws one of three states: no record (placeholder weight, no time, no comparison), one
     * record (weight and time only), or two or more (adds the difference and the previous time). A
     * null model means the latest record is read from the store.
     */
    private fun updateWithData(model: MeasuredDataModel?) {
        //获取宝宝最新的称重数据
        val data = model ?: MeasuredDataStore.getLastData(mBabyUser.serverId)
        //没有测量数据
        if (data == null) {
            findViewById<TextView>(R.id.babyWeightTv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.babyMeasureTimeTv).visibility = View.INVISIBLE
            findViewById<RelativeLayout>(R.id.babyCompareMeaaureRly).visibility = View.GONE
            // Placeholder "00" at size 50 and ".00" at size 34, with no unit name.
            findViewById<TextView>(R.id.babyWeightTv).setWeightText("00", 50, ".00", 34, Color.WHITE, "", 16)
        } else {
            //取得上次的称重数据
            val vsData = MeasuredDataStore.getPreviousData(mBabyUser.serverId, Date(data.timeStamp))
            val curWeight = data.weight
            //只有一次测量记录
            if (vsData == null) {

                findViewById<TextView>(R.id.babyWeightTv).visibility = View.VISIBLE
                findViewById<TextView>(R.id.babyMeasureTimeTv).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.babyCompareMeaaureRly).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.babyWeightTv).visibility = View.VISIBLE
                findViewById<TextView>(R.id.babyMeasureTimeTv).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.babyCompareMeaaureRly).visibility = View.VISIBLE
                val newWeight = vsData.weight
                // The difference is current minus previous. The sign is chosen here and the
                // magnitude is taken with abs after conversion, e.g. 8.2 − 8.5 = −0.3 gives "-"
                // followed by the converted 0.3.
                val subWeight = curWeight - newWeight
                var s: String = if (subWeight >= 0) {
                    "+"
                } else {
                    "-"
                }
                //英制显示
                if (UnitConverter.isStUnit()) {
                    val disWeight = Math.abs(UnitConverter.convertToLb(subWeight))
                    val enSt = context.getString(R.string.system_weight_st)
                    val enLb = context.getString(R.string.system_weight_lb)
                    // The stone/pound text is built from the unsigned value in pounds, with the
                    // localized st and lb labels, and then prefixed with the sign.
                    val formatWeight = s + UnitConverter.formatStLb(disWeight, enSt, enLb)//组合体重文本
                    findViewById<TextView>(R.id.babyCompareWeightTv).setTextWithUnit(formatWeight, 34, Color.WHITE, "", 16)
                } else {//其他单位显示
                    val disWeight = Math.abs(UnitConverter.convertWeight(context, subWeight))
                    // The sign is prepended to the formatted number, and the unit name is passed
                    // separately to setTextWithUnit.
                    s += UnitConverter.formatWeightValue(context, disWeight)
                    findViewById<TextView>(R.id.babyCompareWeightTv).setTextWithUnit(s, 34, Color.WHITE,
                            UnitConverter.getUnitName(context), 16)
                }

                val time = vsData.timeStamp
                val formatTime = DateUtils.formatDate(Date(time))
                findViewById<TextView>(R.id.compareMeasureTimeTv).text = formatTime

            }
            //英制显示
            if (UnitConverter.isStUnit()) {
                val formatWeight = UnitConverter.formatStWeight(curWeight, context)
                // When both letters are present, the text is split into the part before the first
                // "s" and the part from two characters past it up to the first "l". For "1st3lb"
                // this gives "1" and "3", drawn at sizes 50 and 34.
                if (formatWeight.contains("s") && formatWeight.contains("l")) {
                    val indexSt = formatWeight.indexOf("s")
                    val indexLb = formatWeight.indexOf("l")
                    val firstStr = formatWeight.substring(0, indexSt)
                    val lastStr = formatWeight.substring(indexSt + 2, indexLb)
                    findViewById<TextView>(R.id.babyWeightTv).setStLbText(firstStr, 50, lastStr, 34, " ", Color.WHITE, 16)
                } else {
                    findViewById<TextView>(R.id.babyWeightTv).setSizedText(formatWeight, 50, Color.WHITE, 16)
                }
            } else {//非英制
                val disWeight = UnitConverter.formatWeightValue(context, UnitConverter.convertWeight(context, curWeight))
                // Splits the formatted weight at its first dot so the whole part and the decimals
                // get different sizes, e.g. "8.25" becomes "8" and ".25".
                val index = disWeight.indexOf(".")
                val firstWeight = disWeight.substring(0, index)
                val lastWeight = disWeight.substring(index)
                findViewById<TextView>(R.id.babyWeightTv).setWeightText(firstWeight, 50, lastWeight, 34, Color.WHITE, UnitConverter.getUnitName(context), 16)
            }
            // The time shown under the weight is always the current record's time, in both the
            // one-record and the comparison states.
            findViewById<TextView>(R.id.babyMeasureTimeTv).run {
                val time = data.timeStamp
                val formatTime = DateUtils.formatDate(Date(time))
                text = formatTime
            }
        }
    }

    override fun onDestroy() {
        // Clears the current user before unregistering, matching the order used in initData.
        UserManager.setCurrentUser(null)
        LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(mReceive)
        super.onDestroy()
    }

    companion object {
        const val EXTRA_BABY_ID = "extra_baby_id"

        /**
         * Delay in milliseconds between a new-data broadcast and the redraw from the store.
         */
        const val DELAY_TIME = 1500L

        /**
         * The only extra is the baby id that initData reads back with EXTRA_BABY_ID.
         */
        fun newIntent(context: Context, babyId: Long): Intent = Intent(context, BabyHomePageActivity::class.java)
                .putExtra(EXTRA_BABY_ID, babyId)
    }
}
