/*
 * Shows a physical calculation report as two grids of indicator items, plus a title bar icon that
 * can open a description screen. setupTitleBar binds each RecyclerView to its own adapter and
 * layout manager, then starts the presenter, which delivers the report through showReportData.
 * showReportData splits the report items between the two grids and hands each grid's list to both
 * its layout manager and its adapter. All the collaborators are lazy properties: each adapter
 * needs its layout manager, and both layout managers and both RecyclerViews share one grid
 * decoration.
 */
package com.torravel.foreign.physical.ui

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.view.View
import app.shared.main.model.physical.PhysicalReportData
import common.base.core.model.indicate.IndicateItemData
import app.shared.main.physical.adapter.IndicatorAdapter
import app.shared.main.physical.constant.PhysicalConstants
import app.shared.main.physical.mvp.presenter.PhysicalCalcPresenter
import app.shared.main.physical.mvp.view.PhysicalCalcView
import com.torravel.foreign.base.util.sp.SpHelper
import com.torravel.foreign.base.util.DateUtils
import common.base.core.widget.recyclerview.decoration.grid.DividerGridItemDecoration
import com.torravel.foreign.base.util.ThemeUtils
import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.measure.view.layoutmanager.IndicateGridLayoutManager
import com.torravel.foreign.user.model.UserManager
import com.dravanex.welmenix.R
import kotlinx.android.synthetic.main.activity_physical_calc.*
import org.jetbrains.anko.dip
import java.util.ArrayList

class PhysicalCalcActivity : BaseActivity(), PhysicalCalcView {

    companion object Companion {
        /**
         * Adds no WITH_CHECK extra, so setupTitleBar reads the default false for it.
         */
        fun newIntent(context: Context): Intent {
            val intent =Intent(context,PhysicalCalcActivity::class.java)
            return intent
        }

        /**
         * With withCheck true, setupTitleBar also calls SpHelper.start for the DESCRIBE key before
         * the KEY call.
         */
        fun newIntent(context: Context,withCheck: Boolean):Intent{
            val intent = Intent(context,PhysicalCalcActivity::class.java)
            intent.putExtra(WITH_CHECK,withCheck)
            return intent
        }


        /**
         * The same key is used to write the extra here and to read it in setupTitleBar.
         */
        val WITH_CHECK = "WITH_CHECK"
        val COLUMN = 3


    }

    /**
     * Left empty; the launch extra is read from intent in setupTitleBar instead.
     */
    override fun initData(intent: Intent) {

    }
    /**
     * The !! throws NullPointerException if a null report is passed, before any view is updated.
     */
    override fun showReportData(reportData: PhysicalReportData?) {
        measureTimeTv.text = DateUtils.formatDate(reportData!!.measureData.date, 1, 3)

        val measureList: MutableList<IndicateItemData> = ArrayList<IndicateItemData>()
        val estimateList: MutableList<IndicateItemData> = ArrayList<IndicateItemData>()

        // items of type 2 or 3 go to the first grid, all others to the second
        for (item in reportData.items) {
            // For item types [1, 2, 3, 4], the first grid gets the items of types 2 and 3, and the
            // second grid gets types 1 and 4.
            if (item.type == 2 || item.type == 3) {
                measureList.add(item)
            } else {
                estimateList.add(item)
            }
        }
        // Both span counts are set to 1 here, replacing the COLUMN value given when the managers
        // were built.
        indicateGridLayoutManager.spanCount = 1
        indicateGridLayoutManager1.spanCount = 1
        val mutableMeasureList: MutableList<Any> = ArrayList<Any>()
        // Each layout manager gets only the typed items, so the first manager's list is one entry
        // shorter than its adapter's list.
        indicateGridLayoutManager.indicateList = measureList
        indicateGridLayoutManager1.indicateList = estimateList
        mutableMeasureList.addAll(measureList)
        // The first grid mixes IndicateItemData entries with a trailing String caption, which is why its
        // list is typed as Any. With 4 measured items, the adapter gets 5 entries and the caption
        // is last.
        mutableMeasureList.add(getString(R.string.data_estimated_reference))
        // The second grid's list is copied into an Any list with no caption appended.
        val estimateReferenceList: MutableList<Any> = ArrayList<Any>()
        estimateReferenceList.addAll(estimateList)
        // Each selection is cleared before that grid's adapter receives its new list.
        indicateGridLayoutManager.clearSelection()
        indicatorAdapter.setIndicateList(mutableMeasureList)
        indicateGridLayoutManager1.clearSelection()
        indicatorAdapter1.setIndicateList(estimateReferenceList)
    }


    override val ctx: Context
        get() = this

    override fun setupTitleBar() {
        // The !! throws if titleBar is null; the !! on getCurrentUser below likewise requires a
        // current user.
        titleBar!!.setTitle(getString(R.string.physique_alculation))
        //当前页是状态判断结果页时显示状态描述
        if (intent.getBooleanExtra(WITH_CHECK, false)) {
            SpHelper.start(PhysicalConstants.DESCRIBE,
                    true, UserManager.getCurrentUser()!!.serverId)
        }
        SpHelper.start(PhysicalConstants.KEY,
                true, UserManager.getCurrentUser()!!.serverId)

        // The icon and click listener are set only when this check returns true; otherwise the
        // right icon is left as it was.
        if (SpHelper.isWithChecked(
                PhysicalConstants.DESCRIBE, false, UserManager.getCurrentUser()!!.serverId)) {
            titleBar!!.rightIv.setImageBitmap(BitmapFactory.decodeResource(resources, R.drawable.icon_show_desc))
            titleBar!!.rightIv.setOnClickListener {
                this@PhysicalCalcActivity.startActivity(PhysicalDescribeActivity.newIntent(this))
            }

        }


        recyclerView.adapter = indicatorAdapter
        recyclerView.layoutManager = indicateGridLayoutManager
        recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        // One DividerGridItemDecoration instance is shared by both lists and both layout managers.
        // Changing its spacing or colour affects both grids.
        recyclerView.addItemDecoration(this.gridItemDecoration)
        // The manager is linked back to its adapter and RecyclerView, so each grid's three objects
        // reference one another.
        indicateGridLayoutManager.adapter = indicatorAdapter
        indicateGridLayoutManager.indicateRecyclerView = recyclerView
        recyclerView1.adapter = indicatorAdapter1
        recyclerView1.layoutManager = indicateGridLayoutManager1
        recyclerView1.overScrollMode = View.OVER_SCROLL_NEVER
        recyclerView1.addItemDecoration(gridItemDecoration)
        indicateGridLayoutManager1.adapter = indicatorAdapter1
        indicateGridLayoutManager1.indicateRecyclerView = recyclerView1

        // The presenter is started only after both grids are fully wired.
        physicalCalcPresenter.start()

    }

    override val resId: Int
        get() = R.layout.activity_physical_calc

    /**
     * Built once, on first access, by whichever of the layout managers or addItemDecoration
     * reaches it first: 30dp spacing, edges drawn, 1f lines and the theme colour.
     */
    val gridItemDecoration: DividerGridItemDecoration by lazy {
        DividerGridItemDecoration
                .Builder()
                .setSpace(context.dip(30))
                .setDrawEdge(true)
                .setLineWidth(1f)
                .setColor(ThemeUtils.getThemeColor(context))
                .build()

    }

    val indicateGridLayoutManager: IndicateGridLayoutManager by lazy {
        IndicateGridLayoutManager(false, gridItemDecoration, context, COLUMN)

    }

    /**
     * First access forces indicateGridLayoutManager, and through it gridItemDecoration, to be
     * created first.
     */
    val indicatorAdapter: IndicatorAdapter by lazy {
        IndicatorAdapter(context, indicateGridLayoutManager, onItemClickListener)
    }

    /**
     * A separate manager built with the same arguments as the first grid's manager.
     */
    val indicateGridLayoutManager1: IndicateGridLayoutManager by lazy {
        IndicateGridLayoutManager(false, gridItemDecoration, context, COLUMN)

    }

    val indicatorAdapter1: IndicatorAdapter by lazy {
        IndicatorAdapter(context, indicateGridLayoutManager1, onItemClickListener)
    }

    /**
     * The presenter receives this activity as its PhysicalCalcView.
     */
    val physicalCalcPresenter: PhysicalCalcPresenter by lazy {
        PhysicalCalcPresenter(this)
    }

}
