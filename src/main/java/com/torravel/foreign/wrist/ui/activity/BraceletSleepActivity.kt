/*
 * Shows the current user's bracelet sleep history as a vertical list. initData styles the title
 * bar, sets up the list with an empty adapter, then asks the presenter to load sleep data for the
 * user's server id and the current date. The presenter answers through showSleepData, which passes
 * the list to the adapter. initOwnView must run before loading, because showSleepData uses the
 * recycler view and adapter it sets up.
 */
package com.torravel.foreign.wrist.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import feature.wrist.bracelet.sleep.adapter.BraceletSleepAdapter
import feature.wrist.bracelet.sleep.mvp.presenter.impl.BraceletSleepPresenter
import feature.wrist.bracelet.sleep.mvp.view.BraceletSleepView

import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.user.model.UserManager
import com.torravel.foreign.wrist.bean.WristHistoryDataResult
import com.torravel.foreign.wrist.widget.SleepDividerDecoration
import com.dravanex.welmenix.R

import java.util.ArrayList
import java.util.Date

import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.textColor

class BraceletSleepActivity : BaseActivity(), BraceletSleepView {


    companion object {

        /**
         * The intent carries no extras, and handleIntent reads nothing from it.
         */
        fun newIntent(context: Context): Intent {
            val intent = Intent(context, BraceletSleepActivity::class.java)
            return intent;
        }
    }

    /**
     * Built lazily on first use in initData, with this activity as the view it reports back to.
     */
    private val presenter by lazy { BraceletSleepPresenter(this) }

    private lateinit var sleepRecyclerView: RecyclerView
    private lateinit var sleepAdapter: BraceletSleepAdapter

    private var serverId: Long = 0
    private var divider: SleepDividerDecoration? = null

    override val resId: Int
        get() = R.layout.activity_bracelet_sleep

    private fun initOwnView() {
        getTitleBar()?.apply {
            setBackground(resources.getDrawable(R.color.color_284460))
            setTitle(getString(R.string.TabBar_wristband))
            titleTv.textColor = Color.WHITE
            backBtn.backgroundResource = R.drawable.btn_back
            // The chart icon opens the sleep statistics screen from the title bar's own context.
            setRightImage(R.drawable.icon_chart) {
                context.startActivity(BraceletSleepStatisticalActivity.newIntent(context))
            }
            setBackAction {
                finish()
            }
        }

        // These lateinit fields must be assigned before the presenter can call showSleepData, or
        // that call would throw.
        sleepRecyclerView = findViewById(R.id.sleep_rv)
        sleepRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        sleepAdapter = BraceletSleepAdapter(context, ArrayList())
        sleepRecyclerView.adapter = sleepAdapter
    }

    override fun initData() {
        initOwnView()

        // The !! throws if no user is signed in, so this screen assumes a logged-in user.
        val userModel = UserManager.getCurrentUser()!!
        serverId = userModel.serverId
        presenter.loadSleepData(serverId, Date())
    }

    override fun handleIntent(intent: Intent) {

    }

    override val ctx: Context
        get() = this

    override fun showSleepData(list: ArrayList<WristHistoryDataResult.BraceletSleepData>) {
        // the divider decoration is built from the first list received and added only once
        if (null == divider) {
            divider = SleepDividerDecoration(context, list)
            sleepRecyclerView.addItemDecoration(divider!!)
        }
        sleepAdapter.setData(list)
    }
}
