/*
 * Shows one baby's profile header and measurement history, and sends taps on its entries to the
 * edit, measure, record and growth-trend screens. initData reads the UserModel from the launching
 * intent, marks it as the current baby in BabyCache, attaches the presenter and then builds the
 * views; the presenter answers through showDetailList. A local broadcast receiver keeps the screen
 * in step: a profile update re-reads the baby from BabyCache and redraws the header, a measurement
 * update reloads the list, and a finish broadcast closes the activity. onDestroy clears the
 * current baby and unregisters that receiver.
 */
package com.torravel.foreign.user.view.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import lib.common.base.baby.presenter.BabyDetailPresenter
import lib.common.base.baby.view.detail.BabyDetailView
import com.dravanex.oversea.repository.BindDeviceRepositoryImpl
import lib.common.base.device.store.DeviceManager
import com.torravel.foreign.base.util.ThemeUtils
import com.torravel.foreign.base.util.DrawableUtils
import com.torravel.foreign.base.util.DateUtils
import com.gyf.immersionbar.ImmersionBar
import com.torravel.foreign.other.widget.dialog.CommonDialog.Builder as CommonDialogBuilder

import com.torravel.foreign.base.config.AppConfig
import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.h5.view.activity.BabyHtml5Activity
import com.torravel.foreign.measure.view.view.AddBindDeviceActivity
import com.torravel.foreign.measure.view.view.MyDeviceActivity
import com.torravel.foreign.other.widget.dialog.BaseDialog
import com.torravel.foreign.other.widget.dialog.ConfirmDialog.Builder as ConfirmDialogBuilder
import com.torravel.foreign.other.widget.imageview.CircleImageView
import com.torravel.foreign.user.model.BabyCache
import com.torravel.foreign.user.model.BabyDetailListModel
import com.torravel.foreign.user.model.BabyDetailModel
import com.torravel.foreign.user.model.UserModel
import com.torravel.foreign.user.view.adapter.BabyDetailAdapter
import com.dravanex.welmenix.R

import java.util.Date

/**
 * 宝宝详情界面
 */
class BabyDetailActivity : BaseActivity(), BabyDetailView {

    /**
     * Set in initData from the intent extra and replaced when an update broadcast arrives; click
     * handlers and presenter calls read it when they run, so they use the latest model.
     */
    lateinit var mBabyUser: UserModel
    private val mReceive: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A broadcast without an action is ignored.
            val action = intent?.action ?: return
            when (action) {
                "action_baby_update_completed" -> {
                    // The id defaults to 0 when the extra is absent; if BabyCache returns no baby
                    // for the id, the update is dropped and the screen keeps the model it already
                    // shows.
                    val userId = intent.getLongExtra("extra_baby_id", 0)
                    val updateBabyUser = BabyCache.getBaby(userId) ?: return
                    mBabyUser = updateBabyUser
                    showBabyInfo(updateBabyUser)
                }

                "broadcast_baby_measure_data_update" ->
                    presenter.loadDetailList(mBabyUser)
                "broadcast_baby_detail_activity_finish" -> {
                    // The qualified this is needed because inside the anonymous receiver a bare
                    // finish would not resolve to the activity's method.
                    this@BabyDetailActivity.finish()
                }
            }
        }
    }
    /**
     * Created on first use; initData attaches this activity as its view before any load is
     * requested.
     */
    private val presenter: BabyDetailPresenter by lazy { BabyDetailPresenter() }
    /**
     * The theme colour is read once, when the adapter is first touched in initOwnViews.
     */
    private val mAdapter: BabyDetailAdapter by lazy { BabyDetailAdapter(this, getThemeColor()) }
    private val manager: LinearLayoutManager by lazy { LinearLayoutManager(this) }


    override fun dismissProgress() {
    }

    /**
     * Reloads the list for the current baby; the result comes back through showDetailList.
     */
    override fun refreshData() {
        presenter.loadDetailList(mBabyUser)
    }

    companion object {
        const val BABY_USER_MODEL = "baby_user_model"
        /**
         * The baby travels as a parcelable extra under BABY_USER_MODEL; initData unwraps it with
         * !!, so the activity must be started with this extra.
         */
        fun newIntent(context: Context, baby: UserModel): Intent {
            return Intent(context, BabyDetailActivity::class.java).putExtra(BABY_USER_MODEL, baby)
        }
    }

    override val resId: Int
        get() = R.layout.activity_baby_detail


    /**
     * Order matters: the presenter is attached and given the baby before initOwnViews issues the
     * first list load, and mBabyUser is assigned before initOwnViews and bindClickListeners read
     * it.
     */
    override fun initData() {
        super.initData()
        val intentFilter = IntentFilter()
        intentFilter.addAction("action_baby_update_completed")
        intentFilter.addAction("broadcast_baby_measure_data_update")
        intentFilter.addAction("broadcast_baby_detail_activity_finish")
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceive, intentFilter)
        mBabyUser = intent.getParcelableExtra<UserModel>(BABY_USER_MODEL)!!
        // The baby stays current in BabyCache for the life of this screen and is cleared in
        // onDestroy.
        BabyCache.setCurrentBaby(mBabyUser)
        presenter.attachView(this);
        presenter.setBabyUser(mBabyUser)
        initOwnViews()

        bindClickListeners()
        // The height entry is shown only while the bind flow is enabled.
        if (!AppConfig.isBindFlowEnabled()) {
            findViewById<TextView>(R.id.babyMeasureHeightTv).setVisibility(View.GONE)
        } else {
            findViewById<TextView>(R.id.babyMeasureHeightTv).setVisibility(View.VISIBLE)
        }
    }

    override fun initStatusBar() {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).init()
    }

    /**
     * The record button and the header strip take the theme colour so they match the list adapter.
     */
    override fun initTheme() {
        super.initTheme()
        with(findViewById<Button>(R.id.babyRecordBtn)) {
            background = DrawableUtils.createButtonBackground(getThemeColor())
        }
        with(findViewById<TextView>(R.id.babyHeaderTv)) {
            setBackgroundColor(getThemeColor())
        }
    }


    /**
     * 显示宝宝的测量记录列表
     */
    override fun showDetailList(list: List<BabyDetailListModel>?) {
        // A null list hides the RecyclerView and shows the no-data layout; a non-null list, even
        // an empty one, shows the RecyclerView instead.
        if (list == null) {
            with(findViewById<RecyclerView>(R.id.babyMeasureDataRv)) {
                setVisibility(View.GONE)
            }
            with(findViewById<RelativeLayout>(R.id.babyDetailNoDataRly)) {
                visibility = View.VISIBLE
            }
        } else {
            with(findViewById<RecyclerView>(R.id.babyMeasureDataRv)) {
                setVisibility(View.VISIBLE)
            }
            with(findViewById<RelativeLayout>(R.id.babyDetailNoDataRly)) {
                visibility = View.GONE
            }
            // The adapter is updated only for a non-null list, so after a null result its old rows
            // stay in it but are hidden.
            mAdapter.setData(list)
        }

    }

    /**
     * Wires the list to its layout manager and adapter, hooks up deletion, then draws the header
     * and starts the first load.
     */
    private fun initOwnViews() {
        // The safe calls leave the title bar untouched when getTitleBar returns null.
        getTitleBar()?.titleTv?.setTextColor(resources.getColor(R.color.white))
        getTitleBar()?.backBtn?.setImageResource(R.drawable.btn_back)
        with(findViewById<RecyclerView>(R.id.babyMeasureDataRv)) {
            layoutManager = manager
            adapter = mAdapter
        }
        //点击删除
        mAdapter.setOnDeleteListener(object : BabyDetailAdapter.OnDeleteListener {
            // Each delete asks for confirmation first.
            override fun onDelete(data: BabyDetailModel) {
                ConfirmDialogBuilder().setContent(R.string.HistoryViewController_doDelete)
                        .setContext(context).setButtonTexts(R.string.cancel, R.string.sure)
                        .setButtonClickListener(object : BaseDialog.ButtonClickListener {
                            override fun onClick(action: Int) {
                                // Only action 1 deletes; any other action, such as the cancel
                                // button, closes without effect.
                                if (action == 1) {
                                    // A record is identified by the baby's server id together with
                                    // the measurement's timestamp and device mac.
                                    presenter.deleteMeasureData(mBabyUser.serverId, data.measureData.timestamp, data.measureData.mac)
                                }
                            }
                        }).build().show()
            }
        })
        // Runs after the adapter is attached so rows returned by this load can be displayed.
        showBabyInfo(mBabyUser)
        presenter.loadDetailList(mBabyUser)
    }

    /**
     * The avatar, name and birthday all open BabyEditActivity for this baby's server id.
     */
    private fun bindClickListeners() {
        with(findViewById<CircleImageView>(R.id.babyAvatarIv)) {
            setOnClickListener {
                val intent = BabyEditActivity.createIntent(this@BabyDetailActivity, mBabyUser.serverId)
                launchActivity(intent)
            }
        }
        with(findViewById<TextView>(R.id.babyNameTv)) {
            setOnClickListener {
                val intent = BabyEditActivity.createIntent(this@BabyDetailActivity, mBabyUser.serverId)
                launchActivity(intent)
            }
        }
        with(findViewById<TextView>(R.id.babyBirthdayTv)) {
            setOnClickListener {
                val intent = BabyEditActivity.createIntent(this@BabyDetailActivity, mBabyUser.serverId)
                launchActivity(intent)
            }
        }
        with(findViewById<TextView>(R.id.babyMeasureWeightTv)) {
            setOnClickListener {
                // With baby measurement available, the bound devices for this baby decide the
                // route: none opens the explanation screen; otherwise weighingMode 0 opens
                // BabyMeasureActivity and any other mode opens BabyOneselfMeasureActivity.
                if (DeviceManager.isBabyMeasureAvailable()) {
                    val list = BindDeviceRepositoryImpl.listBindDevice(mBabyUser.serverId.toString())
                    if (list.isEmpty()) {
                        launchActivity(BabyAddExplainActivity.newIntent(this@BabyDetailActivity, mBabyUser))
                    } else {
                        if (mBabyUser.weighingMode == 0) {
                            launchActivity(BabyMeasureActivity.newIntent(this@BabyDetailActivity, mBabyUser.serverId))
                        } else {
                            launchActivity(BabyOneselfMeasureActivity.newIntent(this@BabyDetailActivity, mBabyUser.serverId))

                        }
                    }
                } else {
                    // Otherwise a dialog offers to add a device; its positive button opens
                    // MyDeviceActivity when a device is already bound or the bind flow is off, and
                    // AddBindDeviceActivity when there is no bound device and the bind flow is on.
                    val buttonColor = ThemeUtils.getButtonColor(this@BabyDetailActivity);
                    CommonDialogBuilder(this@BabyDetailActivity).setMessage(getString(R.string.baby_add_device_tips))
                            .setPositiveButton(getString(R.string.baby_to_add), View.OnClickListener {
                                if (DeviceManager.hasBoundDevice()) {
                                    launchActivity(MyDeviceActivity.newIntent(this@BabyDetailActivity.context, 1))
                                } else {
                                    if (!AppConfig.isBindFlowEnabled()) {
                                        launchActivity(MyDeviceActivity.newIntent(this@BabyDetailActivity.context, 1))
                                    } else {

                                        launchActivity(AddBindDeviceActivity.createIntent(this@BabyDetailActivity.context, 1))
                                    }
                                }
                            }, buttonColor)
                            .setNegativeButton(getString(R.string.cancel), View.OnClickListener { }, buttonColor)
                            .setCancelable(true)
                            .build().showDialog()
                }
            }
        }
        with(findViewById<TextView>(R.id.babyMeasureHeightTv)) {
            setOnClickListener {
                val sb = BabyHeightMeasureActivity.newIntent(this@BabyDetailActivity, mBabyUser)
                launchActivity(sb)
            }
        }
        with(findViewById<TextView>(R.id.babyRecordTv)) {
            setOnClickListener {
                val intent = BabyRecordActivity.newIntent(this@BabyDetailActivity, mBabyUser)
                launchActivity(intent)
            }
        }
        with(findViewById<TextView>(R.id.babyGrowthTrendTv)) {
            setOnClickListener {
                // The page path carries the server id as a query value, e.g. server id 42 gives
                // "growth_trend_diagram.html?user_id=42".
                val url = "growth_trend_diagram.html?user_id=${mBabyUser.serverId}"
                launchActivity(BabyHtml5Activity.newIntent(this@BabyDetailActivity, url, true))
            }
        }

        // The button opens the same record screen as the babyRecordTv entry.
        with(findViewById<Button>(R.id.babyRecordBtn)) {
            setOnClickListener {
                launchActivity(BabyRecordActivity.newIntent(this@BabyDetailActivity, mBabyUser))
            }
        }
    }

    /**
     * The avatar is always reloaded; the name is replaced only when non-empty, otherwise the text
     * already shown stays.
     */
    private fun showBabyInfo(model: UserModel) {
        model.loadAvatar(findViewById<CircleImageView>(R.id.babyAvatarIv))
        val nickName = model.nickName
        if (nickName != null && nickName.length > 0) {
            findViewById<TextView>(R.id.babyNameTv).setText(nickName)
        }
        val birthday = model.birthday
        // Today is cut to its zero timestamp so the interval is measured from the start of the
        // current day.
        val nowDate = Date(DateUtils.getZeroTimeStamp(Date()))
        val dayDiff = DateUtils.getIntervalDays(birthday, nowDate)
        // Up to 99 days the age is a one-based day count: a birthday today gives dayDiff 0 and
        // shows 1, and dayDiff 99 shows 100.
        if (dayDiff <= 99) {
            findViewById<TextView>(R.id.babyBirthdayTv).setText(String.format(getString(R.string.baby_birthday_day),
                    (dayDiff + 1).toString()))
        } else {
            // Older ages come as three dash-separated parts; e.g. "1-2-3" has a first part above 0
            // and uses all three, while "0-5-10" uses only 5 and 10 in the shorter format.
            val growthString = DateUtils.getGrowthString(birthday, nowDate)
            val ageStrArr = growthString.split("-")
            if (ageStrArr[0].toInt() > 0) {
                findViewById<TextView>(R.id.babyBirthdayTv).setText(String.format(getString(R.string.baby_birthday_age_month_day),
                        ageStrArr[0],
                        ageStrArr[1], ageStrArr[2]))
            } else {
                findViewById<TextView>(R.id.babyBirthdayTv).setText(String.format(getString(R.string.baby_birthday_month_day),
                        ageStrArr[1], ageStrArr[2]))
            }


        }


    }


    /**
     * Clears the current baby and unregisters the receiver before the base teardown, so no
     * broadcast reaches a destroyed screen.
     */
    override fun onDestroy() {
        BabyCache.setCurrentBaby(null)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceive)
        super.onDestroy()
    }

}
