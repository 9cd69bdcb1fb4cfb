/*
 * Shows the signed-in user's wristband activity list. initData first sets up the title bar and a
 * vertical RecyclerView, then asks the presenter to load data for the user's server id. The
 * presenter returns the list through showActiveList, which replaces the adapter's contents. The
 * adapter is given the same lazily created presenter instance.
 */
package com.torravel.foreign.wrist.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import band.module.wrist.active.adapter.BraceletActiveAdapter
import band.module.wrist.active.mvp.presenter.impl.BraceletActivePresenter
import band.module.wrist.active.mvp.view.BraceletActiveView
import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.user.model.UserManager
import com.torravel.foreign.wrist.widget.ActiveDivider
import com.dravanex.welmenix.R
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.textColor

/**
 * Navigator: newIntent(Context) -> BraceletActiveActivity
 */
class BraceletActiveActivity : BaseActivity(), BraceletActiveView {

    /**
     * Created on first access and then passed to the adapter, so the screen and its rows share one
     * presenter.
     */
    private val mPresenter: BraceletActivePresenter by lazy { BraceletActivePresenter(this) }

    private val mAdapter: BraceletActiveAdapter by lazy {
        BraceletActiveAdapter(context, ArrayList(), mPresenter)
    }

    companion object Navigator {
        fun newIntent(context: Context): Intent =
            Intent(context, BraceletActiveActivity::class.java)
    }

    private lateinit var mActiveRv: RecyclerView
    private var mActiveDivider: ActiveDivider? = null
    /**
     * Read when the activity is constructed; the !! throws if no current user exists at that
     * point.
     */
    private var mServerId: Long = UserManager.currentUser()!!.serverId


    override val resId: Int
        get() = R.layout.activity_bracelet_active

    override fun handleIntent(intent: Intent) {}

    /**
     * Must run before loadActiveData, because showActiveList uses the lateinit mActiveRv and would
     * throw if it were still unassigned.
     */
    private fun initOwnView() {
        mActiveRv = findViewById(R.id.active_rv)
        titleBar?.run {
            setTitle(getString(R.string.TabBar_wristband))
            titleTv.textColor = Color.WHITE
            backBtn.imageResource = R.drawable.btn_back
            background = resources.getDrawable(R.color.color_3aad76)
            setBackAction {
                finish()
            }
            setRightImage(R.drawable.icon_chart) {
                startActivity(BraceletActiveStatisticalActivity.newIntent(context))
            }
        }

        mActiveRv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        mActiveRv.adapter = mAdapter
    }

    override fun showActiveList(arrayList: ArrayList<Any>) {
        // The divider is built from the first list only and added once, so repeated loads never
        // stack extra decorations.
        if (mActiveDivider == null) {
            mActiveDivider = ActiveDivider(context, arrayList)
            mActiveRv.addItemDecoration(mActiveDivider!!)
        }
        // Clearing then refilling makes the adapter hold exactly the new list;
        // notifyDataSetChanged then redraws every row.
        mAdapter.dataList.clear()
        mAdapter.dataList.addAll(arrayList)
        mAdapter.notifyDataSetChanged()
    }

    override fun initData() {
        initOwnView()
        mPresenter.loadActiveData(mServerId)
    }

    override val ctx: Context
        get() = this

}
