/*
 * Shows the current user's bracelet heart-rate history in a vertical list. initData reads the
 * user's server id, prepares the title bar and an empty list, then asks the presenter for heart
 * data for that id. The result arrives through showHeartData, the view callback, which hands the
 * same list to both the item decoration and the adapter. View setup must come before the request,
 * because showHeartData uses the lateinit list and adapter.
 */
package com.torravel.foreign.wrist.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.module.bracelet.heart.adapter.BraceletHeartAdapter
import app.module.bracelet.heart.ui.presenter.impl.BraceletHeartPresenter
import app.module.bracelet.heart.ui.view.BraceletHeartView

import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.user.model.UserManager
import com.torravel.foreign.wrist.bean.WristHistoryDataResult
import com.torravel.foreign.wrist.widget.BraceletHeartItemDecoration
import com.dravanex.welmenix.R

import java.util.ArrayList

import org.jetbrains.anko.imageResource
import org.jetbrains.anko.textColor

/**
 * 手环心率页面
 */
class BraceletHeartActivity
    : BaseActivity(), BraceletHeartView {

    // Created lazily on first use in initData, with this activity passed in as its view.
    private val mPresenter: BraceletHeartPresenter by lazy { BraceletHeartPresenter(this) }
    private lateinit var mHeartRv: RecyclerView
    private lateinit var mAdapter: BraceletHeartAdapter
    // Stays zero until initData reads it from the current user.
    private var mServerId: Long = 0L

    override val resId: Int
        get() = R.layout.activity_bracelet_heart

    override val ctx: Context
        get() {
            return this;
        }

    override fun initData() {
        // The !! throws if there is no current user, so this page needs a signed-in user.
        mServerId = UserManager.getCurrentUser()!!.serverId
        initOwnView()
        mPresenter.requestHeartData(mServerId)
    }

    private fun initOwnView() {

        // The block runs only when getTitleBar returns non-null.
        getTitleBar()?.run{
            setBackground(resources.getDrawable(R.color.color_389691))
            val title = getString(R.string.TabBar_wristband)
            this.setTitle(title)
            titleTv.textColor = Color.WHITE
            backBtn.imageResource = R.drawable.btn_back
            setOnBackClickListener {
                finish()
            }
        }

        mHeartRv = findViewById(R.id.heart_rv)
        mHeartRv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Starts empty, so no rows show until showHeartData supplies data.
        mAdapter = BraceletHeartAdapter(context, ArrayList())
        mHeartRv.setAdapter(mAdapter)
    }

    override fun showHeartData(dstList: ArrayList<WristHistoryDataResult.BraceletHeartData>) {
            // The decoration is built from the same list the adapter receives, so it draws against
            // the delivered rows.
            mHeartRv.addItemDecoration(BraceletHeartItemDecoration(context, dstList))
            mAdapter.setData(dstList)
    }

    override fun handleIntent(intent: Intent) {
    }

    companion object {
        /**
         * Carries no extras, and handleIntent reads nothing.
         */
        fun newIntent(context: Context): Intent {
            val intent = Intent(context, BraceletHeartActivity::class.java)
            return intent
        }
    }
}
